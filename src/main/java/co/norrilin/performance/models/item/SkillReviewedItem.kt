/*
 * Holds one reviewed-skill row as two nullable slots. Each slot is filled by its chaining setter
 * and read back through a matching read-only property. Both slots start null, and nothing links
 * them to viewType, so a reader gets null from whichever slot was not set.
 */
package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.review.ItemSkillReviewedViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHeaderPrivateViewModel

/**
 * One row of a reviewed-skill list: viewType 0 is the private header, 1 a review. The setters
 * return this for chaining.
 */
class SkillReviewedItem(val viewType: Int) {
    private var _headerPrivateViewModel: ItemSkillHeaderPrivateViewModel? = null
    private var _skillReviewedViewModel: ItemSkillReviewedViewModel? = null

    val headerPrivateViewModel: ItemSkillHeaderPrivateViewModel?
        get() = _headerPrivateViewModel

    val skillReviewedViewModel: ItemSkillReviewedViewModel?
        get() = _skillReviewedViewModel

    /**
     * Writes the field that headerPrivateViewModel returns; passing null clears it.
     */
    fun setHeaderPrivateViewModel(headerPrivateViewModel: ItemSkillHeaderPrivateViewModel?): SkillReviewedItem {
        this._headerPrivateViewModel = headerPrivateViewModel
        return this
    }

    fun setSkillReviewedViewModel(skillReviewedViewModel: ItemSkillReviewedViewModel?): SkillReviewedItem {
        this._skillReviewedViewModel = skillReviewedViewModel
        return this
    }
}
