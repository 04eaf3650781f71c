/*
 * Handles a failed task state change by recording a "fail" analytic, switching the loading dialog
 * to its error state and showing the API error in a long snackbar.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.functions.Consumer

class OnChangeStateError(private val parent: OnInCompleteClickListener,
                         private val dialog: LoadToastDialog) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        parent.activity.addAnalyticForUpdatePermissionObjective(parent.activity.permissionType,"fail",parent.activity.isAsGoal);
        dialog.error()
        // The snackbar message is the text ErrorUtil derives from the throwable.
        SnackBar.make(parent.activity, ErrorUtil.handleApiError(e),
                SnackBar.LONG)
                .show()
    }
}
