/*
 * Task totals for running, completed and reviewed, parsed from JSON with Gson.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * Each count defaults to 0.
 */
data class TaskCountResponseModel(
    @SerializedName("running") val running: Int = 0,
    @SerializedName("completed") val completed: Int = 0,
    @SerializedName("reviewed") val reviewed: Int = 0
)
