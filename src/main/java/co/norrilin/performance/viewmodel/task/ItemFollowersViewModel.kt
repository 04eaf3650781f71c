/*
 * Holds a follower row's name, photo URL, role and removable flag as observables. The user id and
 * the remove listener are private fields, exposed as read-only properties with separate setters.
 * setUserId maps null to -1, so userId never returns null.
 */
package co.norrilin.performance.viewmodel.task

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * A follower row of FollowersActivity (item_followers).
 */
class ItemFollowersViewModel : ViewModel() {
    val userName = ObservableField<String>()
    val userPhotoUrl = ObservableField<String>()
    val role = ObservableField<String>()
    val isRemovable = ObservableBoolean(false)

    private var id: Int = -1
    private var deleteListener: View.OnClickListener? = null

    val userId: Int
        get() = id

    /**
     * The remove button of the row.
     */
    val clickDeleteFollower: View.OnClickListener?
        get() = deleteListener

    fun setUserId(userId: Int?) {
        id = userId ?: -1
    }

    fun setClickDeleteFollower(listener: View.OnClickListener?) {
        deleteListener = listener
    }
}
