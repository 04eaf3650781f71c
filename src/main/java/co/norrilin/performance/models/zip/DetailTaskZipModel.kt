/*
 * Unwraps the responses loaded for one task into plain fields. The task, its states, its child
 * objectives and its attachments keep only their data, while the task log stays a whole pagination
 * response and may itself be null.
 */
package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.AttachmentResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.StateResponseModel
import co.norrilin.performance.models.response.TaskLogResponseModel
import co.norrilin.performance.models.response.TaskResponseModel

/**
 * The five responses behind the task detail screen, unwrapped. Each field is null when its
 * response carried no data.
 */
class DetailTaskZipModel(
    task: DataResponseModel<TaskResponseModel>,
    val taskLogResponseModels: DataPaginationResponseModel<TaskLogResponseModel>?,
    states: DataResponseModel<ArrayList<StateResponseModel>>,
    objectives: DataPaginationResponseModel<TaskResponseModel>,
    attachments: DataResponseModel<ArrayList<AttachmentResponseModel>>
) {
    val taskResponseModel: TaskResponseModel? = task.data
    val stateResponseModels: ArrayList<StateResponseModel>? = states.data
    /**
     * Only the data list of this pagination response is kept; its paging information is not
     * carried over.
     */
    val taskChildResponseModel: ArrayList<TaskResponseModel>? = objectives.data
    val attachmentResponseModel: ArrayList<AttachmentResponseModel>? = attachments.data
}
