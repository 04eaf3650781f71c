package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.ObjectiveCountModel

/**
 * The objective count and the approval state, fetched together for the personal home page.
 */
class HomePersonalApprovalZipModel(
    val count: ObjectiveCountModel? = null,
    val approval: ApprovalResponseModel? = null
)
