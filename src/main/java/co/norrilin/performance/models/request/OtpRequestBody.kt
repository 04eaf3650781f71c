/*
 * Carries the five strings of an OTP request. Gson field names shape its JSON form, and it can be
 * passed between Android components as a Parcelable.
 */
package co.norrilin.performance.models.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OtpRequestBody(
    @SerializedName("method_id")
    var methodId: String,
    @SerializedName("method_name")
    var methodName: String,
    @SerializedName("phone_id")
    val phoneId: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("user_token")
    val userToken: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor argument order in createFromParcel, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(methodId)
        parcel.writeString(methodName)
        parcel.writeString(phoneId)
        parcel.writeString(phoneNumber)
        parcel.writeString(userToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtpRequestBody> = Creator()
    }

    class Creator: Parcelable.Creator<OtpRequestBody> {
        /**
         * Each readString() is asserted non-null, so a parcel holding a null string throws a
         * NullPointerException here.
         */
        override fun createFromParcel(`in`: Parcel) = OtpRequestBody(
            `in`.readString()!!,
            `in`.readString()!!,
            `in`.readString()!!,
            `in`.readString()!!,
            `in`.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<OtpRequestBody>(size)
    }
}
