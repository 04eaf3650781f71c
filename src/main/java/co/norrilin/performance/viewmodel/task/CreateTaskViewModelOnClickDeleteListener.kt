/*
 * Deletes the current task when the confirm button of a dialog is clicked. It shows a progress
 * dialog and asks TaskProvider, on the io scheduler, to move viewModel.taskId to the "deleted"
 * state. Back on the main thread, the progress dialog is marked as success or error. On error, a
 * long snackbar also shows the message from ErrorUtil.
 */
package co.norrilin.performance.viewmodel.task

import android.content.DialogInterface
import android.view.View

import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateTaskViewModelOnClickDeleteListener(private val viewModel: CreateTaskViewModel,
                                               private val view: View) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val dialog = LoadToastDialog.newInstance(
            view.context,
            LocaleProvider.getString("Deleting") + "..."
        )
        // Runs after the dialog reports success: first the view model's onLogicDone callback, if
        // it is set, then a DataUpdateEvent(true) sent on the default RxBus.
        dialog.setOnSuccessListener {
            viewModel.onLogicDone?.invoke()
            RxBus.default.send(DataUpdateEvent(true))
        }
        dialog.show()
        viewModel.subscription = TaskProvider.changeStateTask(viewModel.taskId, "deleted", null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            dialog.success()
        }, {
            dialog.error()
            SnackBar.make(view, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
        })
    }

}
