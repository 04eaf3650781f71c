/*
 * Describes one mention inside comment text for Gson: the mentioned user and the span it covers,
 * given as start index and length.
 */
package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

class MetaMentionRequestBody (

	@SerializedName("user_id")
	var userId: Int? = null,

    @SerializedName("start_index")
	var startIndex: Int? = null,

	@SerializedName("length")
	var length: Int? = null

)
