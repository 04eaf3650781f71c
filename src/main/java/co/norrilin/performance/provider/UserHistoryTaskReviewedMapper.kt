/*
 * Maps one page of task responses to a list of task-history row view models, passing the full
 * pagination wrapper to UserModelHandler.convertUserTaskHistory. UserOnGoingTaskReviewedMapper
 * calls the same converter, so both produce identically built lists.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel

import io.reactivex.functions.Function

internal object UserHistoryTaskReviewedMapper :
    Function<@JvmSuppressWildcards DataPaginationResponseModel<TaskResponseModel>,
            ArrayList<@JvmSuppressWildcards ItemTaskHistoryViewModel>> {

    override fun apply(it: DataPaginationResponseModel<TaskResponseModel>): ArrayList<ItemTaskHistoryViewModel> {
        return UserModelHandler.convertUserTaskHistory(it)
    }

}
