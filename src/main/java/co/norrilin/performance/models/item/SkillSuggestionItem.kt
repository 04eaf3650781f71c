package co.norrilin.performance.models.item

/**
 * One row of the skill picker: 1 a suggestion, 2 the pinned selected skill and 3 the offer to
 * add the typed name. The setters return this for chaining.
 */
class SkillSuggestionItem(val viewType: Int) {
    private var _skill: String? = null
    private var _skillId: Int? = null

    /**
     * Section header text; no converter sets it yet.
     */
    var headerString: String? = null

    val skill: String?
        get() = _skill

    val skillId: Int?
        get() = _skillId

    fun setSkill(skill: String?): SkillSuggestionItem {
        this._skill = skill
        return this
    }

    fun setSkillId(skillId: Int?): SkillSuggestionItem {
        this._skillId = skillId
        return this
    }
}
