/*
 * Score of one type for a user: the peer count, plus personal and average scopes, either of which
 * may be absent.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ScoreResponseModel (
    @SerializedName("type") val type: String,
    @SerializedName("peers_count") val peersCount: Int,
    @SerializedName("personal") val personal: ScoreScopeResponseModel?,
    @SerializedName("average") val average: ScoreScopeResponseModel?
)
