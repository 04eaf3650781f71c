package co.norrilin.performance.models.item

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The user whose goals are opened from the direct-report list. Parcelable, because it is passed
 * as an Intent extra.
 */
@Parcelize
class ItemUser(
    val id: Int,
    val name: String?,
    val profilePicture: String?,
    val positionName: String?,
    val isCompanyGoal: Boolean
) : Parcelable
