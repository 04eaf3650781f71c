/*
 * Wraps the logout_url returned on sign-out, made Parcelable by @Parcelize; if the key is absent,
 * the default leaves it empty.
 */
package co.norrilin.performance.models.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignOutResponseModel(
    @SerializedName("logout_url") val logout_url: String = ""
): Parcelable
