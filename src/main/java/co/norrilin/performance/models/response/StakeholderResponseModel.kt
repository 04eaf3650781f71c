/*
 * One stakeholder entry parsed by Gson: a user, their role, placement and review weight.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * visible defaults to true and reviewWeight to 0; user, role and placementId default to null.
 */
data class StakeholderResponseModel(
    @SerializedName("user") val user: UserResponseModel? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("visible") val visible: Boolean = true,
    @SerializedName("placement_id") val placementId: Int? = null,
    @SerializedName("review_weight") val reviewWeight: Int = 0
)
