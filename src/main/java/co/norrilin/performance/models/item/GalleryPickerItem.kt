package co.norrilin.performance.models.item

import android.net.Uri
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One image or video found on the device. Size is already formatted for display, for example
 * "2 MB", and type is the file extension. Parcelable, because the picked items are returned in a
 * result Intent.
 */
@Parcelize
class GalleryPickerItem(
    val id: Long,
    val uri: Uri?,
    val path: String?,
    val filename: String?,
    val size: String?,
    val type: String?,
    val width: String?,
    val height: String?,
    val dateModified: String?
) : Parcelable {

    val name: String
        get() = filename.orEmpty()

    val date: String?
        get() = dateModified

    val mimeType: String?
        get() = type

    /**
     * Picker row state, bound by the grid cell. It is not parcelled, so a returned item starts
     * with every flag cleared.
     */
    @IgnoredOnParcel
    val isSelected = ObservableBoolean()

    @IgnoredOnParcel
    val isChecked = ObservableBoolean()

    @IgnoredOnParcel
    val isMultiple = ObservableBoolean()

    /**
     * The 1-based pick order shown on the cell, or "" when not picked.
     */
    @IgnoredOnParcel
    val number = ObservableField<String>()
}
