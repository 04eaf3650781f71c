/*
 * Carries the id, name and image URL of an owner and of a reviewer between Android components as a
 * Parcelable. Each setter assigns one field and returns the same instance, so calls can be
 * chained. writeToParcel writes the six fields in a fixed order. CREATOR.createFromParcel reads
 * them back in that same order through the primary constructor, so any change to one sequence must
 * be made to the other.
 */
package co.norrilin.performance.models.item

import android.os.Parcel
import android.os.Parcelable

/**
 * Ids default to -1 and names and URLs to null when the constructor is called without them.
 */
class OwnerReviewerItem(
    var ownerId: Int = -1,
    var ownerName: String? = null,
    var ownerImageUrl: String? = null,
    var reviewerId: Int = -1,
    var reviewerName: String? = null,
    var reviewerImageUrl: String? = null
) : Parcelable {

    fun setOwnerId(id: Int): OwnerReviewerItem {
        this.ownerId = id
        return this
    }

    fun setOwnerName(name: String?): OwnerReviewerItem {
        this.ownerName = name
        return this
    }

    fun setOwnerImageUrl(url: String?): OwnerReviewerItem {
        this.ownerImageUrl = url
        return this
    }

    fun setReviewerId(id: Int): OwnerReviewerItem {
        this.reviewerId = id
        return this
    }

    fun setReviewerName(name: String?): OwnerReviewerItem {
        this.reviewerName = name
        return this
    }

    fun setReviewerImageUrl(url: String?): OwnerReviewerItem {
        this.reviewerImageUrl = url
        return this
    }

    /**
     * Null names and URLs are written as null strings and come back as null from readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ownerId)
        parcel.writeString(ownerName)
        parcel.writeString(ownerImageUrl)
        parcel.writeInt(reviewerId)
        parcel.writeString(reviewerName)
        parcel.writeString(reviewerImageUrl)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OwnerReviewerItem> {
        override fun createFromParcel(parcel: Parcel): OwnerReviewerItem {
            return OwnerReviewerItem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Every slot starts null and is left for the caller to fill.
         */
        override fun newArray(size: Int): Array<OwnerReviewerItem?> {
            return arrayOfNulls(size)
        }
    }
}
