/*
 * Request body for a plain comment, serialized by Gson with its mention ranges and an optional
 * comment option id.
 */
package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

class CommentRequestBody(

	@SerializedName("comment")
	private var comment: String? = null ,

	@SerializedName("meta_mentions")
	private var metaMentions: ArrayList<MetaMentionRequestBody>? = null,

	@SerializedName("comment_option_id")
	private var commentOptionId: Int? = null

)
