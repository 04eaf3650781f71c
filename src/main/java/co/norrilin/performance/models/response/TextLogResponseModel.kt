/*
 * Holds a text change's action with its new and previous values; keys missing from the JSON stay
 * empty strings.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class TextLogResponseModel(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("new_value")
    val newValue: String = "",
    @SerializedName("previous_value")
    val previousValue: String = "",
)
