/*
 * Gson model of another user's workload: the user and their tasks, read from the objectives key.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class WorkloadOtherResponseModel(
        @SerializedName("user")
        val user: UserResponseModel? = null,
        @SerializedName("objectives")
        val tasks: ArrayList<TaskResponseModel>? = null
)
