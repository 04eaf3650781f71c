package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * The scoring template named on an objective. showOption is "label_only", "score_only" or
 * "score_and_label".
 */
data class ScoringTemplateNameResponseModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("show_option") val showOption: String? = null
) : BaseResponseModel()
