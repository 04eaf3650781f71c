/*
 * Gson model of one review: reviewer, weight, score, comment, scoring mark, reviewed strength and
 * weakness, and chosen marks per work attribute. Because every parameter has a default, Kotlin
 * emits a no-argument constructor, so keys missing from the JSON keep these defaults.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewResponseModel(

    @SerializedName("user")
    val user: UserResponseModel? = null,

    @SerializedName("weight")
    val weight: Int = 0,

    @SerializedName("score")
    val score: Double = 0.0,

    @SerializedName("comment")
    val comment: String? = "",

    @SerializedName("scoring_mark")
    val scoringMark: ScoringMarkResponseModel? = null,

    @SerializedName("strength")
    val strength: SkillReviewedResponseModel? = null,

    @SerializedName("weakness")
    val weakness: SkillReviewedResponseModel? = null,

    @SerializedName("review_choices")
    var reviewChoices: ArrayList<ReviewChoicesResponseModel>? = null,

    ) : BaseResponseModel() {

    /**
     * One chosen scoring mark, with the work attribute and scoring component it belongs to. Any of
     * the three may be null.
     */
    data class ReviewChoicesResponseModel(
        @SerializedName("scoring_mark") val scoringMark: ScoringMarkResponseModel? = null,
        @SerializedName("work_attribute") val workAttribute: ScoringTemplateResponseModel.WorkAttribute? = null,
        @SerializedName("scoring_component") val scoringComponent: ScoringComponentResponseModel? = null,
    ) : Serializable
}
