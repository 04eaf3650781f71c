/*
 * Wraps the list inside a sub-goal API response in a HomeOthersZipModel. This is the first map
 * step of GoalProvider.getGoalChildList, before GoalChildListConverter turns the result into
 * HomeItem rows.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.WorkloadOtherResponseModel
import co.norrilin.performance.models.zip.HomeOthersZipModel
import io.reactivex.functions.Function

internal object GoalChildListMapper : Function<DataResponseModel<ArrayList<WorkloadOtherResponseModel>>, HomeOthersZipModel> {
    override fun apply(model: DataResponseModel<ArrayList<WorkloadOtherResponseModel>>): HomeOthersZipModel {
        return HomeOthersZipModel(model.data)
    }
}
