package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.zip.HomePersonalZipModel
import io.reactivex.functions.BiFunction

/**
 * Both inputs must be DataPaginationResponseModel or the casts throw. The first (starred) list
 * fills the first slot; the second gives the task list and the pagination.
 */
@Suppress("UNCHECKED_CAST")
class TasksHomePersonalCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(o: T1, o1: T2): R {
        val oModel = o as DataPaginationResponseModel<TaskResponseModel>
        val o1Model = o1 as DataPaginationResponseModel<TaskResponseModel>
        return HomePersonalZipModel(oModel.data, o1Model.data, o1Model.pagination) as R
    }
}
