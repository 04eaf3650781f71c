/*
 * Click handler for the delete-task dialog. Unlike the goal actions, it does not dismiss the
 * clicked dialog itself. It shows a "Deleting..." loading dialog and requests the "deleted" state
 * for the activity's task on an IO thread, with results on the main thread. On success, the
 * DeleteTaskDoneRunnable listener finishes the screen; on failure, a snackbar shows the error.
 */
package co.norrilin.performance.ui.task

import android.content.DialogInterface

import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteTaskClickListener(val activity: DetailTaskActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val dialog = LoadToastDialog.newInstance(activity, "${LocaleProvider.getString("Deleting")}...")
        dialog.setOnSuccessListener(DeleteTaskDoneRunnable(this))
        dialog.show()

        // Storing the request on the activity replaces any subscription it held.
        activity.subscription = TaskProvider.changeStateTask(activity.taskId, "deleted", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteTaskSuccessConsumer(dialog), DeleteTaskErrorConsumer(this, dialog))
    }
}
