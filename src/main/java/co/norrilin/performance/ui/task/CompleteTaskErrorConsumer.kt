/*
 * Error handler for the complete-task request, paired with the success consumer. It logs a failed
 * "complete" analytics event, puts the loading dialog into its error state and shows the API error
 * in a short snackbar.
 */
package co.norrilin.performance.ui.task

import android.widget.Toast

import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class CompleteTaskErrorConsumer(private val listener: DetailTaskRxBusListener,
                                private val dialog: LoadToastDialog) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // The analytics event uses the same "complete" action and isAsGoal flag as the success
        // path; only the outcome differs.
        listener.activity.addAnalyticForUpdatePermissionObjective("complete", "fail", listener.activity.isAsGoal)
        dialog.error()
        SnackBar.make(listener.activity, ErrorUtil.handleApiError(t), Toast.LENGTH_SHORT).show()
    }
}
