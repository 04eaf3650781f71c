package co.norrilin.performance.models.item

/**
 * A scoring template offered on task creation. The setters return this for chaining.
 */
class ScoringTemplateNameItem {
    private var _scoringId: Int? = null
    private var _name: String = ""

    val scoringId: Int?
        get() = _scoringId

    val name: String
        get() = _name

    fun setScoringId(scoringId: Int?): ScoringTemplateNameItem {
        this._scoringId = scoringId
        return this
    }

    fun setName(name: String): ScoringTemplateNameItem {
        this._name = name
        return this
    }
}
