/*
 * Ends the activation notification chain: it sets the notification-subscribed preference to true
 * whatever the response holds, and emits one Any() so the stream yields exactly one item.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.Observable
import io.reactivex.functions.Function

object CommonProviderSubmitActivationSubscribedFunction: Function<DataResponseModel<Any>, Observable<Any>>{
    override fun apply(it: DataResponseModel<Any>): Observable<Any> {
        PrefShareUtil.setSubscribeNotification(true)
        return Observable.just(Any())
    }
}
