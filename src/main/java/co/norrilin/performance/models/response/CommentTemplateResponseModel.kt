/*
 * Comment template reply from Gson: template id and text, plus the inherited id and timestamps.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class CommentTemplateResponseModel(
        @SerializedName("comment_template_id") val commentTemplateId: Int? = null,
        @SerializedName("text") val text: String? = null
): BaseResponseModel()
