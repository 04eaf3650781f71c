/*
 * Models one task log entry as Gson reads it from JSON: who acted and when, the event, an optional
 * comment or comment template, the affected object and its type, a text change and mentions. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor, and any key
 * missing from the payload keeps its default.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Some JSON keys differ from their property names: comment_option fills commentTemplate and object
 * fills obj, so code that works from the JSON keys must use these property names.
 */
data class TaskLogResponseModel(
    @SerializedName("done_at")
    val doneAt: String? = null,
    @SerializedName("user")
    val user: UserResponseModel? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("comment_option")
    val commentTemplate: CommentTemplateResponseModel? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("object")
    val obj: Object? = null,
    @SerializedName("object_type")
    val objectType: String? = null,
    @SerializedName("text")
    val text: TextLogResponseModel? = null,
    @SerializedName("meta_mentions")
    val metaMentions: ArrayList<MetaMentionResponseModel>? = null,
) {

    /**
     * Nested payload for the affected object, where the objective key maps to task. Most fields
     * are nullable, but size and reviewWeight default to 0, so an absent key cannot be told apart
     * from an explicit zero.
     */
    data class Object(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("filename")
        val filename: String? = null,
        @SerializedName("size")
        val size: Int = 0,
        @SerializedName("state")
        val state: String? = null,
        @SerializedName("user")
        val user: UserResponseModel? = null,
        @SerializedName("role")
        val role: String? = null,
        @SerializedName("review_weight")
        val reviewWeight: Int = 0,
        @SerializedName("state_medium_icon_url")
        val stateMediumIconUrl: String? = null,
        @SerializedName("state_small_icon_url")
        val stateSmallIconUrl: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("skill")
        val skill: String? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("file_timestamp")
        val fileTimestamp: String? = null,
        @SerializedName("from")
        val from: UserResponseModel? = null,
        @SerializedName("to")
        val to: UserResponseModel? = null,
        @SerializedName("objective")
        val task: TaskResponseModel? = null,
        @SerializedName("download_url")
        val downloadUrl: String? = null,
    ) : BaseResponseModel()
}
