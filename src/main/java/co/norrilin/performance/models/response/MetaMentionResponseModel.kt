/*
 * Gson model for a mention: the mentioned user, its start index and its length.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

class MetaMentionResponseModel(
    @SerializedName("user") val user: UserResponseModel? = null,
    @SerializedName("start_index") val startIndex: Int = 0,
    @SerializedName("length") val length: Int = 0
)
