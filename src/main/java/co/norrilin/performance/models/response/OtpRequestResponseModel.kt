/*
 * Reply to an OTP request, holding the method name, phone number and message read by Gson.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class OtpRequestResponseModel(
    @SerializedName("method_name")
    val methodName: String = "",
    @SerializedName("phone_number")
    val phoneNumber: String = "",
    @SerializedName("message")
    val message: String = ""
)
