/*
 * Converts a page of tasks into a page of home items by wrapping the tasks and pagination in a
 * HomePersonalZipModel and handing it to CommonModelHandler.convertHomePersonal with the
 * olderThanId and showCreateGoal given at construction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.zip.HomePersonalZipModel
import io.reactivex.functions.Function

internal class ApprovalFilteredGoalsMapper(private val olderThanId: Int?, private val showCreateGoal: Boolean) :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<HomeItem>> {
    /**
     * The first zip slot gets a fresh empty list, so only the response's own tasks feed the
     * conversion.
     */
    override fun apply(t: DataPaginationResponseModel<TaskResponseModel>): DataPaginationResponseModel<HomeItem> =
        CommonModelHandler.convertHomePersonal(
            HomePersonalZipModel(
                arrayListOf(),
                t.data,
                t.pagination
            ),
            olderThanId,
            showCreateGoal
        )
}
