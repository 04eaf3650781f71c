package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One rated question of a scoring template. ordering "best_to_worst" keeps the marks in server
 * order; any other value shows them reversed.
 */
data class ScoringComponentResponseModel(
    @SerializedName("question") val question: String? = null,
    @SerializedName("ordering") val ordering: String? = null,
    @SerializedName("scoring_marks") val scoringMarks: ArrayList<ScoringMarkResponseModel>? = null
) : Serializable
