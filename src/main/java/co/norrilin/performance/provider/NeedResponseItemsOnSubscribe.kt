/*
 * Emits a preset list of items once, then completes the stream.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.item.NeedResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList

internal class NeedResponseItemsOnSubscribe(private val dummyData: ArrayList<NeedResponseItem>) :
    ObservableOnSubscribe<ArrayList<NeedResponseItem>> {
    /**
     * It emits without checking isDisposed first.
     */
    override fun subscribe(emitter: ObservableEmitter<ArrayList<NeedResponseItem>>) {
        emitter.onNext(dummyData)
        emitter.onComplete()
    }
}
