/*
 * Per-behavior skill tally parsed by Gson, with separate performance and culture counts, an
 * optional total and optional icon metadata held in a nested type.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * totalCount is nullable and is not derived here from performanceCount and cultureCount.
 */
data class SkillValueResponseModel(
    @SerializedName("behavior_id") val behaviorId: Int,
    @SerializedName("behavior_title") val behaviorTitle: String,
    @SerializedName("performance_count") val performanceCount: Int,
    @SerializedName("culture_count") val cultureCount: Int,
    @SerializedName("total_count") val totalCount: Int?,
    @SerializedName("icon_image_attributes") val iconImageAttributes: ValueIconImageResponseModel?
) {
    /**
     * Icon address with its width and height, read from icon_image_attributes.
     */
    data class ValueIconImageResponseModel(
        @SerializedName("icon_url") val iconUrl: String,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int
    )
}
