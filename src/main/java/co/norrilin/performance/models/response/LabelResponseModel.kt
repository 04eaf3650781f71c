/*
 * Gson model for label choices, holding a predefined list and an others list; either is null when
 * missing.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class LabelResponseModel(
    @SerializedName("predefined")
    val predefined: ArrayList<String>? = null,
    @SerializedName("others")
    val others: ArrayList<String>? = null
)
