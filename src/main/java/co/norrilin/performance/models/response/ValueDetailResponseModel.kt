/*
 * Gson model of one endorsement: the endorsing user, the endorsement time as unparsed text, and
 * the value.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ValueDetailResponseModel(
        @SerializedName("from")
        val from: UserResponseModel?,
        @SerializedName("endorsed_at")
        val endorsedAt: String,
        @SerializedName("value")
        val value: ValueResponseModel?
)
