/*
 * Runs when the user confirms a goal deletion. It closes the warning dialog, shows a "Deleting..."
 * loading dialog and asks the server to set the activity's task to "deleted". The request runs on
 * an IO thread and reports on the main thread. On success the dialog is marked done, and its
 * DeleteGoalDoneRunnable listener closes the screen. On failure a snackbar shows the error.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteGoalAction(val activity: DetailTaskActivity, private val wDialog: WarningDialog) : () -> Unit {
    override fun invoke() {
        wDialog.dismiss()
        val deletingDialog = LoadToastDialog.newInstance(activity, "${LocaleProvider.getString("Deleting")}...")
        deletingDialog.setOnSuccessListener(DeleteGoalDoneRunnable(this))
        deletingDialog.show()

        // This replaces whatever subscription the activity held before.
        activity.subscription = TaskProvider.changeStateTask(activity.taskId, "deleted", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteGoalSuccessConsumer(deletingDialog), DeleteGoalErrorConsumer(this, deletingDialog))
    }
}
