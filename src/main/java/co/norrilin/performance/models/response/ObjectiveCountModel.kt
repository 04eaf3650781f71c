/*
 * Gson-mapped holder of the total objective count and total weight, both integers.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ObjectiveCountModel(
    @SerializedName("total_objectives")
    val totalObjective:Int,
    @SerializedName("total_weights")
    val totalWeights:Int
)
