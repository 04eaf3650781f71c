package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Submits the one-time code received for a device sign-in.
 */
data class OtpSubmitBody(

    @SerializedName("device_type")
    val deviceType: String,

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("token")
    val token: String,

    @SerializedName("user_token")
    val userToken: String

)
