/*
 * Converts a ProfileZipModel into a page of ProfileItem for one user and placement via
 * UserModelHandler.convertUserProfile.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel

import io.reactivex.functions.Function

class ProfileDetailMapper(
    private val userId: Int?,
    private val newPlacementId: Int?
) :
    Function<ProfileZipModel, DataPaginationResponseModel<ProfileItem>> {
    override fun apply(it: ProfileZipModel): DataPaginationResponseModel<ProfileItem> {
        // A null userId becomes -1; the call passes three arguments, without the false flag that
        // ProfileCompleteConsumer adds.
        return UserModelHandler.convertUserProfile(userId ?: -1, newPlacementId, it)
    }
}
