/*
 * Carries an attachment comment as a Gson JSON body: the file's path, name and timestamp, plus
 * optional text, visibility, mentions and comment option.
 */
package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * path and filename have no default, so callers must pass them, even as null.
 */
class AttachmentCommentRequestBody(

    @SerializedName("public")
    private var isPublic: Boolean? = null,

    @SerializedName("path")
    private var path: String?,

    @SerializedName("filename")
    private var filename: String?,

    @SerializedName("comment")
    private var comment: String? = null,

    @SerializedName("file_timestamp")
    private var fileTimestamp: String? = null,

    @SerializedName("meta_mentions")
    private var metaMentions: ArrayList<MetaMentionRequestBody>? = null,

    @SerializedName("comment_option_id")
    private var commentOptionId: Int? = null

)
