package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel

/**
 * The manager and the direct reports of one position; either may be null.
 */
class SubordinateZipModel(
    val parent: UserPositionResponseModel? = null,
    val children: ArrayList<UserDirectReportsResponseModel>? = null
)
