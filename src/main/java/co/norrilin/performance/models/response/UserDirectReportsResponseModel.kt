package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * A direct report with the positions they hold. A missing id reads as 0, and missing name or
 * picture as an empty string, as in UserPositionResponseModel.
 */
data class UserDirectReportsResponseModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("profile_picture")
    val profilePicture: String = "",
    @SerializedName("positions")
    val positions: ArrayList<UserPositionResponseModel> = ArrayList()
)
