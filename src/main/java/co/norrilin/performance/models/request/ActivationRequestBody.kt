package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Checks an activation token sent to the email address.
 */
data class ActivationRequestBody(

    @SerializedName("email")
    val email: String,

    @SerializedName("token")
    val token: String

)
