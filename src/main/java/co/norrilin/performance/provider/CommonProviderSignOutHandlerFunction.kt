/*
 * RxJava map step that hands the sign-out response to CommonModelHandler.signOut together with the
 * context given at construction, and returns whatever signOut returns.
 */
package co.norrilin.performance.provider

import android.content.Context
import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignOutResponseModel
import io.reactivex.functions.Function

/**
 * context is a public property, fixed for each instance.
 */
class CommonProviderSignOutHandlerFunction(val context: Context): Function<
        DataResponseModel<SignOutResponseModel>, DataResponseModel<SignOutResponseModel>>{
    override fun apply(it: DataResponseModel<SignOutResponseModel>): DataResponseModel<SignOutResponseModel> {
        return CommonModelHandler.signOut(context, it)
    }
}
