package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

abstract class BaseResponseModel: Serializable {
    @SerializedName("id")
    var id: Int? = null
    get() {
        // A missing or null id reads as -1, while the stored field stays null.
        return field ?: -1
    }

    @SerializedName("created_at")
    var createdAtISO8016: String? = null
        /**
         * Only deserialization fills the timestamps, because the setters are private.
         */
        private set

    @SerializedName("updated_at")
    var updateAtISO8016: String? = null
        private set
}
