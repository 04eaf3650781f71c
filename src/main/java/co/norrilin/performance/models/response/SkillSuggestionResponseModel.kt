/*
 * Gson target that splits skill suggestions into two lists of SkillResponseModel: predefined and
 * others.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Either list defaults to null.
 */
class SkillSuggestionResponseModel(
    @SerializedName("predefined") val predefined: ArrayList<SkillResponseModel>? = null,
    @SerializedName("others") val others: ArrayList<SkillResponseModel>? = null
)
