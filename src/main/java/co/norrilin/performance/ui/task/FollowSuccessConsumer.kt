/*
 * Behaves like FollowRefreshConsumer: it ignores the response and marks the dialog successful with
 * a runnable that refreshes the activity. It differs in declaring a non-null emission type.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class FollowSuccessConsumer(val activity: DetailTaskActivity, private val dialog: LoadToastDialog) : Consumer<DataResponseModel<Any>> {
    override fun accept(t: DataResponseModel<Any>?) {
        dialog.success(FollowSuccessRefreshRunnable(this))
    }
}
