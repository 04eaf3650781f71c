package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Activates an account with the token from the email and the chosen password.
 */
data class SubmitActivationRequestBody(

    @SerializedName("email")
    val email: String,

    @SerializedName("token")
    val token: String,

    @SerializedName("password")
    val password: String

)
