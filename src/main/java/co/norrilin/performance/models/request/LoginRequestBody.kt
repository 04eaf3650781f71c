package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The Login Request Body
 */
data class LoginRequestBody (

    @SerializedName("email")
    val email:String,

    @SerializedName("password")
    val password: String,

    @SerializedName("provision_token")
    val provisionToken: String

)
