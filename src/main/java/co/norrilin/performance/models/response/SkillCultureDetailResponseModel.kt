/*
 * Decoded endorsement pairing the sender, the endorsed_at text and the skill; every field is
 * nullable.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class SkillCultureDetailResponseModel (
    @SerializedName("from") val from: UserResponseModel?,
    @SerializedName("endorsed_at") val endorsedAt: String?,
    @SerializedName("skill") val skill: SkillResponseModel?
)
