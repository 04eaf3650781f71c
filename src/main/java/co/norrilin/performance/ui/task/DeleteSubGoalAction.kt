/*
 * Runs when the user confirms a sub-goal deletion. It closes the warning dialog, shows a
 * "Deleting..." loading dialog and requests the "deleted" state for the activity's task on an IO
 * thread, observing the result on the main thread. On success, the dialog's
 * DeleteSubGoalDoneRunnable listener closes the screen. On error, a snackbar shows the API
 * message.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteSubGoalAction(val activity: DetailTaskActivity, private val wDialog: WarningDialog) : () -> Unit {
    override fun invoke() {
        wDialog.dismiss()
        val deletingDialog = LoadToastDialog.newInstance(activity, "${LocaleProvider.getString("Deleting")}...")
        deletingDialog.setOnSuccessListener(DeleteSubGoalDoneRunnable(this))
        deletingDialog.show()

        // The request matches the goal deletion except for the trailing true argument. Assigning
        // it replaces the activity's previous subscription.
        activity.subscription = TaskProvider.changeStateTask(activity.taskId, "deleted", null, null, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteSubGoalSuccessConsumer(deletingDialog), DeleteSubGoalErrorConsumer(this, deletingDialog))
    }
}
