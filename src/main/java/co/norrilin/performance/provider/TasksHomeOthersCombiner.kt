/*
 * Zip function that merges two workload responses into one HomeOthersZipModel, leaving its first
 * slot null.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.WorkloadOtherResponseModel
import co.norrilin.performance.models.zip.HomeOthersZipModel
import io.reactivex.functions.BiFunction

class TasksHomeOthersCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(o: T1, o1: T2): R {
        val o1Model = o1 as DataResponseModel<*>
        val oModel = o as DataResponseModel<*>
        // The first argument's data fills the second slot and the second argument's data fills the
        // third. Any input that is not a DataResponseModel throws ClassCastException.
        return HomeOthersZipModel(null, oModel.data as ArrayList<WorkloadOtherResponseModel>?, o1Model.data as ArrayList<WorkloadOtherResponseModel>?) as R
    }
}
