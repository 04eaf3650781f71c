package co.norrilin.performance.models.item

import co.norrilin.performance.ui.goal.weight.ItemWeightDialogViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeHeaderViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeLabelViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel

/**
 * One home list row. viewType picks the layout: 0 label, 1 header, 2 task, 3 empty state and 4
 * weight row. Only the view model matching the type is set; the others stay null. The setters
 * return this for chaining.
 */
class HomeItem(val viewType: Int) {
    private var _labelViewModel: ItemHomeLabelViewModel? = null
    private var _headerViewModel: ItemHomeHeaderViewModel? = null
    private var _taskViewModel: ItemHomeTaskViewModel? = null
    private var _emptyViewModel: ItemHomeEmptyViewModel? = null
    private var _weightDialogViewModel: ItemWeightDialogViewModel? = null

    /**
     * The rows taken out of the list while this row is collapsed; null while it is expanded.
     */
    var invisibleItem: ArrayList<HomeItem>? = null

    val labelViewModel: ItemHomeLabelViewModel?
        get() = _labelViewModel

    val headerViewModel: ItemHomeHeaderViewModel?
        get() = _headerViewModel

    val taskViewModel: ItemHomeTaskViewModel?
        get() = _taskViewModel

    val emptyViewModel: ItemHomeEmptyViewModel?
        get() = _emptyViewModel

    val weightDialogViewModel: ItemWeightDialogViewModel?
        get() = _weightDialogViewModel

    fun setLabelViewModel(labelViewModel: ItemHomeLabelViewModel?): HomeItem {
        this._labelViewModel = labelViewModel
        return this
    }

    fun setHeaderViewModel(headerViewModel: ItemHomeHeaderViewModel?): HomeItem {
        this._headerViewModel = headerViewModel
        return this
    }

    fun setTaskViewModel(taskViewModel: ItemHomeTaskViewModel?): HomeItem {
        this._taskViewModel = taskViewModel
        return this
    }

    fun setEmptyViewModel(emptyViewModel: ItemHomeEmptyViewModel?): HomeItem {
        this._emptyViewModel = emptyViewModel
        return this
    }

    fun setWeightDialogViewModel(weightDialogViewModel: ItemWeightDialogViewModel?): HomeItem {
        this._weightDialogViewModel = weightDialogViewModel
        return this
    }
}
