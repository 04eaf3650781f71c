/*
 * Converts a page of user responses into a page of assigner suggestion items as an RxJava map
 * step, through UserModelHandler.convertAssignerSuggestion.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.AssignerSuggestionItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserResponseModel

import io.reactivex.functions.Function

class AssignerSuggestionMapper(private val olderThan: Int?) :
    Function<DataPaginationResponseModel<UserResponseModel>, DataPaginationResponseModel<AssignerSuggestionItem>> {
    override fun apply(data: DataPaginationResponseModel<UserResponseModel>)
            : DataPaginationResponseModel<AssignerSuggestionItem> {
        // Unlike the assignee mapper, only olderThan is passed here, and it may be null.
        return UserModelHandler.convertAssignerSuggestion(data, olderThan)
    }
}
