/*
 * RxJava flatMap step that records the sign-in through CommonModelHandler.signIn and then switches
 * the stream to CommonProvider.updateConfig, so the config request comes after the sign-in.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object CommonProviderSignInFunction : Function<DataResponseModel<SignInResponseModel>, ObservableSource<out
DataResponseModel<ConfigResponseModel>>>{
    override fun apply(responseModel: DataResponseModel<SignInResponseModel>): ObservableSource<out DataResponseModel<ConfigResponseModel>> {
        // signIn runs before updateConfig is returned, and a default SignInResponseModel is used
        // when the data is missing.
        CommonModelHandler.signIn((responseModel.data ?: SignInResponseModel()))
        return CommonProvider.updateConfig
    }
}
