/*
 * Parcelable Gson model of a verification method's id and name, so it can travel in Android
 * bundles.
 */
package co.norrilin.performance.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VerificationMethodResponseModel(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = ""
) : Parcelable
