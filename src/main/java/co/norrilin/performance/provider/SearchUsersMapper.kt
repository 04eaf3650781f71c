/*
 * Converts a page of user responses into a page of UserItem as a stateless RxJava map step,
 * delegating to UserModelHandler.convertUser.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserResponseModel

import io.reactivex.functions.Function

object SearchUsersMapper :
    Function<DataPaginationResponseModel<UserResponseModel>, DataPaginationResponseModel<UserItem>> {
    override fun apply(it: DataPaginationResponseModel<UserResponseModel>): DataPaginationResponseModel<UserItem> {
        // Takes no extra parameters, unlike the suggestion mappers.
        return UserModelHandler.convertUser(it)
    }
}
