/*
 * Ignores the response content: it dismisses the loading dialog, then shows a reminder-sent
 * success dialog whose callback refreshes the activity.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.functions.Consumer

class OnRemindResponse(
        val activity: DetailTaskActivity,
        private val dialog: LoadToastDialog) : Consumer<DataResponseModel<Any>> {
    override fun accept(model: DataResponseModel<Any>?) {
        dialog.dismiss()
        val successDialog = SuccessDialog.newInstance(activity,
                SuccessDialog.REMINDER_SENT, RefreshAfterRemind(this))
        successDialog.show()
    }
}
