/*
 * Converts a page of tasks to home items at child level 0 with false as the third argument, also
 * passing the id given at construction; pagination is dropped and null data becomes an empty list.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal class GoalsHomeIdMapper(private val id: Int) :
    Function<DataPaginationResponseModel<TaskResponseModel>, ArrayList<HomeItem>> {
    override fun apply(t: DataPaginationResponseModel<TaskResponseModel>): ArrayList<HomeItem> {
        return CommonModelHandler.convertHomeGoalChildList(
            t.data ?: arrayListOf(),
            0,
            false,
            id
        )
    }
}
