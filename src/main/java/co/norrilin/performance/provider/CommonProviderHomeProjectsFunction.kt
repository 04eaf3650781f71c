package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.viewmodel.project.ItemHomeProjectViewModel
import io.reactivex.functions.Function

object CommonProviderHomeProjectsFunction:
    Function<DataPaginationResponseModel<TaskResponseModel>, ArrayList<ItemHomeProjectViewModel>?>{
    override fun apply(response: DataPaginationResponseModel<TaskResponseModel>): ArrayList<ItemHomeProjectViewModel>? {
        // When the response has no data the result is an empty list, and initHomeProjectViewModel is never
        // called; otherwise it builds the list.
        return  response.data?.let {
            CommonModelHandler.initHomeProjectViewModel(it)
        } ?: ArrayList()
    }
}
