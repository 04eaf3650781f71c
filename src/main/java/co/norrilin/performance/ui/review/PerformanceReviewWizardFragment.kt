/*
 * Shows one step of a review wizard and picks its layout from the wizard item's view type: a
 * rating step (0), a recognition skill step (1) or a feedback skill step (2), with any other value
 * falling back to the rating layout without listeners. getInstance stores the inputs in plain
 * fields, and onCreateView reads them to bind the matching view model, start loading skill
 * suggestions and wire the taps that open the skill bottom sheet. Suggestions come back through a
 * view model callback and become up to nine tappable labels. A tap on a label, or a pick in the
 * sheet delivered through onSelectedSkill, writes skillId and skillName into the bound view model.
 * getReviewSummary later reads those bound values back into a ReviewSummaryItem.
 */
package co.norrilin.performance.ui.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemSkillOnGoingReviewBinding
import co.norrilin.performance.databinding.ReviewFeedbackBinding
import co.norrilin.performance.databinding.ReviewRateBinding
import co.norrilin.performance.databinding.ReviewRecognitionBinding
import co.norrilin.performance.event.SelectSkillEvent
import co.norrilin.performance.models.item.ReviewSummaryItem
import co.norrilin.performance.models.item.ReviewWizardItem
import co.norrilin.performance.models.item.ScoringRatingItem
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.models.response.ScoringTemplateResponseModel
import co.norrilin.performance.ui.skill.SelectSkillBottomSheetDialog
import co.norrilin.performance.util.ViewUtils
import org.apmem.tools.layouts.FlowLayout

class PerformanceReviewWizardFragment : Fragment(), SelectSkillBottomSheetDialog.Callback {

    /**
     * These three inputs are set only by getInstance and are not put in the arguments Bundle. If
     * the fragment is built through its no-argument constructor, they stay null and onCreateView
     * takes the else branch.
     */
    private var wizardItem: ReviewWizardItem? = null
    /**
     * Only the binding that matches the view type is ever initialized. Reading one of the other
     * two throws, so every use is guarded by the same viewType check.
     */
    private lateinit var reviewRecognitionBinding: ReviewRecognitionBinding
    private lateinit var reviewFeedbackBinding: ReviewFeedbackBinding
    private lateinit var reviewRateBinding: ReviewRateBinding
    /**
     * Not used by this fragment itself; it passes both values to the view model's loaders and to
     * the skill bottom sheet.
     */
    private var ownersId: IntArray? = null
    private var ownerPlacementId: Int? = null

    companion object {

        /**
         * Builds the fragment for one wizard step; the values are assigned directly rather than
         * through setArguments.
         */
        fun getInstance(wizardItem: ReviewWizardItem, ownersId: IntArray?, ownerPlacementId: Int?): PerformanceReviewWizardFragment {
            val instance = PerformanceReviewWizardFragment()
            instance.wizardItem = wizardItem
            instance.ownersId = ownersId
            instance.ownerPlacementId = ownerPlacementId
            return instance
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A null wizardItem or view type falls through to the else branch.
        when (wizardItem?.viewType) {
            0 -> {
                reviewRateBinding = DataBindingUtil.inflate(inflater, R.layout.review_rate, container, false)
                reviewRateBinding.data = wizardItem?.reviewRateViewModel
                // A tap on the scrolling content, outside the input, hides the soft keyboard.
                reviewRateBinding.svContent.setOnClickListener { ViewUtils.hideKeyboard(activity) }

                //TouchListener for et
                reviewRateBinding.etComment.setOnTouchListener(View.OnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // Every touch on the comment field asks the parent not to intercept, so the
                    // scroll container does not take over while the field scrolls its own text. On
                    // ACTION_UP interception is allowed again. Masking drops the pointer-index
                    // bits from the action, and returning false leaves normal EditText handling in
                    // place.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return@OnTouchListener false
                })

                return reviewRateBinding.root
            }
            1 -> {
                reviewRecognitionBinding = DataBindingUtil.inflate(inflater, R.layout.review_recognition, container, false)
                reviewRecognitionBinding.data = wizardItem?.skillReviewWizardViewModel
                reviewRecognitionBinding.svContent.setOnClickListener { ViewUtils.hideKeyboard(activity) }
                // An empty selected-skill text opens the sheet with nothing preselected; otherwise
                // the current skill name is passed as the preselection.
                reviewRecognitionBinding.llSelectedSkill.setOnClickListener {
                    if (reviewRecognitionBinding.tvSelectedSkill.text.toString().isEmpty()) {
                        showSelectSkillBottomSheetFragment(null)
                    } else {
                        showSelectSkillBottomSheetFragment(reviewRecognitionBinding.tvSelectedSkill.text.toString())
                    }
                }
                // The other-skill entry always opens the sheet with no preselection.
                reviewRecognitionBinding.tvSelectedOtherSkill.setOnClickListener {
                    showSelectSkillBottomSheetFragment(null)
                }
                reviewRecognitionBinding.etComment.setOnTouchListener(View.OnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return@OnTouchListener false
                })
                // The callback is assigned before loadData, so a result delivered at any point
                // after that call reaches onSuccess.
                wizardItem?.skillReviewWizardViewModel?.onSuccess = {
                    onSuccess(it)
                }
                wizardItem?.skillReviewWizardViewModel?.loadData(ownersId,ownerPlacementId)

                return reviewRecognitionBinding.root
            }
            2 -> {
                reviewFeedbackBinding = DataBindingUtil.inflate(inflater, R.layout.review_feedback, container, false)
                reviewFeedbackBinding.data = wizardItem?.skillReviewWizardViewModel
                reviewFeedbackBinding.svContent.setOnClickListener { ViewUtils.hideKeyboard(activity) }
                reviewFeedbackBinding.llSelectedSkill.setOnClickListener {
                    if (reviewFeedbackBinding.tvSelectedSkill.text.toString().isEmpty()) {
                        showSelectSkillBottomSheetFragment(null)
                    } else {
                        showSelectSkillBottomSheetFragment(reviewFeedbackBinding.tvSelectedSkill.text.toString())
                    }
                }
                reviewFeedbackBinding.tvSelectedOtherSkill.setOnClickListener {
                    showSelectSkillBottomSheetFragment(null)
                }
                reviewFeedbackBinding.etComment.setOnTouchListener(View.OnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return@OnTouchListener false
                })
                wizardItem?.skillReviewWizardViewModel?.onSuccessFeedback = {
                    onSuccessFeedback(it)
                }
                wizardItem?.skillReviewWizardViewModel?.loadDataFeedback(ownersId,ownerPlacementId)

                return reviewFeedbackBinding.root
            }
            else -> {
                reviewRateBinding = DataBindingUtil.inflate(inflater, R.layout.review_rate, container, false)
                reviewRateBinding.data = wizardItem?.reviewRateViewModel

                return reviewRateBinding.root
            }
        }

    }

    /**
     * For steps 1 and 2 it returns null if the view has not been created yet. For any view type
     * other than 0, 1 or 2 it always returns null.
     */
    fun getReviewSummary(): ReviewSummaryItem? {
        when (wizardItem?.viewType) {
            1 -> {
                return if (::reviewRecognitionBinding.isInitialized) {
                    ReviewSummaryItem(1).setRecognitionSkillId(reviewRecognitionBinding.data?.skillId?.get())
                            .setRecognitionSkill(reviewRecognitionBinding.data?.skillName?.get())
                            .setRecognitionComment(reviewRecognitionBinding.data?.comment?.get())
                            .setRecognitionTitle(reviewRecognitionBinding.data?.question?.get())
                } else
                    null
            }
            2 -> {
                return if (::reviewFeedbackBinding.isInitialized) {
                    ReviewSummaryItem(2).setFeedbackSkillId(reviewFeedbackBinding.data?.skillId?.get())
                            .setFeedbackSkill(reviewFeedbackBinding.data?.skillName?.get())
                            .setFeedbackComment(reviewFeedbackBinding.data?.comment?.get())
                            .setFeedbackTitle(reviewFeedbackBinding.data?.question?.get())
                } else
                    null
            }
            0 -> {
                // A null comment becomes an empty string here and in the work attribute below, so
                // both objects carry the same text.
                val scoringRatingItem = ScoringRatingItem().setQuestion(
                        reviewRateBinding.data?.question?.get())
                        .setComment(reviewRateBinding.data?.comment?.get() ?: "")
                        .setSelectedRating(reviewRateBinding.data?.selectedRating?.get())
                        .setRatingItems(reviewRateBinding.data?.ratingItems)
                // Takes its id from workAttributeId and its mark id from the selected rating's id,
                // which is null when no rating is selected.
                val workAttribute = ScoringTemplateResponseModel.WorkAttributeRequest()
                workAttribute.setId_2(reviewRateBinding.data?.workAttributeId?.get())
                        .setComment_2(reviewRateBinding.data?.comment?.get() ?: "")
                        .setScoringMarkId_2(reviewRateBinding.data?.selectedRating?.get()?.id)
                return ReviewSummaryItem(0).setScoringRatingItem(scoringRatingItem)
                        .setWorkAttribute(workAttribute)
                        .setComment(reviewRateBinding.data?.comment?.get())
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Called back by the bottom sheet. A missing skillId is stored as -1. For view type 0 or any
     * other value the selection is ignored.
     */
    override fun onSelectedSkill(selectedSkillEvent: SelectSkillEvent) {
        when (wizardItem?.viewType) {
            1 -> {
                reviewRecognitionBinding.data?.skillId?.set(selectedSkillEvent.skillId ?: -1)
                reviewRecognitionBinding.data?.skillName?.set(selectedSkillEvent.skill)
            }
            2 -> {
                reviewFeedbackBinding.data?.skillId?.set(selectedSkillEvent.skillId ?: -1)
                reviewFeedbackBinding.data?.skillName?.set(selectedSkillEvent.skill)
            }
        }
    }

    /**
     * Adds one suggestion label to the recognition step's flow layout; a tap on the label selects
     * that skill just as a pick in the sheet does.
     */
    private fun addSelectedLabelView(skill: String, id: Int) {
        val labelBinding: ItemSkillOnGoingReviewBinding
        // Inflated without a parent, so the layout params below are set explicitly.
        labelBinding = DataBindingUtil.inflate<ItemSkillOnGoingReviewBinding>(LayoutInflater.from(activity), R.layout.item_skill_on_going_review, null, false)
        labelBinding.label.text = skill
        labelBinding.label.setOnClickListener {
            reviewRecognitionBinding.data?.skillId?.set(id)
            reviewRecognitionBinding.data?.skillName?.set(skill)
        }
        val params = FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT)
        // Recognition labels get 6 dp horizontal and 4 dp vertical margins; feedback labels use 4
        // dp on every side.
        params.setMargins(ViewUtils.dpToPx(6),
                ViewUtils.dpToPx(4),
                ViewUtils.dpToPx(6),
                ViewUtils.dpToPx(4)
        )
        labelBinding.label.layoutParams = params
        // Inserting at childCount-1 keeps the existing last child at the end. For example, with
        // one child present the label goes to index 0, the next one to index 1, and so on, so
        // labels keep their arrival order. An empty layout gives index -1, which ViewGroup treats
        // as "append".
        reviewRecognitionBinding.flSkills.addView(labelBinding.label,reviewRecognitionBinding.flSkills.childCount-1)
    }

    /**
     * Same as addSelectedLabelView, but it targets the feedback binding.
     */
    private fun addSelectedLabelViewFeedback(skill: String, id: Int) {
        val labelBinding: ItemSkillOnGoingReviewBinding
        labelBinding = DataBindingUtil.inflate<ItemSkillOnGoingReviewBinding>(LayoutInflater.from(activity), R.layout.item_skill_on_going_review, null, false)
        labelBinding.label.text = skill
        labelBinding.label.setOnClickListener {
            reviewFeedbackBinding.data?.skillId?.set(id)
            reviewFeedbackBinding.data?.skillName?.set(skill)
        }
        val params = FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(ViewUtils.dpToPx(4),
                ViewUtils.dpToPx(4),
                ViewUtils.dpToPx(4),
                ViewUtils.dpToPx(4)
        )
        labelBinding.label.layoutParams = params
        reviewFeedbackBinding.flSkills.addView(labelBinding.label,reviewFeedbackBinding.flSkills.childCount-1)
    }

    /**
     * The sheet is shown only while the fragment is attached to an activity; otherwise the call
     * does nothing.
     */
    private fun showSelectSkillBottomSheetFragment(selected:String?) {
        val skillSheet = SelectSkillBottomSheetDialog.getInstance(this,selected,ownersId,ownerPlacementId)
        activity?.let { skillSheet.show(it.supportFragmentManager, "Custom Bottom Sheet") }
    }

    /**
     * At most the first nine suggestions are considered. Entries with a null skill are skipped and
     * not replaced, so 12 items with one null name among the first nine give eight labels. A null
     * skillId becomes -1.
     */
    private fun onSuccess(skillSuggestionItemList: ArrayList<SkillSuggestionItem>) {
        skillSuggestionItemList.take(9)
                .forEach {
                    val s = it.skill
                    if (s != null) {
                        addSelectedLabelView(s,it.skillId ?: -1)
                    }
                }
    }

    /**
     * Feedback counterpart of onSuccess, with the same nine-item cap and the same rules for null
     * values.
     */
    private fun onSuccessFeedback(skillSuggestionItemList: ArrayList<SkillSuggestionItem>) {
        skillSuggestionItemList.take(9)
                .forEach {
                    val s = it.skill
                    if (s != null) {
                        addSelectedLabelViewFeedback(s,it.skillId ?: -1)
                    }
                }
    }

}
