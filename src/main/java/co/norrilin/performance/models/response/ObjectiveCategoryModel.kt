/*
 * Gson model for an objective category with a weight and two colours given as hex digits. The
 * getters prefix the digits with '#' and parse them into Android colour ints. A companion helper
 * pulls the category out of a parent JSON object.
 */
package co.norrilin.performance.models.response

import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class ObjectiveCategoryModel(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("weight") val weight: Double,
    @SerializedName("color_hex") val colorHex: String,
    @SerializedName("bg_color_hex") val bgColorHex: String
) {

    /**
     * For example, colorHex "FF0000" becomes "#FF0000" and parses to the int for opaque red.
     */
    fun getFormattedColorHex(): Int = Color.parseColor("#$colorHex")

    fun getFormattedBgColorHex(): Int = Color.parseColor("#$bgColorHex")

    companion object {
        // Returns null if the key is missing and a JsonNull marker if it holds null. Otherwise the
        // element is written to JSON text and read back as a model.
        fun getObjectiveCategory(obj: JsonObject): Any? {
            return if (obj.has("objective_category")) {
                val element = obj.get("objective_category")
                if (element.isJsonNull) JsonNull()
                else Gson().fromJson(
                    Gson().toJson(element),
                    ObjectiveCategoryModel::class.java
                )
            } else {
                null
            }
        }
    }
}
