/*
 * Holds a palette of hex color strings, each with a fixed default, that Gson fills from JSON and
 * that Android passes between components as a parcel. writeToParcel writes the six fields in
 * constructor order, and Creator reads them back in that same order, so the two lists must change
 * together.
 */
package co.norrilin.performance.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ColorResponseModel(
        @SerializedName("primary") var primary: String = "#FF4874",
        @SerializedName("photo") var photo: String = "#FF4874",
        @SerializedName("thought") var thought: String = "#4A90E2",
        @SerializedName("recognition") var recognition: String = "#FFC427",
        @SerializedName("feeling") var feeling: String = "#FF4874",
        @SerializedName("survey") var survey: String = "#FFC427"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(primary)
        writeString(photo)
        writeString(thought)
        writeString(recognition)
        writeString(feeling)
        writeString(survey)
    }

    class Creator : Parcelable.Creator<ColorResponseModel> {
        /**
         * Each readString is asserted non-null, so a null string read from the parcel makes this
         * throw.
         */
        override fun createFromParcel(source: Parcel): ColorResponseModel = ColorResponseModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<ColorResponseModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorResponseModel> = Creator()
    }
}
