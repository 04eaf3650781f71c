package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The approval requests to reject, with the reason.
 */
data class RejectGoalRequestBody(

    @SerializedName("request_ids")
    val requestIds: ArrayList<Int>,

    @SerializedName("comment")
    val comment: String

)
