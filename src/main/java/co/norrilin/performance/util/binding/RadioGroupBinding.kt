/*
 * Data-binding adapters fill a RadioGroup with one RadioButton per option, rebuilding every button
 * on each bind. They check the button whose option id equals the selected option's id and pass the
 * clicked option to the callback. The two variants differ in model type, callback type and button
 * offsets.
 */
package co.norrilin.performance.util.binding

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.BindingAdapter
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.listener.ObjectiveCategoryListener

/**
 * Use to perform databinding on RadioGroup
 */
object RadioGroupBinding {

    /**
     * Binding method that dynamically adds RadioButtons and listens to clicks on them.
     * @param layout: Layout where RadioButtons will be added.
     * @param options: List of options to be the RadioButtons text
     * @param selectedOption: Option whose RadioButton is checked
     * @param onClick: Listener that handles on the onClick event of the RadioButton
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["options", "selectedOption", "onClick"])
    fun bindOptions(
        layout: RadioGroup,
        options: ArrayList<ObjectiveCategoryModel>? = ArrayList(),
        selectedOption: ObjectiveCategoryModel? = null,
        onClick: ObjectiveCategoryListener?
    ) {
        // Removing the old buttons first keeps a rebind from stacking new buttons on top of them.
        layout.removeAllViews()
        val options = options.orEmpty()
        var setId: Int = -1
        for(i in options.indices) {
            val rbDynamic: RadioButton = RadioButton(layout.context)
            // -1 by -2 means match-parent width by wrap-content height.
            rbDynamic.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams(-1, -2))
            rbDynamic.setPadding(ViewUtils.dpToPx(16),0,0,0)
            // View.generateViewId exists from API 17. Below that, ids are a fixed base plus the
            // index, which are distinct within this group.
            if (Build.VERSION.SDK_INT >= 17) {
                rbDynamic.id = View.generateViewId()
            } else {
                rbDynamic.id = 123137 + i
            }
            rbDynamic.text = options[i].name

            val currentId: Int = options[i].id
            // If several options share the selected id, the last matching button ends up checked.
            if(currentId == selectedOption?.id){
                setId = rbDynamic.id
            }

            // The lambda captures i, so each button reports its own option.
            rbDynamic.setOnClickListener { view -> onClick?.listen(options[i]) }
            layout.addView(rbDynamic)

        }
        // With no match, setId stays -1, and check(-1) clears the selection.
        layout.check(setId)
        layout.invalidate()
    }

    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["optionCommentTemplates", "selectedCommentTemplatesOption", "onClickCommentTemplate"])
    fun bindOptionsCommentTemplates(
        layout: RadioGroup,
        options: ArrayList<CommentTemplateResponseModel>? = ArrayList(),
        selectedOption: CommentTemplateResponseModel? = null,
        onClick: ((CommentTemplateResponseModel) -> Unit)?
    ) {
        layout.removeAllViews()
        val options = options.orEmpty()
        var setId: Int = -1
        for(i in options.indices) {
            val rbDynamic: RadioButton = RadioButton(layout.context)
            rbDynamic.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams(-1, -2))
            // This variant shifts each button 6 pixels left and uses 4 dp padding instead of 16.
            rbDynamic.translationX = -6F
            rbDynamic.setPadding(ViewUtils.dpToPx(4),0,0,0)
            if (Build.VERSION.SDK_INT >= 17) {
                rbDynamic.id = View.generateViewId()
            } else {
                rbDynamic.id = 123137 + i
            }
            rbDynamic.text = options[i].text

            val currentId = options[i].id
            if(currentId == selectedOption?.id){
                setId = rbDynamic.id
            }

            rbDynamic.setOnClickListener { view -> onClick?.invoke(options[i]) }
            layout.addView(rbDynamic)

        }
        layout.check(setId)
        layout.invalidate()
    }

}
