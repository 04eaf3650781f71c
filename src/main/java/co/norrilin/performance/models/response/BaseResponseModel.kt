/*
 * Abstract serializable base that gives response models a Gson-mapped id plus created and updated
 * timestamps, held as strings.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

abstract class BaseResponseModel: Serializable {
    @SerializedName("id")
    var id: Int? = null
    get() {
        // A null or absent id reads as -1.
        return field ?: -1
    }

    /**
     * Only deserialization fills the timestamps, because they are read-only.
     */
    @SerializedName("created_at")
    val createdAtISO8016: String? = null

    @SerializedName("updated_at")
    val updateAtISO8016: String? = null
}
