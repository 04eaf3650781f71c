/*
 * Failure handler for the goal-deletion request. It switches the loading dialog to its error state
 * and shows the API error in a short snackbar. Because the dialog's success is never signalled,
 * the finishing runnable does not run and the screen stays open.
 */
package co.norrilin.performance.ui.task

import android.widget.Toast

import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class DeleteGoalErrorConsumer(private val action: DeleteGoalAction,
                              private val dialog: LoadToastDialog) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        dialog.error()
        SnackBar.make(action.activity, ErrorUtil.handleApiError(t), Toast.LENGTH_SHORT).show()
    }
}
