package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.ScoreUserResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.response.UserResponseModel
import co.norrilin.performance.models.response.V2ValueResponseModel

/**
 * Everything the profile feed is built from. Each part defaults to null, so the user part and
 * the period-dependent parts can be filled by separate requests.
 */
class ProfileZipModel(
    val user: UserResponseModel? = null,
    val parent: UserPositionResponseModel? = null,
    val children: ArrayList<UserDirectReportsResponseModel>? = null,
    val userScore: ScoreUserResponseModel? = null,
    val taskReviewed: ArrayList<TaskResponseModel>? = null,
    val strengthValue: DataPaginationResponseModel<V2ValueResponseModel>? = null,
    val weaknessValue: DataPaginationResponseModel<V2ValueResponseModel>? = null,
    val skillStrength: DataPaginationResponseModel<V2ValueResponseModel>? = null,
    val skillWeakness: DataPaginationResponseModel<V2ValueResponseModel>? = null,
    val taskCurrent: DataPaginationResponseModel<TaskResponseModel>? = null
)
