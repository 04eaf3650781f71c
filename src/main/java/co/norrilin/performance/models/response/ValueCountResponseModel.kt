/*
 * Gson model pairing a behavior with its performance, culture and total counts.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * The icon reuses the nested icon type from SkillValueResponseModel; behaviorTitle is nullable
 * but, unlike the id and icon, has no default, so Kotlin callers must pass it.
 */
data class ValueCountResponseModel(
    @SerializedName("behavior_id")
    val behaviorId: Int? = null,
    @SerializedName("behavior_title")
    val behaviorTitle: String?,
    @SerializedName("icon_image_attributes")
    val behaviorImage: SkillValueResponseModel.ValueIconImageResponseModel? = null,
    @SerializedName("performance_count")
    val performanceCount: Int,
    @SerializedName("culture_count")
    val cultureCount: Int,
    @SerializedName("total_count")
    val totalCount: Int
)
