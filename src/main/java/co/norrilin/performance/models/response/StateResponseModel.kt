package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An objective state such as "running" or "completed", with its small icon.
 */
data class StateResponseModel(
    @SerializedName("state") val state: String? = null,
    @SerializedName("state_small_icon_url") val stateSmallIconUrl: String? = null
) : Serializable
