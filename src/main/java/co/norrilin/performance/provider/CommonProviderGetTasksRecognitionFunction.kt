/*
 * Stateless RxJava map step that turns a paginated task response into paginated home items through
 * CommonModelHandler.convertRelatedGoalTaskRecognition.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function

/**
 * It is declared as an object because it holds no per-request state, so one shared instance serves
 * every stream.
 */
object CommonProviderGetTasksRecognitionFunction :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<HomeItem>>{
    override fun apply(it: DataPaginationResponseModel<TaskResponseModel>): DataPaginationResponseModel<HomeItem> {
        return CommonModelHandler.convertRelatedGoalTaskRecognition(it)
    }
}
