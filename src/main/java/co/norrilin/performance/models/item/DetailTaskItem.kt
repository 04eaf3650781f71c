/*
 * Holds one detail-list row in private backing fields read through read-only properties, and each
 * setter stores one value and returns the same row for chaining. Nothing ties viewType to the
 * fields that are set, so the builder must fill the ones its type needs, for example the log view
 * model for a type 2 row.
 */
package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.task.ItemReviewDetailViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskDetailContentViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskLogViewModel

/**
 * One row of the task detail list: 0 content card, 1 section header, 2 log entry, 3 review and 4
 * the "show more" link. The setters return this for chaining.
 */
class DetailTaskItem(val viewType: Int) {
    private var _taskContentViewModel: ItemTaskDetailContentViewModel? = null
    private var _headerName: String? = null
    private var _itemReviewDetailViewModel: ItemReviewDetailViewModel? = null
    /**
     * This text is kept apart from headerName, so a row can carry both strings.
     */
    private var _taskLogHeader: String? = null
    private var _itemTaskLogViewModel: ItemTaskLogViewModel? = null

    val taskContentViewModel: ItemTaskDetailContentViewModel?
        get() = _taskContentViewModel

    val headerName: String?
        get() = _headerName

    val itemReviewDetailViewModel: ItemReviewDetailViewModel?
        get() = _itemReviewDetailViewModel

    val taskLogHeader: String?
        get() = _taskLogHeader

    val itemTaskLogViewModel: ItemTaskLogViewModel?
        get() = _itemTaskLogViewModel

    /**
     * Null is accepted and clears a view model set earlier.
     */
    fun setTaskContentViewModel(taskContentViewModel: ItemTaskDetailContentViewModel?): DetailTaskItem {
        this._taskContentViewModel = taskContentViewModel
        return this
    }

    fun setHeaderName(headerName: String?): DetailTaskItem {
        this._headerName = headerName
        return this
    }

    /**
     * Read back as itemReviewDetailViewModel.
     */
    fun setItemTaskDetailReviewViewModel(itemReviewDetailViewModel: ItemReviewDetailViewModel?): DetailTaskItem {
        this._itemReviewDetailViewModel = itemReviewDetailViewModel
        return this
    }

    fun setTaskLogHeader(taskLogHeader: String?): DetailTaskItem {
        this._taskLogHeader = taskLogHeader
        return this
    }

    fun setItemTaskLogViewModel(itemTaskLogViewModel: ItemTaskLogViewModel?): DetailTaskItem {
        this._itemTaskLogViewModel = itemTaskLogViewModel
        return this
    }
}
