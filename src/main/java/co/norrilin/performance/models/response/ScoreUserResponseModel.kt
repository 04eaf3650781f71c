/*
 * Pairs a type with its list of scores, which may be null.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ScoreUserResponseModel (
    @SerializedName("type") val type: String,
    @SerializedName("scores") val scores: List<ScoreResponseModel>?
)
