/*
 * Feeds a preset user list to a subscriber as one item, then completes the stream.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.item.UserItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList

internal class DummySelectApprovalPersonListOnSubscribe(private val dummyData: ArrayList<UserItem>) :
    ObservableOnSubscribe<ArrayList<UserItem>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<UserItem>>) {
        // A disposed emitter gets neither the list nor onComplete.
        if (!emitter.isDisposed) {
            emitter.onNext(dummyData)
            emitter.onComplete()
        }
    }
}
