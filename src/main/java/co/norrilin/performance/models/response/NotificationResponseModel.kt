/*
 * Gson model for a notification: who acted, the event, its seen state, optional HTML and the
 * resource it points at.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class NotificationResponseModel(
    @SerializedName("done_at") val doneAt: String? = null,
    @SerializedName("user") val user: UserResponseModel? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("id") val id: Int,
    @SerializedName("seen") val isSeen: Boolean? = false,
    @SerializedName("resource") val resource: ResourceResponseModel? = null,
    @SerializedName("html") val html: String? = null
) {
    /**
     * Describes the resource a notification refers to. subType, behaviorId and behaviorType have
     * no defaults, so Kotlin callers must pass them.
     */
    data class ResourceResponseModel(
        @SerializedName("type") val type: String? = null,
        @SerializedName("sub_type") val subType: String,
        @SerializedName("behavior_id") val behaviorId: Int,
        @SerializedName("behavior_type") val behaviorType: String
    ) : BaseResponseModel()
}
