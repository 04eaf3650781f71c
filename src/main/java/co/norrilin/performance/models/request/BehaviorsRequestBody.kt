package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Behaviors Request Body, skill key is transient so it is not serialized.
 */
data class BehaviorsRequestBody(

    @SerializedName("id")
    var id: Int? = null ,

    @Transient
    @SerializedName("skill")
    var skill: String? = null ,

    @SerializedName("comment")
    var comment: String? = null,

    @SerializedName("type")
    var behaviorType: String? = null
)
