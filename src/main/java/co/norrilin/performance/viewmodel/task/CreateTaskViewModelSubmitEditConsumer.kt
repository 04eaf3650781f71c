/*
 * Marks the given progress dialog as successful when an edit response arrives. The response body
 * itself is not inspected.
 */
package co.norrilin.performance.viewmodel.task

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.functions.Consumer

class CreateTaskViewModelSubmitEditConsumer(private val dialog: LoadToastDialog) : Consumer<DataResponseModel<Any>> {
    override fun accept(response: DataResponseModel<Any>) {
        dialog.success()
    }
}
