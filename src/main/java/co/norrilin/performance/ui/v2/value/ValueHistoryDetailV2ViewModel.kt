package co.norrilin.performance.ui.v2.value

import androidx.databinding.ObservableField
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

/**
 * Received comments of one value or skill (v2_activity_value_history_detail).
 */
class ValueHistoryDetailV2ViewModel(adapter: BaseRecyclerAdapter<*>) :
    CommonRecyclerViewModel<DataPaginationResponseModel<ValueItem>>(adapter) {

    /**
     * The value or skill shown in the header.
     */
    val itemValue = ObservableField<ItemValueHistoryV2ViewModel>()
}
