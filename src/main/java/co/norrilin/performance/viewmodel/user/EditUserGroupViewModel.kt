/*
 * Backs a screen that creates or edits a group of users. The constructor fills the name field and
 * the adapter from the incoming UserGroupEvent, then listens on RxBus and adds the user from each
 * SelectUserEvent to the adapter. submit checks the name and member count, then creates or updates
 * the group through UserProvider. The result goes into userGroupItem and is sent out as a new
 * UserGroupEvent once the load dialog reports success. onCleared disposes both subscriptions.
 */
package co.norrilin.performance.viewmodel.user

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.R
import co.norrilin.performance.event.SelectUserEvent
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.request.MembershipsRequestBody
import co.norrilin.performance.models.request.UserGroupRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.user.EditUserGroupAdapter
import co.norrilin.performance.ui.user.SelectUserActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EditUserGroupViewModel(userGroup: UserGroupEvent): ViewModel() {

    /**
     * subscriptionBus stays active for the whole life of the ViewModel, while subscription holds
     * the latest create or update request.
     */
    private var subscriptionBus: Disposable? = null
    private var subscription: Disposable? = null

    var teamName: ObservableField<String>
    var teamNameError: ObservableField<String>
    var addString: ObservableField<String>

    var adapter: EditUserGroupAdapter

    /**
     * Set by the last successful create or update, and read by loadToastSuccess.
     */
    private var userGroupItem: UserGroupItem? = null

    init {
        teamName = ObservableField(userGroup.userGroup.groupName)
        teamNameError = ObservableField()
        addString = ObservableField(LocaleProvider.getString("Add Coworker"))
        adapter = EditUserGroupAdapter()
        adapter.setItems(userGroup.userGroup.users)
        // Users selected elsewhere reach the adapter only through this subscription, until
        // onCleared disposes it.
        setRxBus()
    }

    private fun setRxBus() {
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    is SelectUserEvent -> {
                        // Events whose user is null are ignored.
                        it.user?.let { adapter.addUser(it) }
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Passes the users already in the adapter as excludeUsersId, so the picker can leave them out.
     */
    var onClickAdd = View.OnClickListener { view ->
        SelectUserActivity.startActivity(view.context, false, *adapter.excludeUsersId)
    }

    /**
     * Members are read from adapter.usersId at call time, so users added through the bus are
     * included.
     */
    private fun getPayload(): UserGroupRequestBody =
        UserGroupRequestBody.Builder()
            .setName(teamName.get())
            .setMemberships(adapter.usersId.map { MembershipsRequestBody(it) })
            .build()

    private fun save(view: View) {
        val loadToastDialog = LoadToastDialog.newInstance(
            view.context, LocaleProvider.getString("Saving") + "...")
        // The listener runs loadToastSuccess only after success() is called, and success() is
        // called only after userGroupItem has been assigned.
        loadToastDialog.setOnSuccessListener {
            loadToastSuccess()
        }
        loadToastDialog.show()

        subscription = UserProvider.createUserGroup(getPayload())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userGroupItem = it
                loadToastDialog.success()
            }, {
                it.printStackTrace()
                loadToastDialog.error()
                // On failure, the error message is shown as a long SnackBar on the clicked view,
                // but only if the message is not null.
                it.message?.let { message ->
                    SnackBar.make(view, message, SnackBar.LONG).show()
                }
            })
    }

    private fun update(view: View, groupId: Int) {
        val loadToastDialog = LoadToastDialog.newInstance(
            view.context, LocaleProvider.getString("Updating") + "...")
        loadToastDialog.setOnSuccessListener {
            loadToastSuccess()
        }
        loadToastDialog.show()

        subscription = UserProvider.updateUserGroup(groupId, getPayload())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userGroupItem = it
                loadToastDialog.success()
            }, {
                it.printStackTrace()
                loadToastDialog.error()
                it.message?.let { message ->
                    SnackBar.make(view, message, SnackBar.LONG).show()
                }
            })
    }

    /**
     * A null groupId creates a new group through save, and any other id updates that group.
     */
    fun submit(view: View, groupId: Int?) {
        if (isValid(view.context)) {
            when {
                groupId == null -> save(view)
                else -> update(view, groupId)
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure: blank name, then no members, then
     * exactly one member. For example, a name with two users passes, but a name with one user
     * shows the alert and returns false.
     */
    private fun isValid(context: Context): Boolean {
        if (teamName.get().isNullOrBlank()) {
            // ObservableField.set does not notify when the value is unchanged, so notifyChange
            // makes the error show again on repeated failures.
            teamNameError.notifyChange()
            teamNameError.set(LocaleProvider.getString("Please insert group name"))
            return false
        } else if (adapter.usersId.size == 0) {
            AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(LocaleProvider.getString("Please add the coworker(s) first"))
                .setPositiveButton(LocaleProvider.getString("OK"), null)
                .show()
            return false
        } else if (adapter.usersId.size == 1) {
            AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(LocaleProvider.getString("coworker should be more than one"))
                .setPositiveButton(LocaleProvider.getString("OK"), null)
                .show()
            return false
        }
        return true
    }

    private fun loadToastSuccess() {
        // Sends an empty UserGroupItem when no result was stored.
        RxBus.default.send(UserGroupEvent(userGroupItem ?: UserGroupItem()))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes each subscription only if it is still active, and then both references are
        // cleared.
        subscriptionBus?.run { if (!isDisposed) dispose() }
        subscription?.run { if (!isDisposed) dispose() }
        subscription = null
        subscriptionBus = null
    }
}
