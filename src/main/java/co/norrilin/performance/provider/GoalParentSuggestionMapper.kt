/*
 * Stateless RxJava Function that hands a paginated task response to
 * GoalModelHandler.convertGoalParentSuggestion, which yields a page of ItemGoalViewModel.
 * GoalProvider.getGoalParentSuggestion applies it to each page the request emits.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.GoalModelHandler
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel
import io.reactivex.functions.Function

internal object GoalParentSuggestionMapper : Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<ItemGoalViewModel>> {
    override fun apply(it: DataPaginationResponseModel<TaskResponseModel>): DataPaginationResponseModel<ItemGoalViewModel> {
        return GoalModelHandler.convertGoalParentSuggestion(it)
    }
}
