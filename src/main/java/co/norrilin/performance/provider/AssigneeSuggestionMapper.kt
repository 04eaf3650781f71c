/*
 * Converts a page of user responses into a page of assignee suggestion items for use as an RxJava
 * map step; the work is done by UserModelHandler.convertAssigneeSuggestion.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserResponseModel

import io.reactivex.functions.Function

class AssigneeSuggestionMapper(private val selectedUsers: IntArray?, private val olderThan: Int?) :
    Function<DataPaginationResponseModel<UserResponseModel>, DataPaginationResponseModel<AssigneeSuggestionItem>> {
    override fun apply(data: DataPaginationResponseModel<UserResponseModel>)
            : DataPaginationResponseModel<AssigneeSuggestionItem> {
        // Both constructor values are passed as given, null included.
        return UserModelHandler.convertAssigneeSuggestion(data, selectedUsers, olderThan)
    }
}
