/*
 * Failure handler for the sub-goal deletion. It shows the dialog's error state and a short
 * snackbar with the API error. The success listener is never reached, so the activity stays open.
 */
package co.norrilin.performance.ui.task

import android.widget.Toast

import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class DeleteSubGoalErrorConsumer(private val action: DeleteSubGoalAction,
                                 private val dialog: LoadToastDialog) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        dialog.error()
        SnackBar.make(action.activity, ErrorUtil.handleApiError(t), Toast.LENGTH_SHORT).show()
    }
}
