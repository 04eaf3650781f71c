/*
 * Gson model for a user-status reply that maps snake_case JSON keys to Kotlin properties.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the reply leaves an empty string, false, or
 * a default OrgNameResponseModel.
 */
data class UserStatusResponseModel(
    @SerializedName("user_status")
    val userStatus: String = "",

    @SerializedName("message")
    val message: String = "",

    @SerializedName("multiple_organization")
    val multipleOrganization: Boolean = false,

    @SerializedName("use_tfa")
    val use_tfa: Boolean = false,

    @SerializedName("organization")
    val organization: OrgNameResponseModel = OrgNameResponseModel()
)
