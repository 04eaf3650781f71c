/*
 * Pass-through with a side effect: it records the sign-in through CommonModelHandler.signIn and
 * then emits the response unchanged.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import io.reactivex.functions.Function

internal object SubmitDeviceOtpMapper : Function<DataResponseModel<SignInResponseModel>, DataResponseModel<SignInResponseModel>> {
    override fun apply(responseModel: DataResponseModel<SignInResponseModel>): DataResponseModel<SignInResponseModel> {
        // If data is null, signIn still runs, using a default-constructed SignInResponseModel
        // instead.
        CommonModelHandler.signIn(responseModel.data ?: SignInResponseModel())
        return responseModel
    }
}
