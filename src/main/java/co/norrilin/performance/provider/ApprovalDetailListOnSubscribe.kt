/*
 * Emits a fixed task list as the single item to each subscriber whose emitter is not yet disposed.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList

internal class ApprovalDetailListOnSubscribe(private val dummyData: ArrayList<TaskResponseModel>) :
    ObservableOnSubscribe<ArrayList<TaskResponseModel>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<TaskResponseModel>>) {
        // No onComplete follows, so the stream stays open after this one item.
        if (!emitter.isDisposed) emitter.onNext(dummyData)
    }
}
