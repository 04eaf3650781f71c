/*
 * Holds the sign-in reply as decoded by Gson, using the JSON keys in each @SerializedName.
 * @Parcelize makes it Parcelable, so it can be carried in a Bundle or Intent.
 */
package co.norrilin.performance.models.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * absent from the JSON keep these empty values.
 */
@Parcelize
data class SignInResponseModel(
    @SerializedName("user_token") val userToken : String = "",
    @SerializedName("token") val token : String = "",
    @SerializedName("provision_token") val provisionToken : String = "",
    @SerializedName("user") val user : UserResponseModel = UserResponseModel(),
    @SerializedName("organization") val organization : OrgNameResponseModel = OrgNameResponseModel(),
    @SerializedName("verification_method") val verificationMethod : ArrayList<VerificationMethodResponseModel> = ArrayList(),
    @SerializedName("phone_number") val phoneNumber : ArrayList<PhoneNumberResponseModel> = ArrayList(),
    @SerializedName("config") val config : ConfigResponseModel = ConfigResponseModel()
): Parcelable
