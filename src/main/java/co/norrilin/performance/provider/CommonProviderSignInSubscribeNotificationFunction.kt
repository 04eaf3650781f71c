/*
 * RxJava flatMap step that, once the config response arrives, registers this device for
 * notifications and then marks the subscription in preferences through
 * CommonProviderSignInSubscribedFunction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.network.ApiNetwork
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object CommonProviderSignInSubscribeNotificationFunction:
    Function<DataResponseModel<ConfigResponseModel>, ObservableSource<out Any>>{
    override fun apply(it: DataResponseModel<ConfigResponseModel>): ObservableSource<out Any> {
        // The incoming config response is not read; the request sends the platform name "android"
        // and the current Firebase instance token.
        return ApiNetwork.startService().subscribeNotification("android", FirebaseInstanceId.getInstance().token)
            .flatMap {
                CommonProviderSignInSubscribedFunction.apply(it)
            }
    }
}
