/*
 * Generic Gson envelope exposing the payload under "data"; it is null when absent.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class DataResponseModel<T>(
    @SerializedName("data")
    val data: T? = null
)
