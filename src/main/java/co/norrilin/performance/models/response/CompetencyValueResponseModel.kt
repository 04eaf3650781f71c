/*
 * Gson model of one competency value; an absent id, title or description keeps 0 or an empty
 * string.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class CompetencyValueResponseModel(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("description") val description: String = ""
)
