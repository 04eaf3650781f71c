/*
 * Holds a phone entry's id and number, parsed by Gson and passed as a Parcelable by writing both
 * strings in order and reading them back in the same order.
 */
package co.norrilin.performance.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhoneNumberResponseModel(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("number")
        val number: String = ""
) : Parcelable {
    /**
     * Reading order must match writeToParcel; each !! throws if that string was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(number)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneNumberResponseModel> {
            override fun createFromParcel(source: Parcel?): PhoneNumberResponseModel {
                return PhoneNumberResponseModel(source!!)
            }

            override fun newArray(size: Int): Array<PhoneNumberResponseModel?> {
                return arrayOfNulls(size)
            }
        }

    }

}
