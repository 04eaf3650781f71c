/*
 * Sets the notification-subscribed preference to true whatever the response holds, and emits a
 * single Any() so the chain yields exactly one item.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.Observable
import io.reactivex.functions.Function

object CommonProviderSignInSubscribedFunction: Function<DataResponseModel<Any>, Observable<Any>> {
    override fun apply(it: DataResponseModel<Any>): Observable<Any> {
        PrefShareUtil.setSubscribeNotification(true)
        return Observable.just(Any())
    }
}
