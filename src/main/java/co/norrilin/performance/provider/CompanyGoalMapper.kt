/*
 * Turns a page of tasks into a page of home items by delegating to
 * CommonModelHandler.convertCompanyGoal with the olderThanId fixed at construction, which may be
 * null.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function

internal class CompanyGoalMapper(private val olderThanId: Int?) :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<HomeItem>> {
    override fun apply(
        t: DataPaginationResponseModel<TaskResponseModel>
    ): DataPaginationResponseModel<HomeItem> = CommonModelHandler.convertCompanyGoal(t, olderThanId)
}
