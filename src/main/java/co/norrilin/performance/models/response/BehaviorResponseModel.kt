/*
 * Gson model of one behavior with id, title, type string and deleted flag; absent fields keep -1,
 * empty strings and false.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class BehaviorResponseModel(
        @SerializedName("id") val id: Int = -1,
        @SerializedName("title") val title: String = "",
        @SerializedName("behavior_type") val behaviorType: String = "",

        @SerializedName("deleted") val deleted: Boolean = false
)
