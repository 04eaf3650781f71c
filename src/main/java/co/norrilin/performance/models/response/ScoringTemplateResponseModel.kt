/*
 * Holds a scoring template's settings as Gson-mapped fields, each tied to a snake_case JSON key by
 * @SerializedName. Nested WorkAttribute pairs an id with a name, while WorkAttributeRequest
 * carries an id, comment and scoring mark id and is built up through chained setters that each
 * return the same instance.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only work_attributes defaults to an empty list; every other field defaults to null when left out
 * of the constructor call.
 */
data class ScoringTemplateResponseModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("rating_type") val ratingType: String? = null,
    @SerializedName("scoring_mechanism") val scoringMechanism: String? = null,
    @SerializedName("formula_calculation") val formulaCalculation: String? = null,
    @SerializedName("question") val question: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("comment_question") val commentQuestion: String? = null,
    @SerializedName("recognition_question") val recognitionQuestion: String? = null,
    @SerializedName("feedback_question") val feedbackQuestion: String? = null,
    @SerializedName("work_attributes") val workAttributes: ArrayList<WorkAttribute>? = ArrayList(),
    @SerializedName("state") val state: String? = null,
    @SerializedName("scoring_components") val scoringComponents: ArrayList<ScoringComponentResponseModel>? = null
) : BaseResponseModel() {

    data class WorkAttribute(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("name") var name: String? = null) : Serializable

    /**
     * Takes no constructor arguments, so every field stays null until one of the setters below
     * assigns it.
     */
    class WorkAttributeRequest: Serializable{
        @SerializedName("id")
        var id: Int? = null
        @SerializedName("comment")
        var comment: String? = null
        @SerializedName("scoring_mark_id")
        var scoringMarkId: Int? = null

        /**
         * Returns this after assigning, so calls chain, e.g.
         * WorkAttributeRequest().setId_2(3).setComment_2("ok"); passing null clears the field.
         */
        fun setId_2(id: Int?): WorkAttributeRequest {
            apply { this.id = id }
            return this
        }


        fun setComment_2(comment: String?): WorkAttributeRequest {
            apply { this.comment = comment }
            return this
        }

        fun setScoringMarkId_2(scoringMarkId: Int?): WorkAttributeRequest {
            apply { this.scoringMarkId = scoringMarkId }
            return this
        }
    }
}
