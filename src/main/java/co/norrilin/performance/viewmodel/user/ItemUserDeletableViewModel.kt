/*
 * Holds the bound state of one removable user row: photo, name and role taken from the UserItem,
 * plus flags for the delete control, clicking and the divider.
 */
package co.norrilin.performance.viewmodel.user

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.item.UserItem

class ItemUserDeletableViewModel(
    user: UserItem,
    isDeletable: Boolean = true,
    withDivider: Boolean = true
) : ViewModel() {
    var userPhotoUrl: ObservableField<String> = ObservableField(user.userProfileUrl)
    var userName: ObservableField<String> = ObservableField(user.name)
    var role: ObservableField<String> = ObservableField(user.role)
    var isDeletable: ObservableBoolean = ObservableBoolean(isDeletable)
    /**
     * Clickability mirrors isDeletable, so a row that cannot be deleted is not clickable either.
     */
    var isClickable: ObservableBoolean = ObservableBoolean(isDeletable)
    var withDivider: ObservableBoolean = ObservableBoolean(withDivider)

    /**
     * Both listeners do nothing until the caller assigns its own handlers.
     */
    var onClickItem: View.OnClickListener = View.OnClickListener { }

    var onClickDelete: View.OnClickListener = View.OnClickListener { }
}
