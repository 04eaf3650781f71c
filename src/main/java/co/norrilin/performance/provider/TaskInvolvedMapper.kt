/*
 * Converts a page of task responses into a page of TaskItem via
 * TaskModelHandler.convertTasksInvolved.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.TaskModelHandler
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel

import io.reactivex.functions.Function

class TaskInvolvedMapper(private val isFilter: Boolean, private val olderThanId: Int?) :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<TaskItem>> {
    override fun apply(response: DataPaginationResponseModel<TaskResponseModel>)
            : DataPaginationResponseModel<TaskItem> {
        // olderThanId itself is not sent, only whether it is non-null: for example 42 and 7 both
        // give true, and null gives false.
        return TaskModelHandler.convertTasksInvolved(isFilter, olderThanId != null, response)
    }
}
