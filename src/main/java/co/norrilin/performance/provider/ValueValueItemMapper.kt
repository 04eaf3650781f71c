/*
 * Converts a page of V2 value responses into a page of ValueItem through
 * UserModelHandler.convertValuesValueItem, keeping the pagination wrapper.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.V2ValueResponseModel

import io.reactivex.functions.Function

internal class ValueValueItemMapper(
    private val userId: Int?,
    private val type: String,
    private val isRefresh: Boolean
) : Function<@JvmSuppressWildcards DataPaginationResponseModel<V2ValueResponseModel>,
        DataPaginationResponseModel<@JvmSuppressWildcards ValueItem>> {

    override fun apply(
        arrayListDataResponseModel: DataPaginationResponseModel<V2ValueResponseModel>
    ): DataPaginationResponseModel<ValueItem> {
        // A null userId reaches the converter as -1; type and isRefresh are the values given at
        // construction, and the wrapper is passed whole without checking its data.
        return UserModelHandler.convertValuesValueItem(
            userId ?: -1,
            type,
            arrayListDataResponseModel,
            isRefresh
        )
    }

}
