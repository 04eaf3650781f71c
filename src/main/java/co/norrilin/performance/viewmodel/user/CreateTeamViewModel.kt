/*
 * Creates, updates or deletes a team (user group) from a form seeded with a UserGroupEvent. The
 * constructor copies the group's name and description into observable fields and loads its users
 * into CreateTeamAdapter, which then holds the member list. On submit, the form is validated and a
 * request body is built from the fields plus the adapter's user ids. It then creates a group when
 * no id is given and updates one otherwise. Each request shows a LoadToastDialog whose success
 * listener opens MainActivity, and onCleared disposes the request.
 */
package co.norrilin.performance.viewmodel.user

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.R
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.request.MembershipsRequestBody
import co.norrilin.performance.models.request.UserGroupRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.task.SelectAssigneeActivity
import co.norrilin.performance.ui.user.CreateTeamAdapter
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class CreateTeamViewModel(
    userGroup: UserGroupEvent,
    isNewGroup: Boolean
) : ViewModel() {

    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null
    private var userGroupItem: UserGroupItem? = null

    /**
     * The event the screen was opened with; the initial field values, groupId and member list come
     * from it.
     */
    var userGroup = userGroup

    /**
     * The text fields start with the group's current values, so an edit form opens already filled.
     */
    var teamName = ObservableField(this.userGroup.userGroup.groupName)
    var description = ObservableField(this.userGroup.userGroup.description)
    /**
     * Holds the validation message for the team-name field; isValid sets it.
     */
    var teamNameError = ObservableField<String>()
    var isFromNewGroup = ObservableBoolean()

    /**
     * Copied from the event at construction; deleteTeam uses this id, while submit uses the id
     * passed to it.
     */
    private var groupId: Int? = null
    private var groupName: String? = null
    var adapter = CreateTeamAdapter()

    init {
        isFromNewGroup.set(isNewGroup)
        groupId = this.userGroup.userGroup.groupId
        groupName = this.userGroup.userGroup.groupName
        adapter.setItems(this.userGroup.userGroup.users)
    }

    /**
     * This getter rebuilds the body on every access, so it always reflects the current fields and
     * adapter members. The visibility is the lowercased "open" passed through
     * LocaleProvider.getString.
     */
    private val payload
        get() = UserGroupRequestBody.Builder()
            .setName(teamName.get())
            .setDescription(description.get())
            .setVisibility(LocaleProvider.getString("Open".lowercase(Locale.getDefault())))
            .setMemberships(memberList())
            .build()

    /**
     * Wraps each user id from the adapter in a MembershipsRequestBody, in the adapter's order; ids
     * [3, 7] give two bodies.
     */
    private fun memberList(): ArrayList<MembershipsRequestBody> {
        val list = arrayListOf<MembershipsRequestBody>()
        for (idx in this.adapter.getUsersId()) {
            list.add(MembershipsRequestBody(idx))
        }
        return list
    }

    /**
     * A UserGroupEvent replaces the adapter's whole member list; any other event type is ignored.
     */
    fun observeBusEvent(t: Any) {
        when (t) {
            is UserGroupEvent -> {
                adapter.setItems(t.userGroup.users)
            }
        }
    }

    /**
     * Nothing is sent when validation fails; a null groupId creates a new group, any other value
     * updates that group.
     */
    fun submit(view: View, groupId: Int?) {
        if (isValid(view.context)) {
            if (groupId == null) {
                save(view)
            } else {
                update(view, groupId)
            }
        }
    }

    /**
     * Opens SelectAssigneeActivity titled "Add member", passing the currently selected members
     * inside a UserGroupItem along with fixed flags and -1.
     */
    fun addNewMember(v: View) {
        val userGroupItem = UserGroupItem()
            .setUsers(adapter.getSelectedMember())
        SelectAssigneeActivity.startActivity(
            v.context,
            LocaleProvider.getString("Add member"),
            userGroupItem,
            false,
            true,
            null,
            -1
        )
    }

    private fun save(view: View) {
        val dialog = LoadToastDialog.newInstance(
            view.context,
            "${LocaleProvider.getString("Saving")}..."
        )
        // The listener is registered before show, so a successful save leads to loadToastSuccess
        // and opens MainActivity.
        dialog.setOnSuccessListener {
            loadToastSuccess(view.context)
        }
        dialog.show()

        subscription = UserProvider.createUserGroup(payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Keeps the group returned by the server.
                userGroupItem = it
                dialog.success()
            }, {
                // On failure the dialog shows its error state, and the SnackBar appears only when
                // the error carries a message.
                it.printStackTrace()
                dialog.error()
                if (it.message != null) {
                    SnackBar.make(view, it.message!!, SnackBar.LONG).show()
                }
            })
    }

    private fun update(view: View, groupId: Int) {
        val dialog = LoadToastDialog.newInstance(
            view.context,
            "${LocaleProvider.getString("Updating")}..."
        )
        dialog.setOnSuccessListener {
            loadToastSuccess(view.context)
        }
        dialog.show()

        // Sends the same payload as save, addressed to the given group id.
        subscription = UserProvider.updateUserGroup(groupId, payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userGroupItem = it
                dialog.success()
            }, {
                it.printStackTrace()
                dialog.error()
                if (it.message != null) {
                    SnackBar.make(view, it.message!!, SnackBar.LONG).show()
                }
            })
    }

    /**
     * Deletes using the constructor's groupId without running isValid, and opens MainActivity on
     * success in the same way as save.
     */
    fun deleteTeam(v: View) {
        var dialog = LoadToastDialog.newInstance(v.context, "${LocaleProvider.getString("Deleting")}...")
        dialog.setOnSuccessListener {
            loadToastSuccess(v.context)
        }
        dialog.show()
        subscription = UserProvider.deleteUserGroup(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialog.success()
            }, {
                it.printStackTrace()
                dialog.error()
                if (it.message != null) {
                    SnackBar.make(v, it.message!!, SnackBar.LONG).show()
                }
            })
    }

    /**
     * Checks run in order and stop at the first failure. A blank name sets the field error; 0
     * members shows "add member first"; exactly 1 member shows "more than one"; 2 or more members
     * pass.
     */
    private fun isValid(context: Context): Boolean {
        if (teamName.get().isNullOrBlank()) {
            // Calling notifyChange first makes listeners fire even when the same message is
            // already set, because ObservableField.set does not notify when the value is
            // unchanged.
            teamNameError.notifyChange()
            teamNameError.set(LocaleProvider.getString("Please insert group name"))
            return false
        }
        if (adapter.getUsersId().size == 0) {
            AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(LocaleProvider.getString("Please add the team member first"))
                .setPositiveButton(LocaleProvider.getString("OK"), null)
                .show()
            return false
        }
        if (adapter.getUsersId().size == 1) {
            AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(LocaleProvider.getString("Team member should be more than one"))
                .setPositiveButton(LocaleProvider.getString("OK"), null)
                .show()
            return false
        }
        return true
    }

    /**
     * Starts MainActivity through its newIntent factory with the arguments 0 and false.
     */
    private fun loadToastSuccess(context: Context) {
        context.startActivity(
            MainActivity.newIntent(
                context,
                0,
                false
            )
        )
    }

    /**
     * Disposes any pending create, update or delete request so its callbacks do not reach a
     * cleared screen.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
        subscriptionBus = null
    }

}
