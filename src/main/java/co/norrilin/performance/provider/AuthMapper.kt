/*
 * Passes the sign-in response through unchanged, after handing its payload to
 * CommonModelHandler.signIn as a side effect.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import io.reactivex.functions.Function

internal object AuthMapper : Function<DataResponseModel<SignInResponseModel>, DataResponseModel<SignInResponseModel>> {
    override fun apply(t: DataResponseModel<SignInResponseModel>): DataResponseModel<SignInResponseModel> {
        // Null data is replaced by a default SignInResponseModel, so signIn always gets an object.
        CommonModelHandler.signIn(t.data ?: SignInResponseModel())
        return t
    }
}
