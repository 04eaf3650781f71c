/*
 * Gson model for a metric's values and progress, with a deserializer that re-reads two loosely
 * typed fields. The deserializer first maps every field by reflection. It then overwrites unit and
 * progress colour hex straight from the JSON object. The unit and progressColorHex getters return
 * those values only when a string ended up there.
 */
package co.norrilin.performance.models.response

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class MetricResponseModel(
    @SerializedName("description") val description: String = "",
    @SerializedName("unit") var _unit: Any? = null,
    @SerializedName("unit_icon") val unitIcon: String = "",
    @SerializedName("roll_up") val rollUp: String? = "",
    @SerializedName("starting_value") val startingValue: Double = 0.0,
    @SerializedName("progress_color") val progressColor: Int = 0,
    @SerializedName("progress_percentage") val progressPercentage: Double = 0.0,
    @SerializedName("current_value") val currentValue: Double = 0.0,
    @SerializedName("expected_progress_value") val expectedProgressValue: Double = 0.0,
    @SerializedName("target_value") val targetValue: Double = 0.0,
    @SerializedName("progress_color_hex") var _progressColorHex: Any? = null
) : BaseResponseModel() {

    /**
     * Returns null both when the key was absent and when it held JSON null, because a JsonNull
     * marker is not a String.
     */
    val unit: String?
        get() = if (_unit is String) _unit as String else null

    val progressColorHex: String?
        get() = if (_progressColorHex is String) _progressColorHex as String else null

    class MetricResponseDeserializer : JsonDeserializer<MetricResponseModel> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): MetricResponseModel {
            // A fresh Gson has no adapter registered for this type, so this call does not re-enter
            // this deserializer.
            val model = Gson().fromJson(json, MetricResponseModel::class.java)
            val jsonObject = json.asJsonObject

            model._unit = getString(jsonObject, "unit")
            model._progressColorHex = getString(jsonObject, "progress_color_hex")
            return model
        }

        /**
         * Gives null for a missing key, a JsonNull marker for an explicit null, and otherwise the
         * element's string form, so a numeric unit 5 becomes "5".
         */
        private fun getString(obj: JsonObject, key: String): Any? {
            return if (obj.has(key)) {
                val element = obj.get(key)
                if (element.isJsonNull) JsonNull() else element.asString
            } else {
                null
            }
        }
    }
}
