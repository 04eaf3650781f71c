/*
 * RxJava flatMap step that ignores its input response and switches the stream to the sign-out
 * request from ApiNetwork.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignOutResponseModel
import co.norrilin.performance.network.ApiNetwork
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object CommonProviderSignOutFunction: Function<
        DataResponseModel<Any>, ObservableSource<out DataResponseModel<SignOutResponseModel>>
        >{
    /**
     * Any upstream response leads to the sign-out call, whatever data it carries.
     */
    override fun apply(it: DataResponseModel<Any>): ObservableSource<out DataResponseModel<SignOutResponseModel>> {
        return ApiNetwork.startService().signOut()
    }
}
