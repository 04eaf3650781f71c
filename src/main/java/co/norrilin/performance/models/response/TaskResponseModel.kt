/*
 * Maps a task JSON payload to a Kotlin model and re-reads a set of nullable keys so each one
 * records whether the key was missing, sent as null, or given a value. A reflective Gson pass
 * first fills every constructor field. The nested deserializer then overwrites the
 * underscore-prefixed Any? fields with a tri-state result from its helpers. Typed read-only
 * properties cast those raw fields back, so the missing-versus-null distinction is visible only on
 * the raw field.
 */
package co.norrilin.performance.models.response

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * The Any? slots are mutable because the deserializer assigns them after the model has been
 * constructed.
 */
data class TaskResponseModel(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("description") var _description: Any?,
    @SerializedName("state_object") val stateObject: StateResponseModel?,
    @SerializedName("overdue") val isOverdue: Boolean,
    @SerializedName("due_date") var _dueDateISO8601: Any?,
    @SerializedName("start_date") var _startDateISO8601: Any?,
    @SerializedName("scoring_template") val scoringTemplate: ScoringTemplateNameResponseModel?,
    @SerializedName("measurement") val measurement: MetricResponseModel?,
    @SerializedName("scoring_mark") val scoringMark: ScoringMarkResponseModel?,
    @SerializedName("stakeholders") val stakeholders: ArrayList<StakeholderResponseModel>,
    @SerializedName("involvements") val involvements: ArrayList<StakeholderResponseModel>,
    @SerializedName("tags") var _tags: Any?,
    @SerializedName("permissions") val permissions: ArrayList<String>,
    @SerializedName("reviews") val reviews: ArrayList<ReviewResponseModel>,
    @SerializedName("reviews_visibility") val isReviewsVisibility: Boolean,
    @SerializedName("parent") var _parent: Any?,
    @SerializedName("weight") var _weight: Any?,
    @SerializedName("complexity") var _complexity: Any?,
    @SerializedName("is_starred") val isStarred: Boolean,
    @SerializedName("recurrence") var _recurrence: Any?,
    @SerializedName("is_private") var _private: Any?,
    @SerializedName("is_project") val project: Boolean?,
    @SerializedName("is_company_goal") val isCompanyGoal: Boolean?,
    @SerializedName("children_count") val childrenCount: Int,
    @SerializedName("comment_options") val commentOptions: ArrayList<CommentTemplateResponseModel>?,
    @SerializedName("calculation_type") val calculationType: String? = "",
    @SerializedName("objective_category") var _objectiveCategory: Any?
) : BaseResponseModel() {
    // Each typed view uses a safe cast, so an absent key (null) and an explicit JSON null
    // (JsonNull) both read as null. For example, "tags": null yields _tags = JsonNull and tags =
    // null.
    val tags: ArrayList<String>?
        get() = _tags as? ArrayList<String>
    val parent: TaskResponseModel?
        get() = _parent as? TaskResponseModel
    val description: String?
        get() = _description as? String
    val private: Boolean?
        get() = _private as? Boolean
    val dueDateISO8601: String?
        get() = _dueDateISO8601 as? String
    val startDateISO8601: String?
        get() = _startDateISO8601 as? String
    // This yields a value only when a boxed Int was stored, so anything else, such as a Double
    // left by a plain reflective parse, reads as null.
    val weight: Int?
        get() = _weight as? Int
    val recurrence: RecurrenceResponseModel?
        get() = _recurrence as? RecurrenceResponseModel
    val complexity: Int?
        get() = _complexity as? Int
    val objectiveCategory: ObjectiveCategoryModel?
        get() = _objectiveCategory as? ObjectiveCategoryModel

    // The "_" fields hold JsonNull when the key is present with a null value, and null when the key is absent
    class TaskResponseDeserializer : JsonDeserializer<TaskResponseModel> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): TaskResponseModel {
            // A fresh Gson is used instead of the context, so this deserializer is not re-entered
            // for the same type. This pass fills the Any? fields with Gson's generic values, which
            // the assignments below replace.
            val model: TaskResponseModel = Gson().fromJson(json, TaskResponseModel::class.java)
            // This throws if the payload is not a JSON object.
            val jsonObject = json.asJsonObject
            model._tags = getObject<ArrayList<String>>(jsonObject, "tags")
            model._parent = getParent(jsonObject)
            model._description = getString(jsonObject, "description")
            model._private = getBoolean(jsonObject, "is_private")
            model._startDateISO8601 = getString(jsonObject, "start_date")
            model._dueDateISO8601 = getString(jsonObject, "due_date")
            model._weight = getInt(jsonObject, "weight")
            // Recurrence and objective category are resolved by their own companion helpers, which
            // take the whole object.
            model._recurrence = RecurrenceResponseModel.getRecurrence(jsonObject)
            model._complexity = getInt(jsonObject, "complexity")
            model._objectiveCategory = ObjectiveCategoryModel.getObjectiveCategory(jsonObject)
            return model
        }

        /**
         * The element is round-tripped through a JSON string so Gson can rebuild it with the
         * reified generic type, e.g. ["a","b"] becomes an ArrayList<String>.
         */
        private inline fun <reified T: Any> getObject(jsonObject: JsonObject, key: String): Any? {
            return if (jsonObject.has(key)) {
                val result = jsonObject.get(key)
                if (result.isJsonNull)
                    JsonNull()
                else
                    Gson().fromJson<T>(Gson().toJson(result), object: TypeToken<T>() {}.type)
            }
            else
                null
        }

        /**
         * The parent is parsed reflectively rather than through this deserializer, so its own
         * underscore fields keep Gson's default Object values instead of the tri-state handling.
         */
        private fun getParent(jsonObject: JsonObject): Any? {
            return if (jsonObject.has("parent")) {
                val result = jsonObject.get("parent")
                if (result.isJsonNull)
                    JsonNull()
                else
                    Gson().fromJson(Gson().toJson(result), TaskResponseModel::class.java)
            }
            else
                null

        }

        /**
         * Non-string primitives are returned as their text, e.g. 42 becomes "42", while an object
         * or array value throws.
         */
        private fun getString(jsonObject: JsonObject, key: String): Any? {
            return if (jsonObject.has(key)) {
                val result = jsonObject.get(key)
                if (result.isJsonNull)
                    JsonNull()
                else
                    result.asString
            }
            else
                null

        }

        /**
         * A string primitive is parsed case-insensitively, so "TRUE" gives true and any other
         * text, such as "yes", gives false.
         */
        private fun getBoolean(jsonObject: JsonObject, key: String): Any? {
            return if (jsonObject.has(key)) {
                val result = jsonObject.get(key)
                if (result.isJsonNull)
                    JsonNull()
                else
                    result.asBoolean
            }
            else
                null

        }

        /**
         * A numeric value is truncated, so 3.7 gives 3. A string is parsed as an integer, so "5"
         * gives 5 and "3.7" throws NumberFormatException.
         */
        private fun getInt(jsonObject: JsonObject, key: String): Any? {
            return if (jsonObject.has(key)) {
                val result = jsonObject.get(key)
                if (result.isJsonNull)
                    JsonNull()
                else
                    result.asInt
            }
            else
                null

        }
    }
}
