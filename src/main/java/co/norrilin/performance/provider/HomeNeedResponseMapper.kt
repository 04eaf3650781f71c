/*
 * Converts a page of tasks into a page of home items via CommonModelHandler.convertNeedResponse,
 * keeping the paginated wrapper and forwarding the isLoadMore flag fixed at construction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function

internal class HomeNeedResponseMapper(private val isLoadMore: Boolean) :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<HomeItem>> {
    override fun apply(
        t: DataPaginationResponseModel<TaskResponseModel>
    ): DataPaginationResponseModel<HomeItem> =
        CommonModelHandler.convertNeedResponse(t, isLoadMore)
}
