/*
 * Zip function that merges two paginated user-group responses into a HomeTeamsZipModel.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel
import co.norrilin.performance.models.zip.HomeTeamsZipModel
import io.reactivex.functions.BiFunction

class TasksHomeTeamsCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(o: T1, o1: T2): R {
        val o1Model = o1 as DataPaginationResponseModel<*>
        val oModel = o as DataPaginationResponseModel<*>

        // The first argument's data becomes the first list and the second argument's data becomes
        // the second. The casts throw if an input is not a DataPaginationResponseModel.
        return HomeTeamsZipModel(oModel.data as ArrayList<UserGroupResponseModel>?, o1Model.data as ArrayList<UserGroupResponseModel>?) as R
    }
}
