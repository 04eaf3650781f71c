package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the activation state of an email address, or for a new activation code.
 */
data class CheckActivationRequestBody(

    @SerializedName("email")
    val email: String

)
