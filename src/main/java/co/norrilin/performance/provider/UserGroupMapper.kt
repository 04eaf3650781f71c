/*
 * Converts a single user group response into a UserGroupItem as a stateless RxJava map step.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel

import io.reactivex.functions.Function

object UserGroupMapper :
    Function<DataResponseModel<UserGroupResponseModel>, UserGroupItem> {
    override fun apply(it: DataResponseModel<UserGroupResponseModel>): UserGroupItem {
        // Same conversion as CreateUserGroupMapper; the two differ only in name.
        return UserModelHandler.convertUserGroup(it)
    }
}
