/*
 * Builds the edit-profile view model from a single-user response; when the response carries no
 * data, a default UserResponseModel is converted instead, so a view model is still produced.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserResponseModel
import co.norrilin.performance.viewmodel.user.EditUserProfileViewModel

import io.reactivex.functions.Function

internal object UserForEditMapper : Function<@JvmSuppressWildcards
DataResponseModel<UserResponseModel>, EditUserProfileViewModel> {

    override fun apply(response: DataResponseModel<UserResponseModel>): EditUserProfileViewModel {
        return UserModelHandler.convertUserForEdit(response.data ?: UserResponseModel())
    }

}
