/*
 * Applies a sign-in response to local state and returns the config response produced by
 * CommonModelHandler.updateConfig.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.functions.Function

internal object UpdateConfigMapper : Function<DataResponseModel<SignInResponseModel>, DataResponseModel<ConfigResponseModel>> {
    override fun apply(it: DataResponseModel<SignInResponseModel>): DataResponseModel<ConfigResponseModel>? {
        // With null data the let block is skipped and apply returns null. Otherwise the inner
        // return exits apply directly with the updateConfig result, after the switch flag,
        // placement and sign-in are stored.
        return it.data?.let {
            PrefShareUtil.isAbleToSwitchPosition = it.user.ableToSwitchPosition ?: false
            // The stored placement is overwritten only when the response carries one.
            it.user.placementId?.let { placementId ->
                PrefShareUtil.putCurrentPlacementId(placementId)
            }
            CommonModelHandler.signIn(it)
            return CommonModelHandler.updateConfig(it.config)

        }
    }
}
