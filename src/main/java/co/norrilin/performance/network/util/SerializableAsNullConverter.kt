/*
 * Gson factory that, on write, keeps null values only for fields marked with the SerializeNull
 * annotation and removes nulls of the other declared fields. Types without such a field get no
 * adapter, so Gson uses its other factories. Otherwise the delegate builds a JSON tree, unmarked
 * null keys are stripped, and the tree is written with null output forced on. Reading goes
 * straight to the delegate.
 */
package co.norrilin.performance.network.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field

class SerializableAsNullConverter : TypeAdapterFactory {
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // A field's JSON key is its SerializedName value if present, else its Kotlin field name.
        val fieldName: (Field) -> String = {
            it.declaredAnnotations.filterIsInstance<SerializedName>().firstOrNull()?.value ?: it.name
        }
        // Only fields declared on the raw type itself are seen, not those inherited from
        // superclasses.
        val declaredFields = type.rawType.declaredFields
        val nullableFields = declaredFields.filter {
            it.declaredAnnotations.filterIsInstance<SerializeNull>().isNotEmpty()
        }.map(fieldName)
        // Fields without @SerializeNull drop their null values on write
        val nonNullableFields = declaredFields.map(fieldName)
                .minus(nullableFields)
        return if (nullableFields.isEmpty()) null
        else object : TypeAdapter<T>() {
            private val delegateAdapter = gson.getDelegateAdapter(this@SerializableAsNullConverter, type)
            private val elementAdapter = gson.getAdapter(JsonElement::class.java)

            override fun write(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                val tree = delegateAdapter.toJsonTree(value)
                val jsonObject = tree.asJsonObject
                // Example: with marked a and unmarked b both null, the tree {"a":null,"b":null}
                // becomes {"a":null}.
                nonNullableFields.filter { key -> jsonObject.get(key) is JsonNull }
                        .forEach { key -> jsonObject.remove(key) }

                val oldSerializeNulls = writer.serializeNulls
                // Forced on so the kept nulls are written even when the writer would drop them,
                // then restored afterwards.
                writer.serializeNulls = true
                elementAdapter.write(writer, jsonObject)
                writer.serializeNulls = oldSerializeNulls
            }

            override fun read(reader: JsonReader): T {
                return delegateAdapter.read(reader)
            }
        }
    }


}
