/*
 * On a comment response, sets the activity's after-comment flag, then completes the loading dialog
 * with a callback that refreshes the activity.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.functions.Consumer

class OnSubmitCommentResponse(
        val activity: DetailTaskActivity,
        private val dialog: LoadToastDialog) : Consumer<DataResponseModel<Any>> {

    override fun accept(model: DataResponseModel<Any>?) {
        // The flag is set before the dialog's success call, so it is already true by the time the
        // refresh runs.
        activity.isAfterComment = true
        dialog.success(RefreshAfterComment(this))
    }

}
