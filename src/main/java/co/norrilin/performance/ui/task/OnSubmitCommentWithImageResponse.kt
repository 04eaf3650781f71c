/*
 * Handles the response for a comment with an image, accepting any payload type. It sets the
 * after-comment flag and completes the loading dialog with a callback that refreshes the activity.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.functions.Consumer

class OnSubmitCommentWithImageResponse(
        val activity: DetailTaskActivity,
        private val dialog: LoadToastDialog) : Consumer<DataResponseModel<*>> {

    override fun accept(model: DataResponseModel<*>) {
        activity.isAfterComment = true
        dialog.success(RefreshAfterCommentWithImage(this))
    }

}
