/*
 * Binds tag views from the materialedittext library. One adapter pushes a list of tags into either
 * tag view type. Others forward tag edits, typed text and tag clicks to app listeners, and one
 * sets the close icon from a vector resource id.
 */
package co.norrilin.performance.util.binding

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.norrilin.performance.util.listener.StringListener
import co.norrilin.performance.util.listener.TagsListener
import com.rengwuxian.materialedittext.MaterialTagsEditText
import com.rengwuxian.materialedittext.MaterialTagsTextView
import kotlin.jvm.JvmStatic

object TagsViewBinding {

    @BindingAdapter("tags")
    @JvmStatic
    fun setTags(view: View, tags: java.util.ArrayList<String>?) {
        // Each tag is trimmed of leading and trailing characters at or below a space, which covers
        // whitespace and control characters. A null list gives an empty array, and a null entry
        // stays null.
        val newTags = Array((tags?.size ?: 0)){index ->
            tags?.get(index)?.trim { it <= ' ' }
        }
        // Views that are neither tag type are ignored.
        when (view) {
            is MaterialTagsEditText -> {
                view.setTags(newTags)
            }
            is MaterialTagsTextView -> {
                view.setTags(newTags)
            }
            else -> {
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["onLastTextChange", "onTagsChange"], requireAll = false)
    fun setLastTextChange(view: MaterialTagsEditText, textChangeListener: StringListener?, tagsListener: TagsListener?) {

        // Typed text goes to the StringListener and tag changes go to the TagsListener. Finishing
        // an edit is not reported to either, and an unbound listener simply drops its event.
        view.setTagsListener(object : MaterialTagsEditText.TagsEditListener {
            override fun onTagsChanged(tags: MutableCollection<String>) {
                tagsListener?.onTagsChanged(tags)
            }

            override fun onEditingFinished() {

            }

            override fun onTextChanged(s: String) {
                textChangeListener?.listen(s)
            }

        })
        view.setTagsWithSpacesEnabled(true)
        view.setThreshold(1)
    }

    @JvmStatic
    @BindingAdapter("onTagClick")
    fun setOnClickTag(view: MaterialTagsTextView, onClickListener: View.OnClickListener?) {
        view.setOnTagsClick(object : MaterialTagsTextView.OnTagsClick {
            override fun onTagsClick(selectedTag: CharSequence?) {
                // the clicked tag is handed to the listener through the view's tag
                view.tag = selectedTag
                onClickListener?.onClick(view)
            }
        })
    }

    @BindingAdapter("met_tagsCloseImageRight")
    @JvmStatic
    fun bindTagsCloseImageRight(editText: MaterialTagsEditText, icResource: Int?) {
        // A null resource id leaves the current close icon as it is.
        if (icResource != null) {
            editText.setCloseDrawableRight(VectorDrawableCompat.create(editText.resources, icResource, editText.context.theme))
        }
    }
}
