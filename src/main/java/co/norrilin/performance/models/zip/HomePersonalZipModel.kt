package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel

/**
 * The starred objectives, the page of objectives and that page's pagination. Each defaults to
 * null.
 */
class HomePersonalZipModel(
    val starredTaskResponseModels: ArrayList<TaskResponseModel>? = null,
    val taskResponseModels: ArrayList<TaskResponseModel>? = null,
    val paginationResponseModel: DataPaginationResponseModel.PaginationResponseModel? = null
)
