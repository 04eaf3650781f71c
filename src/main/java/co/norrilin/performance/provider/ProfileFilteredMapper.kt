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

class ProfileFilteredMapper(
    private val userId: Int?,
    private val placementId: Int?
) : Function<ProfileZipModel, DataPaginationResponseModel<ProfileItem>> {
    override fun apply(it: ProfileZipModel): DataPaginationResponseModel<ProfileItem> {
        // Same call as ProfileDetailMapper, with placementId in the place of newPlacementId; a
        // null userId becomes -1.
        return UserModelHandler.convertUserProfile(userId ?: -1, placementId, it)
    }
}
