/*
 * Wraps a nullable config object that Gson reads from the config key.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ObjectivesConfigResponseModel(
        @SerializedName("config")
        val config: ConfigResponseModel? = null
)
