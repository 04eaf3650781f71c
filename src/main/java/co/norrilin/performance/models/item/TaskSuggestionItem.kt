package co.norrilin.performance.models.item

/**
 * One row of the task name suggestions: viewType 0 is the header, 1 a suggested name. The setters
 * return this for chaining.
 */
class TaskSuggestionItem(val viewType: Int) {
    private var _headerString: String? = null
    private var _task: String? = null

    val headerString: String?
        get() = _headerString

    val task: String?
        get() = _task

    fun setHeaderString(headerString: String?): TaskSuggestionItem {
        this._headerString = headerString
        return this
    }

    fun setTask(task: String?): TaskSuggestionItem {
        this._task = task
        return this
    }
}
