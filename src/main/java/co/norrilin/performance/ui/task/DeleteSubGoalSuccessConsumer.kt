/*
 * Discards the response and marks the deletion dialog successful. The DeleteSubGoalDoneRunnable
 * registered as its success listener does the rest.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class DeleteSubGoalSuccessConsumer(private val dialog: LoadToastDialog) : Consumer<TaskResponseModel> {
    override fun accept(t: TaskResponseModel?) {
        dialog.success()
    }
}
