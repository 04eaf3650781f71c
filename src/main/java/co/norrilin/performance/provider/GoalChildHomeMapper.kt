/*
 * Converts a task list response into home items through
 * CommonModelHandler.convertHomeGoalChildList, passing on the childLevel and isNeedResponse set at
 * construction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal class GoalChildHomeMapper(private val childLevel: Int, private val isNeedResponse: Boolean) :
    Function<DataResponseModel<ArrayList<TaskResponseModel>?>, ArrayList<HomeItem>> {
    override fun apply(t: DataResponseModel<ArrayList<TaskResponseModel>?>): ArrayList<HomeItem> {
        // A null task list becomes an empty one, so the converter never receives null.
        return CommonModelHandler.convertHomeGoalChildList(
            t.data ?: arrayListOf(),
            childLevel,
            isNeedResponse
        )
    }
}
