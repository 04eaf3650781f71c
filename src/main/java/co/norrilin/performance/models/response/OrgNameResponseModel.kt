/*
 * Carries an organisation's login and branding settings, parsed by Gson from JSON and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration order
 * and nests the feature config and color models through their own writeToParcel. The Parcel
 * constructor reads them back in that same order, so the two lists must always change together.
 * Booleans travel as ints.
 */
package co.norrilin.performance.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrgNameResponseModel(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("team_name")
    val team_name: String = "",
    @SerializedName("login_mech")
    val login_mech: String = "",
    @SerializedName("identifier")
    val identifier: String = "",
    @SerializedName("app_name")
    val appName: String = "",
    @SerializedName("performance_logo_url")
    val logoUrl: String = "",
    @SerializedName("ios_url")
    val iosUrl: String = "",
    @SerializedName("android_url")
    val androidUrl: String = "",
    @SerializedName("feature_config")
    val featureConfig: FeatureConfigResponseModel = FeatureConfigResponseModel(),
    @SerializedName("use_tfa")
    val use_tfa: Boolean = false,
    @SerializedName("reset_password_allowed")
    val resetPasswordAllowed: Boolean = true,
    @SerializedName("disable_log_out")
    val disable_log_out: Boolean = true,
    @SerializedName("color")
    val color: ColorResponseModel = ColorResponseModel(),
    @SerializedName("login_type")
    val loginType: String = "default",
    @SerializedName("login_url")
    val loginUrl: String = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each !! throws a
     * NullPointerException if that string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        FeatureConfigResponseModel.CREATOR.createFromParcel(parcel) as FeatureConfigResponseModel,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        ColorResponseModel.CREATOR.createFromParcel(parcel) as ColorResponseModel,
        parcel.readString()!!,
        parcel.readString()!!,
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(team_name)
        parcel.writeString(login_mech)
        parcel.writeString(identifier)
        parcel.writeString(appName)
        parcel.writeString(logoUrl)
        parcel.writeString(iosUrl)
        parcel.writeString(androidUrl)
        // The nested model is written inline, with no type marker, so the constructor must rebuild
        // it with CREATOR.createFromParcel at this same position.
        featureConfig.writeToParcel(parcel, 0)
        // True is written as 1 and false as 0; on reading, any non-zero value counts as true.
        parcel.writeInt(if (use_tfa) 1 else 0)
        parcel.writeInt(if (resetPasswordAllowed) 1 else 0)
        parcel.writeInt(if (disable_log_out) 1 else 0)
        color.writeToParcel(parcel, 0)
        parcel.writeString(loginType)
        parcel.writeString(loginUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<OrgNameResponseModel> {
        override fun createFromParcel(parcel: Parcel): OrgNameResponseModel {
            return OrgNameResponseModel(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OrgNameResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
