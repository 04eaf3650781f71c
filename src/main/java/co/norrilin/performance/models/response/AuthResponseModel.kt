/*
 * Holds the authentication reply that Gson reads from JSON: tokens and expiration time as nullable
 * strings, plus user, organization and config objects.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so JSON keys that are absent keep these defaults.
 */
data class AuthResponseModel(
        @SerializedName("token") val token: String? = null,
        @SerializedName("provision_token") val provisionToken: String? = null,
        @SerializedName("expiration_time") val expirationToken: String? = null,
        @SerializedName("user") val user: UserResponseModel = UserResponseModel(),
        @SerializedName("organization") val organization: OrgNameResponseModel = OrgNameResponseModel(),
        @SerializedName("config") val config: ConfigResponseModel = ConfigResponseModel()
)
