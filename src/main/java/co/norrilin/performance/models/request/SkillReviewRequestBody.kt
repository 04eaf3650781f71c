package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * A strength or improvement given to a user, optionally on an objective.
 */
data class SkillReviewRequestBody(

    @SerializedName("skill_id")
    val skillId: Int,

    @SerializedName("comment")
    val comment: String?,

    @SerializedName("objective_id")
    val taskId: Int?,

    @SerializedName("user_id")
    val userId: Int?

)
