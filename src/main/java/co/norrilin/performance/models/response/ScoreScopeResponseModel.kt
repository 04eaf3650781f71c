/*
 * Figures for one score scope: a numeric score, an optional scoring mark, man-days and an
 * objective count, the last read as a Double.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ScoreScopeResponseModel (
    @SerializedName("score") val score: Double,
    @SerializedName("scoring_mark") val scoringMark: ScoringMarkResponseModel?,
    @SerializedName("mandays") val manDays: Double,
    @SerializedName("objective_count") val objectiveCount: Double,
)
