/*
 * Describes one position entry decoded by Gson, nesting the user, the managed group and
 * UserInfoResponseBody attributes as optional child objects.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * Scalars default to 0, empty string or false, while nested objects and state, workloadStatus and
 * jobTitle default to null and need null checks.
 */
data class UserPositionResponseModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("profile_picture")
    val profilePicture: String = "",
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("workload_status")
    val workloadStatus: String? = null,
    @SerializedName("parent_id")
    val parentId: Int = 0,
    @SerializedName("user")
    val user: UserResponseModel? = null,
    @SerializedName("managed_group")
    val managedGroup: ManagedGroupResponseModel? = null,
    @SerializedName("info")
    val info: UserInfoResponseBody? = null,
    @SerializedName("placement_id")
    val placementId: Int = 0,
    @SerializedName("being_used")
    val beingUsed: Boolean = false,
    @SerializedName("is_current")
    val isCurrent: Boolean = false,
    @SerializedName("job_title")
    val jobTitle: String?= null,
    @SerializedName("unseen_count")
    val unseenCount: Int = 0
) {

    /**
     * Managed group's label and name, both nullable.
     */
    data class ManagedGroupResponseModel(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("name")
        val name: String? = null
    )
}
