/*
 * Converts a page of tasks to home items at level 0 with false, the same arguments
 * GoalsHomeDefaultMapper uses, and drops the pagination.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal object GoalsHomeMapper : Function<DataPaginationResponseModel<TaskResponseModel>, ArrayList<HomeItem>> {
    override fun apply(t: DataPaginationResponseModel<TaskResponseModel>): ArrayList<HomeItem> {
        // An empty list replaces null data, so the result is whatever the converter returns when
        // given no tasks.
        return CommonModelHandler.convertHomeGoalChildList(
            t.data ?: arrayListOf(),
            0,
            false
        )
    }
}
