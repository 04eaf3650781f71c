/*
 * Converts a page of user positions into a page of SwitchRoleItem through
 * UserModelHandler.convertUserProfilePositionItem, the same item type UserPositionSwitchRoleMapper
 * produces, but with a placementId also sent to the converter.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel

import io.reactivex.functions.Function

/**
 * placementId and isNotLoadMore are set once per instance, so each request with other values needs
 * its own mapper.
 */
internal class UserProfilePositionMapper(
    private val placementId: Int,
    private val isNotLoadMore: Boolean
) : Function<@JvmSuppressWildcards DataPaginationResponseModel<UserPositionResponseModel>,
        DataPaginationResponseModel<SwitchRoleItem>> {

    override fun apply(
        it: DataPaginationResponseModel<UserPositionResponseModel>
    ): DataPaginationResponseModel<SwitchRoleItem> {
        return UserModelHandler.convertUserProfilePositionItem(
            it,
            placementId,
            isNotLoadMore
        )
    }

}
