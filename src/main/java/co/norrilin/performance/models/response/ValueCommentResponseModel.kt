/*
 * Gson model for a comment one user left on a behavior, which may be tied to an objective and
 * carries its source and creation time as raw strings.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ValueCommentResponseModel(
    @SerializedName("behavior_id")
    val behaviorId: Int? = null,
    @SerializedName("behavior_title")
    val title: String? = null,
    @SerializedName("from_user")
    val fromUser: UserResponseModel,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("objective")
    val objective: CommentObjective? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
) {
    /**
     * Reference to an objective: a numeric id with a name that may be null.
     */
    data class CommentObjective(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String?
    )
}
