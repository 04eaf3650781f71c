package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.task.ItemTaskViewModel

/**
 * One row of a task list: viewType 2 is a task; other types show header text. The setter returns
 * this for chaining.
 */
class TaskItem(val viewType: Int) {
    private var _itemTaskViewModel: ItemTaskViewModel? = null

    /**
     * Header text; no converter sets it yet.
     */
    var header: String? = null

    val itemTaskViewModel: ItemTaskViewModel?
        get() = _itemTaskViewModel

    fun setItemTaskViewModel(itemTaskViewModel: ItemTaskViewModel?): TaskItem {
        this._itemTaskViewModel = itemTaskViewModel
        return this
    }
}
