/*
 * Success handler for the request that sets a task to "completed". It logs a successful "complete"
 * analytics event, closes the loading dialog and opens an objective-complete success dialog.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class CompleteTaskSuccessConsumer(private val listener: DetailTaskRxBusListener,
                                  private val dialog: LoadToastDialog) : Consumer<TaskResponseModel> {
    override fun accept(t: TaskResponseModel) {
        listener.activity.addAnalyticForUpdatePermissionObjective("complete", "success", listener.activity.isAsGoal)
        // This dialog has no success listener, so it is simply dismissed and the success dialog
        // becomes the follow-up screen.
        dialog.dismiss()
        SuccessDialog.newInstance(listener.activity, SuccessDialog.OBJECTIVE_COMPLETE, CompleteSuccessCallback).show()
    }
}
