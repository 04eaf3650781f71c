/*
 * Converts a single user group response into a UserGroupItem as a stateless RxJava map step, via
 * UserModelHandler.convertUserGroup.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel

import io.reactivex.functions.Function

object CreateUserGroupMapper : Function<DataResponseModel<UserGroupResponseModel>, UserGroupItem> {
    override fun apply(it: DataResponseModel<UserGroupResponseModel>): UserGroupItem {
        // UserGroupMapper makes the very same call, so the two give equal results for equal input.
        return UserModelHandler.convertUserGroup(it)
    }
}
