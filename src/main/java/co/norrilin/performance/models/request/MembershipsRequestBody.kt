package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Class for memberships Request Parameters
 */
class MembershipsRequestBody (

    @SerializedName("user_id")
    var userId: Int? = null

)
