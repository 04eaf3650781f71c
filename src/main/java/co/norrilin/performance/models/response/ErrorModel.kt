/*
 * Error code and message from an error body; both have non-null defaults.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
