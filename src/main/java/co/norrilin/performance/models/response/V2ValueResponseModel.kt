/*
 * Gson model for one behavior's tallies, split into performance and culture counts, with an
 * optional total and optional icon data held in a nested class.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class V2ValueResponseModel(
    @SerializedName("behavior_id")
    val behaviorId: Int,
    @SerializedName("behavior_title")
    val behaviorTitle: String,
    @SerializedName("performance_count")
    val performanceCount: Int,
    @SerializedName("culture_count")
    val cultureCount: Int,
    @SerializedName("total_count")
    val totalCount: Int?,
    @SerializedName("icon_image_attributes")
    val iconImageAttributes: V2ValueIconImageResponseModel?
) {
    /**
     * Icon URL with its width and height; the outer iconImageAttributes field is nullable, so this
     * object may be absent.
     */
    data class V2ValueIconImageResponseModel(
        @SerializedName("icon_url")
        val iconUrl: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int
    )
}
