/*
 * Holds one skill review parsed by Gson: the skill, an optional comment, the giving and receiving
 * users, and the objective or behavior it concerned.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "objective" fills the property named task; skill defaults to an empty string, every
 * other field to null.
 */
data class SkillReviewedResponseModel(
    @SerializedName("type") val type : String? = null,
    @SerializedName("skill") val skill : String? = "",
    @SerializedName("comment") val comment : String? = null,
    @SerializedName("from") val from : UserResponseModel? = null,
    @SerializedName("to") val to : UserResponseModel? = null,
    @SerializedName("objective") val task: TaskResponseModel? = null,
    @SerializedName("behavior") val behavior: BehaviorResponseModel? = null
): BaseResponseModel()
