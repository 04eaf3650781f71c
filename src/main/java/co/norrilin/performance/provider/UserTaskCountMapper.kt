package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.TaskCountResponseModel

import io.reactivex.functions.Function

internal object UserTaskCountMapper :
    Function<@JvmSuppressWildcards DataResponseModel<TaskCountResponseModel>, TaskCountResponseModel> {

    /**
     * Passes the payload through unwrapped. A response with no data gives all counts 0.
     */
    override fun apply(it: DataResponseModel<TaskCountResponseModel>): TaskCountResponseModel {
        return it.data ?: TaskCountResponseModel()
    }

}
