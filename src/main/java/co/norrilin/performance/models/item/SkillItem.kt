package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.skill.ItemSkillHeaderPrivateViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHistoryViewModel

/**
 * One row of a skill history list: viewType 0 is the private header, 1 a skill. The setters
 * return this for chaining.
 */
class SkillItem(val viewType: Int) {
    private var _skillHistoryViewModel: ItemSkillHistoryViewModel? = null
    private var headerPrivateViewModel: ItemSkillHeaderPrivateViewModel? = null

    val skillHistoryViewModel: ItemSkillHistoryViewModel?
        get() = _skillHistoryViewModel

    fun setSkillHistoryViewModel(skillHistoryViewModel: ItemSkillHistoryViewModel?): SkillItem {
        this._skillHistoryViewModel = skillHistoryViewModel
        return this
    }

    fun setHeaderPrivateViewModel(headerPrivateViewModel: ItemSkillHeaderPrivateViewModel?): SkillItem {
        this.headerPrivateViewModel = headerPrivateViewModel
        return this
    }
}
