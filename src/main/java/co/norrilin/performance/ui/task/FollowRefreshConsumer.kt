/*
 * When the subscribed request emits, marks the loading dialog successful. It hands the dialog a
 * FollowRefreshRunnable that reloads the activity. The response, which may be null, is unused.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class FollowRefreshConsumer(val activity: DetailTaskActivity, private val dialog: LoadToastDialog) : Consumer<DataResponseModel<Any>?> {
    override fun accept(t: DataResponseModel<Any>?) {
        dialog.success(FollowRefreshRunnable(this))
    }
}
