/*
 * Maps one page of task responses to a list of task-history row view models through
 * UserModelHandler.convertUserTaskHistory, with the pagination wrapper passed whole. The
 * conversion is the same one UserHistoryTaskReviewedMapper uses, so a change there affects both
 * lists.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel

import io.reactivex.functions.Function

internal object UserOnGoingTaskReviewedMapper :
    Function<@JvmSuppressWildcards DataPaginationResponseModel<TaskResponseModel>,
            ArrayList<@JvmSuppressWildcards ItemTaskHistoryViewModel>> {

    override fun apply(it: DataPaginationResponseModel<TaskResponseModel>): ArrayList<ItemTaskHistoryViewModel> {
        return UserModelHandler.convertUserTaskHistory(it)
    }

}
