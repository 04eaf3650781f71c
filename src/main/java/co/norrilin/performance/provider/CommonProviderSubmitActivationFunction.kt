/*
 * RxJava flatMap step for account activation: it records the sign-in from the response through
 * CommonModelHandler.signIn, then switches the stream to CommonProvider.updateConfig.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object CommonProviderSubmitActivationFunction: Function<DataResponseModel<SignInResponseModel>, ObservableSource<out DataResponseModel<ConfigResponseModel>>>{
    override fun apply(responseModel: DataResponseModel<SignInResponseModel>): ObservableSource<out DataResponseModel<ConfigResponseModel>> {
        // signIn runs before the config observable is returned; missing data is replaced by a
        // default SignInResponseModel, so signIn is still called.
        CommonModelHandler.signIn(
            (responseModel.data ?: SignInResponseModel())
        )
        return CommonProvider.updateConfig
    }
}
