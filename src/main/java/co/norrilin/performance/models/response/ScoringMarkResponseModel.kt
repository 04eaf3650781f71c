package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One mark of a scoring scale. colorHex is stored without the leading #. The id is declared here
 * rather than inherited, so callers can smart cast it after a null check.
 */
data class ScoringMarkResponseModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("score") val score: Double? = null,
    @SerializedName("percentage") val percentage: Float? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("color_hex") val colorHex: String? = null,
    @SerializedName("show_strength") val isShowStrength: Boolean = true,
    @SerializedName("show_weakness") val isShowWeakness: Boolean = true,
    @SerializedName("require_strength") val isRequireStrength: Boolean = true,
    @SerializedName("require_weakness") val isRequireWeakness: Boolean = true
) : Serializable
