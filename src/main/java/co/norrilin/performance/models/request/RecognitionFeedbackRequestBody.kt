package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * A recognition or feedback for a colleague, optionally tied to an objective.
 */
data class RecognitionFeedbackRequestBody(

    @SerializedName("objective_id")
    val objectiveId: Int?,

    @SerializedName("recipient_id")
    val recipientId: Int?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("behaviors")
    val behaviors: ArrayList<BehaviorsRequestBody>

)
