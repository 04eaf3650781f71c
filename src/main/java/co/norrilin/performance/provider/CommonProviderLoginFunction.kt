/*
 * RxJava map step that records a sign-in from the response through CommonModelHandler.signIn, then
 * passes the same response on unchanged.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import io.reactivex.functions.Function

object CommonProviderLoginFunction: Function<DataResponseModel<SignInResponseModel>, DataResponseModel<SignInResponseModel>>{
    override fun apply(responseModel: DataResponseModel<SignInResponseModel>): DataResponseModel<SignInResponseModel> {
        // Missing data is replaced by a default SignInResponseModel, so signIn is called even when
        // the envelope is empty.
        CommonModelHandler.signIn((responseModel.data ?: SignInResponseModel()))
        return responseModel
    }
}
