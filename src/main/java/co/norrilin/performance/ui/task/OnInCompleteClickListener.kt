/*
 * Responds to a dialog click, whichever button was pressed, by moving the activity's task to the
 * "running" state. It shows a "Submit..." loading dialog and calls TaskProvider on the io
 * scheduler. Results are delivered on the main thread to the success and error consumers, which
 * share that dialog.
 */
package co.norrilin.performance.ui.task

import android.content.DialogInterface
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnInCompleteClickListener(
        val activity: DetailTaskActivity
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val dialog = LoadToastDialog.newInstance(activity, LocaleProvider.getString("Submit") + "...")
        dialog.show()
        // The disposable is kept in the activity's subscription field, and any earlier value there
        // is replaced.
        activity.subscription = TaskProvider.changeStateTask(activity.taskId, "running", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        OnChangeStateSuccess(this, dialog),
                        OnChangeStateError(this, dialog)
                )
    }
}
