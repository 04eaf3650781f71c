/*
 * Entry point for goal-related network calls: each method gets a service from
 * ApiNetwork.startService and returns that call's Observable, sometimes with map steps chained on.
 * The create and update writes pass false to startService, while every read uses the default
 * argument. Reads convert raw responses into screen models through GoalModelHandler or the small
 * mapper objects in this package.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.GoalModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.request.GoalRequestBody
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.ui.goal.CreateGoalNavigator
import co.norrilin.performance.viewmodel.goal.CreateGoalViewModel
import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel
import io.reactivex.Observable

object GoalProvider {

    @JvmStatic
    fun createGoal(body: GoalRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService(false).createGoal(body)
    }

    @JvmStatic
    fun updateGoal(goalId: Int, body: GoalRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService(false).updateGoal(goalId, body)
    }

    @JvmStatic
    fun getGoalForUpdate(navigator: CreateGoalNavigator, goalId: Int): Observable<CreateGoalViewModel> {
        // The navigator is passed to the converter together with the task response, and the
        // CreateGoalViewModel is built from both.
        return ApiNetwork.startService().getTaskV3(goalId).map {
            GoalModelHandler.convertGoalForUpdate(navigator, it)
        }
    }

    @JvmStatic
    fun getGoalParentSuggestion(
        q: String?,
        periodBegin: String?,
        periodEndBefore: String?,
        goalId: Int?,
        assignerId: Int?,
        assigneeIds: IntArray
    ): Observable<DataPaginationResponseModel<ItemGoalViewModel>> {
        // The four literal strings are sent as trailing arguments on every call, and callers
        // cannot change them.
        return ApiNetwork.startService()
            .getGoalParentsSuggestions(q, periodBegin, periodEndBefore, goalId, assignerId, assigneeIds, "running", "completed", "reviewed", "edited")
            .map(GoalParentSuggestionMapper)
    }

    @JvmStatic
    fun getGoalChildList(goalId: Int): Observable<ArrayList<HomeItem>> {
        // There are two map steps: the response is first wrapped in a HomeOthersZipModel, then
        // converted into HomeItem rows.
        return ApiNetwork.startService().getSubGoals(goalId).map(GoalChildListMapper).map(GoalChildListConverter)
    }

    @JvmStatic
    fun getObjectiveCategories(): Observable<DataResponseModel<ArrayList<ObjectiveCategoryModel>>> {
        return ApiNetwork.startService().getObjectiveCategories()
    }

}
