/*
 * Converts a page of user positions into a page of SwitchRoleItem, keeping the pagination wrapper,
 * via UserModelHandler.convertUserPositionSwitchRoleItem.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel

import io.reactivex.functions.Function

/**
 * isNotLoadMore is fixed at construction and passed to every conversion, so build a new instance
 * for each request that needs a different value.
 */
internal class UserPositionSwitchRoleMapper(
    private val isNotLoadMore: Boolean
) : Function<@JvmSuppressWildcards DataPaginationResponseModel<UserPositionResponseModel>,
        DataPaginationResponseModel<SwitchRoleItem>> {

    override fun apply(
        it: DataPaginationResponseModel<UserPositionResponseModel>
    ): DataPaginationResponseModel<SwitchRoleItem> {
        return UserModelHandler.convertUserPositionSwitchRoleItem(it, isNotLoadMore)
    }

}
