/*
 * Works like GoalsHomeIdMapper but passes true instead of false as the third argument of
 * convertHomeGoalChildList, the slot GoalChildHomeMapper fills from isNeedResponse; the level
 * stays 0 and null data becomes an empty list.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal class GoalsHomeIdNeedResponseMapper(private val id: Int) :
    Function<DataPaginationResponseModel<TaskResponseModel>, ArrayList<HomeItem>> {
    override fun apply(t: DataPaginationResponseModel<TaskResponseModel>): ArrayList<HomeItem> {
        return CommonModelHandler.convertHomeGoalChildList(
            t.data ?: arrayListOf(),
            0,
            true,
            id
        )
    }
}
