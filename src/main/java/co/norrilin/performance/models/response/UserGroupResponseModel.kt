package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * A team with its members. memberships is null when the response leaves it out.
 */
data class UserGroupResponseModel(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("visibility")
    val visibility: String? = null,
    @SerializedName("memberships")
    val memberships: ArrayList<MembershipResponseModel>? = null
) : BaseResponseModel() {

    data class MembershipResponseModel(
        @SerializedName("user")
        val user: UserResponseModel? = null
    )
}
