package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The new current value of an objective's metric.
 */
data class UpdateCurrentValueRequestBody(

    @SerializedName("current_value")
    val currentValue: Double?

)
