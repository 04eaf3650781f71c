/*
 * Converts a page of tasks to home items at child level 0 with false as the third argument and no
 * id argument, discarding pagination.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal object GoalsHomeDefaultMapper : Function<DataPaginationResponseModel<TaskResponseModel>, ArrayList<HomeItem>> {
    override fun apply(t: DataPaginationResponseModel<TaskResponseModel>): ArrayList<HomeItem> {
        // An empty list stands in for null data, so the converter always gets a list.
        return CommonModelHandler.convertHomeGoalChildList(
            t.data ?: arrayListOf(),
            0,
            false
        )
    }
}
