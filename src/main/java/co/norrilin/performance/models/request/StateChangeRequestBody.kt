package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Moves an objective to a new state, for example "completed", with an optional comment.
 */
data class StateChangeRequestBody(

    @SerializedName("state")
    val state: String?,

    @SerializedName("comment")
    val comment: String?,

    @SerializedName("meta_mentions")
    val metaMentions: ArrayList<MetaMentionRequestBody>?,

    @SerializedName("delete_children")
    val deleteChildren: Boolean

)
