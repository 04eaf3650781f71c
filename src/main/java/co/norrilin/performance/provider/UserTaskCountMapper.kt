package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.TaskCountResponseModel

import io.reactivex.functions.Function

internal object UserTaskCountMapper :
    Function<@JvmSuppressWildcards DataResponseModel<TaskCountResponseModel>, TaskCountResponseModel?> {

    /**
     * Passes the payload through unwrapped. It is null when the response carries no data.
     */
    override fun apply(it: DataResponseModel<TaskCountResponseModel>): TaskCountResponseModel? {
        return it.data
    }

}
