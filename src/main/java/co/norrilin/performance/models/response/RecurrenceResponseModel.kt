/*
 * Maps a recurrence rule from JSON, and reads an optional "recurrence" member of a raw JsonObject
 * into that model.
 */
package co.norrilin.performance.models.response

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class RecurrenceResponseModel(

    @field:SerializedName("every")
    val every: Int,

    @field:SerializedName("type")
    val type: String,

    @field:SerializedName("state")
    val state: String,

    @field:SerializedName("next_date")
    val nextDate: String
) {
    companion object {
        fun getRecurrence(obj: JsonObject): Any? {
            if (obj.has("recurrence")) {
                val element = obj["recurrence"]

                // Three outcomes: null if the key is absent, a JsonNull if its value is JSON null,
                // else the parsed model.
                return if (element.isJsonNull) {
                    JsonNull()
                } else {
                    // Re-serializes the element to text before parsing it.
                    val str = Gson().toJson(element)
                    Gson().fromJson(str, RecurrenceResponseModel::class.java)
                }
            }
            return null
        }
    }
}
