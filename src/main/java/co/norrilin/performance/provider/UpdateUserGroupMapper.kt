/*
 * Converts a wrapped user-group response into a UserGroupItem, handing the whole wrapper rather
 * than just its data to UserModelHandler.convertUserGroup.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel

import io.reactivex.functions.Function

/**
 * Holds no fields, so this single object can back any number of streams.
 */
internal object UpdateUserGroupMapper :
    Function<@JvmSuppressWildcards DataResponseModel<UserGroupResponseModel>,
            UserGroupItem> {

    override fun apply(it: DataResponseModel<UserGroupResponseModel>): UserGroupItem {
        return UserModelHandler.convertUserGroup(it)
    }

}
