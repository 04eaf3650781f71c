/*
 * Converts a page of user responses into a page of follower suggestion items, reusing
 * AssigneeSuggestionItem as the output type, via UserModelHandler.convertSuggestionFollowers.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserResponseModel

import io.reactivex.functions.Function

class FollowersSuggestionMapper(private val selectedUsers: IntArray?, private val olderThan: Int?) :
    Function<DataPaginationResponseModel<UserResponseModel>, DataPaginationResponseModel<AssigneeSuggestionItem>> {
    override fun apply(data: DataPaginationResponseModel<UserResponseModel>)
            : DataPaginationResponseModel<AssigneeSuggestionItem> {
        // Same inputs as AssigneeSuggestionMapper, but a different conversion is called.
        return UserModelHandler.convertSuggestionFollowers(data, selectedUsers, olderThan)
    }
}
