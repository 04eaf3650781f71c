package co.norrilin.performance.models.item

import co.norrilin.performance.viewmodel.value.ItemValueCommentV2ViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHeaderViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

/**
 * One row of a value history page: viewType 0 is the header, 1 a history entry and 2 a comment.
 * The setters are named after the profile section while the adapter reads the model under its
 * view model name; each pair shares one field. The setters return this for chaining.
 */
class ValueItem(val viewType: Int) {
    private var _itemValueHeaderViewModel: ItemValueHeaderViewModel? = null
    private var _itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel? = null
    private var _itemValueCommentV2ViewModel: ItemValueCommentV2ViewModel? = null

    val itemValueHeaderViewModel: ItemValueHeaderViewModel?
        get() = _itemValueHeaderViewModel

    val itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel?
        get() = _itemValueHistoryV2ViewModel

    val itemValueCommentV2ViewModel: ItemValueCommentV2ViewModel?
        get() = _itemValueCommentV2ViewModel

    fun setProfileValueHeaderViewModel(itemValueHeaderViewModel: ItemValueHeaderViewModel?): ValueItem {
        this._itemValueHeaderViewModel = itemValueHeaderViewModel
        return this
    }

    fun setProfileValueHistoryV2ViewModel(itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel?): ValueItem {
        this._itemValueHistoryV2ViewModel = itemValueHistoryV2ViewModel
        return this
    }

    fun setProfileValueCommentViewModel(itemValueCommentV2ViewModel: ItemValueCommentV2ViewModel?): ValueItem {
        this._itemValueCommentV2ViewModel = itemValueCommentV2ViewModel
        return this
    }
}
