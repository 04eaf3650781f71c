package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.review.ReviewRateViewModel
import co.norrilin.performance.viewmodel.skill.SkillReviewWizardViewModel

/**
 * One page of the review wizard: viewType 0 is a rating page, 1 recognition and 2 feedback. The
 * setters return this for chaining.
 */
class ReviewWizardItem(val viewType: Int) {
    private var _reviewRateViewModel: ReviewRateViewModel? = null
    private var _skillReviewWizardViewModel: SkillReviewWizardViewModel? = null

    val reviewRateViewModel: ReviewRateViewModel?
        get() = _reviewRateViewModel

    val skillReviewWizardViewModel: SkillReviewWizardViewModel?
        get() = _skillReviewWizardViewModel

    fun setReviewRateViewModel(reviewRateViewModel: ReviewRateViewModel?): ReviewWizardItem {
        this._reviewRateViewModel = reviewRateViewModel
        return this
    }

    fun setSkillReviewWizardViewModel(skillReviewWizardViewModel: SkillReviewWizardViewModel?): ReviewWizardItem {
        this._skillReviewWizardViewModel = skillReviewWizardViewModel
        return this
    }
}
