/*
 * Gson model of a value's icon image: its secure_url link and the image's width and height.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ValueIconImageResponseModel(
        @SerializedName("secure_url")
        val secureUrl: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int
)
