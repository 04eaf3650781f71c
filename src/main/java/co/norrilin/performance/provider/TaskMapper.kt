/*
 * Converts a page of task responses into a page of TaskItem as a stateless RxJava map step via
 * TaskModelHandler.convertTasks.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.TaskModelHandler
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel

import io.reactivex.functions.Function

object TaskMapper :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<TaskItem>> {
    override fun apply(it: DataPaginationResponseModel<TaskResponseModel>): DataPaginationResponseModel<TaskItem> {
        // No flags are passed, unlike TaskInvolvedMapper.
        return TaskModelHandler.convertTasks(it)
    }
}
