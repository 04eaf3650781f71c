package co.norrilin.performance.models.request

import co.norrilin.performance.models.response.ScoringTemplateResponseModel.WorkAttributeRequest
import com.google.gson.annotations.SerializedName

/**
 * The body of a review create or update, built by ReviewSummaryViewModel from the wizard's
 * summary. Gson leaves null fields out.
 */
class ReviewRequestBody(
    @SerializedName("comment")
    val comment: String?,

    @SerializedName("scoring_mark_id")
    val scoringMarkId: Int?,

    @SerializedName("work_attributes")
    val workAttributes: ArrayList<WorkAttributeRequest>?,

    @SerializedName("strength")
    val strength: Skill?,

    @SerializedName("weakness")
    val weakness: Skill?
) {
    /**
     * A strength or improvement given with the review; skillId is null or -1 for a new skill typed
     * by the reviewer.
     */
    class Skill(
        @SerializedName("skill_id")
        val skillId: Int?,

        @SerializedName("skill")
        val skill: String?,

        @SerializedName("comment")
        val comment: String?
    )
}
