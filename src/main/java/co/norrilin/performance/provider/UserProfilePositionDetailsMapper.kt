/*
 * Turns a single-user response into a list of UserProfileDetailItem by passing the whole wrapper
 * to UserModelHandler.convertUserProfilePositionDetails.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.UserProfileDetailItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserResponseModel

import io.reactivex.functions.Function

internal object UserProfilePositionDetailsMapper :
    Function<@JvmSuppressWildcards DataResponseModel<UserResponseModel>,
            ArrayList<@JvmSuppressWildcards UserProfileDetailItem>> {

    /**
     * The data payload is not unwrapped or null-checked here; the converter receives the wrapper
     * as is.
     */
    override fun apply(it: DataResponseModel<UserResponseModel>): ArrayList<UserProfileDetailItem> {
        return UserModelHandler.convertUserProfilePositionDetails(it)
    }

}
