package co.norrilin.performance.models.item

/**
 * The label suggestions for a keyword, split into approved and custom labels. The setters return
 * this for chaining.
 */
class LabelSuggestionItem {
    private var _predefined: ArrayList<String>? = null
    private var _others: ArrayList<String>? = null

    val predefined: ArrayList<String>?
        get() = _predefined

    val others: ArrayList<String>?
        get() = _others

    fun setPredefined(predefined: ArrayList<String>?): LabelSuggestionItem {
        this._predefined = predefined
        return this
    }

    fun setOthers(others: ArrayList<String>?): LabelSuggestionItem {
        this._others = others
        return this
    }
}
