/*
 * Does the same conversion as GoalChildHomeMapper, but from a paginated response whose pagination
 * is dropped: only the task list reaches convertHomeGoalChildList, along with the stored
 * childLevel and isNeedResponse.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal class GoalChildHomePaginationMapper(private val childLevel: Int, private val isNeedResponse: Boolean) :
    Function<DataPaginationResponseModel<TaskResponseModel>, ArrayList<HomeItem>> {
    override fun apply(t: DataPaginationResponseModel<TaskResponseModel>): ArrayList<HomeItem> {
        // Null data is swapped for an empty list before conversion.
        return CommonModelHandler.convertHomeGoalChildList(
            t.data ?: arrayListOf(),
            childLevel,
            isNeedResponse
        )
    }
}
