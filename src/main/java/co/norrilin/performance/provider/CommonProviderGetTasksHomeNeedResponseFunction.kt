/*
 * RxJava map step that turns a paginated task response into paginated home items through
 * CommonModelHandler.convertNeedResponse.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function

/**
 * isLoadMore is fixed for each instance and passed unchanged, so first-page and load-more requests
 * need separate instances.
 */
class CommonProviderGetTasksHomeNeedResponseFunction(private val isLoadMore: Boolean): Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<HomeItem>>{
    override fun apply(responseModel: DataPaginationResponseModel<TaskResponseModel>): DataPaginationResponseModel<HomeItem> {
        return CommonModelHandler.convertNeedResponse(responseModel, isLoadMore)
    }
}
