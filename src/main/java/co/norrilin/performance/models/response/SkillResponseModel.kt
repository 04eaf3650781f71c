/*
 * Decodes one skill entry from JSON: the skill text, its culture_id, and the performance, culture,
 * strength, weakness and from tallies, each read as an Int.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class SkillResponseModel(

    @SerializedName("culture_id") val cultureId: Int,
    @SerializedName("performance_count") val performanceCount: Int,
    @SerializedName("culture_count") val cultureCount: Int,
    @SerializedName("skill") val skill: String,
    @SerializedName("strength_count")val strengthCount: Int,
    @SerializedName("weakness_count") val weaknessCount: Int,
    @SerializedName("from_count") val from_count: Int
)
