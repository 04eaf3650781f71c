/*
 * Feature switches for profile editing and password handling, parsed from JSON, with every switch
 * defaulting to true. The class is Parcelable, so it can be passed through Bundles or Intents.
 * writeToParcel stores each Boolean as the int 1 or 0, and Creator reads the values back in the
 * same order, so the two must be changed together.
 */
package co.norrilin.performance.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeatureConfigResponseModel(
    @SerializedName("update_profile")
    val updateProfile: Boolean = true,
    @SerializedName("update_profile_picture")
    val updateProfilePicture: Boolean = true,
    @SerializedName("change_password_allowed")
    val changePasswordAllowed: Boolean = true,
    @SerializedName("reset_password_allowed")
    var resetPasswordAllowed: Boolean = true
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes follow the constructor order, so a new field needs a write here and a read at the
     * same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (updateProfile) 1 else 0)
        parcel.writeInt(if (updateProfilePicture) 1 else 0)
        parcel.writeInt(if (changePasswordAllowed) 1 else 0)
        parcel.writeInt(if (resetPasswordAllowed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureConfigResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<FeatureConfigResponseModel> {

        /**
         * Any non-zero int reads as true, and the four reads fill the constructor parameters by
         * position.
         */
        override fun createFromParcel(`in`: Parcel): FeatureConfigResponseModel {
            return FeatureConfigResponseModel(
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FeatureConfigResponseModel?> {
            return arrayOfNulls(size)
        }

    }
}
