package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The approval requests to approve.
 */
data class ApproveGoalRequestBody(

    @SerializedName("request_ids")
    val requestIds: ArrayList<Int>

)
