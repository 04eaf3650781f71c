/*
 * Failure handler for the delete-task request. It switches the loading dialog to its error state
 * and shows the API error in a short snackbar. The dialog never reports success, so the screen is
 * not finished.
 */
package co.norrilin.performance.ui.task

import android.widget.Toast

import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class DeleteTaskErrorConsumer(private val listener: DeleteTaskClickListener,
                              private val dialog1: LoadToastDialog) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        dialog1.error()
        SnackBar.make(listener.activity, ErrorUtil.handleApiError(t), Toast.LENGTH_SHORT).show()
    }
}
