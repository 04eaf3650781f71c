/*
 * Leaves the possibly null response unused and marks the loading dialog successful. The dialog's
 * DeleteTaskDoneRunnable listener then finishes and broadcasts.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class DeleteTaskSuccessConsumer(private val dialog: LoadToastDialog) : Consumer<TaskResponseModel> {
    override fun accept(t: TaskResponseModel?) {
        dialog.success()
    }
}
