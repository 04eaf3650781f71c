/*
 * A search screen for picking the users to assign to a task or to add as followers, with
 * suggestions loaded page by page. onCreate reads the intent extras, turns any preselected users
 * into chips and into selectedUsersId, and subscribes to RxBus. createService then asks
 * UserProvider for suggestions using the keyword and the olderThan cursor, and
 * isEndOfPageAndHookDataToList puts each page into SelectAssigneeAdapter. The adapter callbacks
 * keep selectedUsersId and the chip row in step. Assign either posts a UserGroupEvent or, in group
 * mode with several people picked, offers to save them as a group first.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogAssignGroupBinding
import co.norrilin.performance.databinding.ItemUserSelectedBinding
import co.norrilin.performance.event.AssigneeAssignerEvent
import co.norrilin.performance.event.BooleanEvent
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.ext.hideKeyboard
import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.ui.user.EditUserGroupActivity
import co.norrilin.performance.util.ListUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.user.ItemUserSelectedViewModel
import co.norrilin.performance.widget.AlertDialogNoFrame
import co.norrilin.performance.widget.SnackBar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

/**
 * Extends AbstractSearchActivity with a paged response type. It also acts as the
 * OnRemoveSelectedItem listener, so deleting a chip can reach the adapter.
 */
class SelectAssigneeActivity :
    AbstractSearchActivity<DataPaginationResponseModel<AssigneeSuggestionItem>>(),
    AbstractSearchActivity.Companion.OnRemoveSelectedItem {

    /**
     * Intent extra keys, written by startActivity and read back in onCreate.
     */
    companion object {
        val EXTRA_SHOW_GROUP_SUGGESTION = "showGroupAndSuggestion"
        val EXTRA_TITLE = "title"
        val EXTRA_SELECTED_USERS = "selectedUsers"
        val EXTRA_EXCLUDE_USERS = "excludeUsers"
        val OBJECTIVE_TYPE = "objective_type"
        val EXTRA_IS_CREATE_TEAM = "isCreateTeam"
        /**
         * The vararg excludeUser arrives as an IntArray and is stored as an int array extra.
         * selectedUsers is read back with getSerializableExtra and cast to UserGroupItem.
         */
        fun startActivity(
                context: Context,
                title: String?,
                selectedUsers: UserGroupItem?,
                showGroupAndSuggestion: Boolean,
                isCreateTeam: Boolean,
                objectiveType: String?,
                vararg excludeUser: Int) {
            val intent = Intent(context, SelectAssigneeActivity::class.java)
            intent.apply {
                putExtra(EXTRA_SHOW_GROUP_SUGGESTION, showGroupAndSuggestion)
                putExtra(EXTRA_IS_CREATE_TEAM, isCreateTeam)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_SELECTED_USERS, selectedUsers)
                putExtra(OBJECTIVE_TYPE, objectiveType)
                putExtra(EXTRA_EXCLUDE_USERS, excludeUser)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: SelectAssigneeAdapter
    /**
     * Holds the preselected users until the first page loads. isEndOfPageAndHookDataToList then
     * applies them to the adapter and sets this to null, so they are applied only once.
     */
    private var tmpSelectedUsers: UserGroupItem? = null
    /**
     * tmpGroupId, tmpGroupName and tmpDescription are copied from the preselected group in
     * onCreate.
     */
    private var tmpGroupId: Int? = null
    private var tmpGroupName: String? = null
    private var tmpDescription: String? = null
    private var title: String?=null
    private var showGroupAndSuggestion: Boolean = false
    private var isCreateTeam: Boolean = false
    private var objectiveType: String? = null
    /**
     * True when the preselected users include the current user. In follower mode this blocks
     * removing yourself, both from the chip and from the list.
     */
    private var isSelectedUsersContainMe = false
    /**
     * User ids sent with every suggestion request. They are rebuilt from the adapter after each
     * select or remove.
     */
    private lateinit var selectedUsersId: IntArray
    private lateinit var excludeUsersId: IntArray
    /**
     * Set in onCreateOptionsMenu. showSelectable writes to it, so that path must run only after
     * the menu has been created.
     */
    private lateinit var menuAssign: MenuItem


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes before reading the extras. Any item from the bus then finishes this screen.
        setRxBus()
        title = intent.getStringExtra(EXTRA_TITLE)
        setTitle(title)
        showGroupAndSuggestion = intent.getBooleanExtra(EXTRA_SHOW_GROUP_SUGGESTION, false)
        isCreateTeam = intent.getBooleanExtra(EXTRA_IS_CREATE_TEAM, false)
        // The objective type is read with SelectAssignerActivity's key, not this class's
        // OBJECTIVE_TYPE.
        objectiveType = intent.getStringExtra(SelectAssignerActivity.OBJECTIVE_TYPE)
        tmpSelectedUsers = intent.getSerializableExtra(EXTRA_SELECTED_USERS) as UserGroupItem?
        tmpGroupId = tmpSelectedUsers?.groupId
        tmpGroupName = tmpSelectedUsers?.groupName
        tmpDescription = tmpSelectedUsers?.description
        // A missing extra becomes an empty array, so the lateinit field is always set before
        // requests use it.
        excludeUsersId = intent.getIntArrayExtra(EXTRA_EXCLUDE_USERS) ?: intArrayOf()
        // Must run after showGroupAndSuggestion and tmpSelectedUsers are read, because it reads
        // both.
        setSelectedUser()

    }


    override fun setHint(): CharSequence {
        return LocaleProvider.getString("Who to assign?")
    }

    /**
     * Pagination cursor taken from the last response. Null means the next request fetches the
     * first page.
     */
    private var olderThan: Int? = null

    /**
     * A list reset clears the cursor so the new search starts from the top. Only group mode
     * without team creation uses getAssigneeSuggestions. Both other cases call
     * getFollowersSuggestions with the same arguments.
     */
    override fun createService(keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<AssigneeSuggestionItem>> {
        if (isResetListState) olderThan = null
        val observable = if (showGroupAndSuggestion && !isCreateTeam) {
            UserProvider.getAssigneeSuggestions(
                    selectedUsersId,
                    excludeUsersId,
                    olderThan,
                    keyWord,
                    objectiveType)
        } else if (!showGroupAndSuggestion && !isCreateTeam) {
            UserProvider.getFollowersSuggestions(
                    selectedUsersId,
                    excludeUsersId,
                    olderThan,
                    keyWord,
                    objectiveType
            )
        } else {
            UserProvider.getFollowersSuggestions(
                    selectedUsersId,
                    excludeUsersId,
                    olderThan,
                    keyWord,
                    objectiveType
            )
        }
        return observable
    }

    /**
     * Builds a fresh adapter on each call and replaces the field with it. It wires the adapter's
     * select, remove and selectable callbacks back into this activity, and registers this activity
     * as the chip-removal listener.
     */
    override fun getAdapter(): SelectAssigneeAdapter {
        adapter = SelectAssigneeAdapter().apply {
            setOnAssignable {
                showSelectable(it)
            }
            setOnSelectUser {
                onSelectUser(it)
            }
            setOnRemoveUser {
                removeSelectedUser(it)
            }
        }
        onRemoveSelectedItem = this
        return adapter
    }

    override fun onRemoveSelectedItem(id: Int?) {
        adapter.removeItem(id)
    }

    private var subscriptionBus: Disposable? = null

    /**
     * Items are observed on the main thread, so finish() runs there. Errors are only printed.
     */
    private fun setRxBus() {
        subscriptionBus = RxBus.getDefault().toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    it.printStackTrace()
                })
    }

    override fun onDestroy() {
        // Disposes the bus subscription before the activity is torn down, so no late event calls
        // finish() on it.
        subscriptionBus?.dispose()
        super.onDestroy()
    }

    /**
     * The array is sized to the user list. A null user or user id is stored as -1, so users [id 5,
     * id null] give [5, -1]. Both branches add a chip and record the id the same way, whatever the
     * mode.
     */
    private fun setSelectedUser() {
        if (tmpSelectedUsers?.users == null) {
            selectedUsersId = intArrayOf()
        } else {
            selectedUsersId = IntArray(tmpSelectedUsers?.users?.size ?: 0)
            for (i in 0 until (tmpSelectedUsers?.users?.size ?: 0)) {
                val user = tmpSelectedUsers?.users?.get(i)
                if (PrefShareUtil.isCurrentUserById(user?.userId)) {
                    isSelectedUsersContainMe = true
                }
                if (showGroupAndSuggestion) {
                    addSelectedUser(user?.userId ?: -1, user?.name, user?.userProfileUrl)
                    selectedUsersId[i] = user?.userId ?: -1
                } else if (!showGroupAndSuggestion) {
                    addSelectedUser(user?.userId ?: -1, user?.name, user?.userProfileUrl)
                    selectedUsersId[i] = user?.userId ?: -1
                }
            }
        }

    }

    /**
     * Tapping a row posts it as an AssigneeAssignerEvent and closes the screen.
     */
    override fun onItemCLick(position: Int) {
        super.onItemCLick(position)

        val item = adapter.getItem(position)

        RxBus.getDefault().send(AssigneeAssignerEvent().setAssignee(item))
        finish()
    }

    private fun showSelectable(b: Boolean) {
        super.showSelectedItem(b)
        // A leftover keyword is cleared and the unfiltered list is reloaded, so the selection is
        // shown against the full list.
        if (this.keyWord.isNullOrBlank().not()) {
            mSearchEdit.setText("")
            mSearchEdit.hideKeyboard()
            searchData(null, false)
        }

        // check there is changed user
        val tmpSelectedUsers = (intent.getSerializableExtra(EXTRA_SELECTED_USERS) as UserGroupItem?)?.users
        val newSelectedUsers = adapter.getSelectedUsers()
        var isUserChanged = false

        if (newSelectedUsers != null && tmpSelectedUsers != null) {
            val tmpSelectedUsersIDs = tmpSelectedUsers.map { it.userId }
            val newSelectedUsersIDs = newSelectedUsers.map { it.userId }
            isUserChanged = !with(ListUtil) { tmpSelectedUsersIDs.deepEqualToIgnoreOrder(newSelectedUsersIDs) }
        }

        // In follower mode the Assign item is always visible. In group mode it appears only after
        // the selection differs from the one passed in.
        menuAssign.isVisible = !showGroupAndSuggestion || isUserChanged
    }

    /**
     * Inflates a chip for the user and tags its root with the id, so it can be found when removed.
     * Deleting the chip removes it and tells the adapter through onRemoveSelectedItem. The
     * exception is the current user in follower mode, which only shows a snackbar.
     */
    private fun addSelectedUser(id: Int, name: String?, userProfile: String?) {
        val itemView = DataBindingUtil.inflate<ItemUserSelectedBinding>(
            layoutInflater,
            R.layout.item_user_selected,
            null,
            false
        )
        val userSelectedVM = ItemUserSelectedViewModel(name, userProfile)
        userSelectedVM.deleteUser = View.OnClickListener {
            if (showGroupAndSuggestion.not() && isSelectedUsersContainMe && id == PrefShareUtil.getCurrentUserId()) {
                SnackBar.make(
                    this@SelectAssigneeActivity,
                    LocaleProvider.getString("Can\u2019t remove yourself from followers list. You must be involved in the Goal/Task"),
                    SnackBar.LONG
                ).show()
            } else {
                super.removeSelectedItem(id)
                onRemoveSelectedItem.onRemoveSelectedItem(id)
            }
        }
        itemView.data = userSelectedVM
        itemView.root.tag = id
        super.addSelectedItem(itemView.root)
    }

    private fun onSelectUser(item: AssigneeSuggestionItem) {
        // Refreshes the id list from the adapter before adding the chip, so the next request
        // leaves this user out of the suggestions.
        selectedUsersId = adapter.getSelectedUsersId()
        addSelectedUser(item?.userId ?: -1, item?.name, item?.userProfileUrl)
    }

    private fun removeSelectedUser(id: Int?) {
        // In follower mode, unchecking yourself puts the current user back into the adapter's
        // selection and reloads. A snackbar explains why.
        if (showGroupAndSuggestion.not() && isSelectedUsersContainMe
                && id == PrefShareUtil.getCurrentUserId()){
            val list = adapter.getSelectedUsers()
            list?.add(PrefShareUtil.getCurrentUser())
            adapter.setSelectedUsers(list)
            onRefresh()
            SnackBar.make(
                this@SelectAssigneeActivity,
                LocaleProvider.getString("Can\u2019t remove yourself from followers list. You must be involved in the Goal/Task"),
                SnackBar.LONG
            ).show()
        } else {
            // Otherwise the ids are refreshed and the chip is removed. A null id is passed as -1.
            selectedUsersId = adapter.getSelectedUsersId()
            super.removeSelectedItem(id ?: -1)
        }
    }


    /**
     * The first page, with a null cursor, replaces the list and later pages are appended. The next
     * cursor is stored, and true is returned when there is none, which marks the last page.
     */
    override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<AssigneeSuggestionItem>?): Boolean {
        if (olderThan == null) {
            adapter.setItems(response?.data)
        } else {
            adapter.addItems(response?.data)
        }
        // After the first page, the preselected users are marked in the adapter and the selected
        // row is shown. Clearing tmpSelectedUsers stops later pages from doing this again.
        if (tmpSelectedUsers?.users?.isNotEmpty() == true) {
            showSelectedItem(true)
            adapter.setSelectedUsers(tmpSelectedUsers?.users)
            tmpSelectedUsers = null
        }

        olderThan = response?.pagination?.next?.olderThan
        return olderThan == null
    }

    //menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_assign, menu)
        // Starts the first load once the menu exists. By then menuAssign can be set before any
        // selection callback needs it.
        searchData(null, false)

        menuAssign = menu.findItem(R.id.action_textview)
        // The Assign item starts hidden and is shown by showSelectable.
        menuAssign.isVisible = false
        (menuAssign.actionView as TextView).apply {
            text = LocaleProvider.getString("Assign")
            setOnClickListener {
                onClickAssign()
            }
        }
        return true
    }

    /**
     * In follower mode Assign acts at once. In group mode, more than one selected assignee first
     * asks whether to assign as a group or individually.
     */
    private fun onClickAssign() {
        if (showGroupAndSuggestion.not() ) {
          assign()
        } else if (adapter.selectedAssignee.size > 1) {
            showAssignAsGroupDialog()
        } else assign()
    }

    /**
     * Both choices close this dialog and open the save-group prompt. The choice is passed on as
     * the flag.
     */
    private fun showAssignAsGroupDialog() {
        val dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.dialog_assign_group, null, false) as DialogAssignGroupBinding
        val dialog =  AlertDialogNoFrame.newInstance(this, dialogBinding.root)
        dialog.show()
        dialogBinding.assignGroup.setOnClickListener {
            showAssignGroupDialog(true)
            dialog.dismiss()
        }
        dialogBinding.assignIndividu.setOnClickListener {
            showAssignGroupDialog(false)
            dialog.dismiss()
        }
    }

    /**
     * The title shows the number of selected assignees. Either answer posts the earlier group or
     * individual choice as a BooleanEvent. Yes then opens the group editor, and No assigns
     * straight away.
     */
    private fun showAssignGroupDialog(boolean: Boolean) {
        AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle(String.format(Locale.getDefault(),
                    LocaleProvider.getString("Save Group of %d?"), adapter.selectedAssignee.size))
                .setView(getListOfSelectedUsers(adapter.selectedAssignee))
                .setPositiveButton(LocaleProvider.getString("Yes")) { _: DialogInterface, _: Int ->
                    RxBus.getDefault().send(BooleanEvent(boolean))
                    editUserGroup()
                }
                .setNegativeButton(LocaleProvider.getString("No")) { _: DialogInterface, _: Int ->
                    RxBus.getDefault().send(BooleanEvent(boolean))
                    assign()
                }
                .show()
    }

    /**
     * Builds a list of the selected users for the dialog. Each user is set to not checkable, not
     * clickable and with no divider.
     */
    private fun getListOfSelectedUsers(items: ArrayList<AssigneeSuggestionItem>): View {
        val rvSelectedUsers = RecyclerView(this)
        rvSelectedUsers.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rvSelectedUsers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvSelectedUsers.setHasFixedSize(true)

        val adapter = SelectAssigneeAdapter().apply {
            setItems(ArrayList(items.map { it.setCheckable(false).setClickable(false).setWithDivider(false) }))
        }
        rvSelectedUsers.adapter = adapter
        return rvSelectedUsers
    }

    private fun editUserGroup() {
        // Opens the group editor with the current selection, then closes this screen.
        EditUserGroupActivity.startActivity(this, UserGroupEvent(UserGroupItem().setUsers(adapter.getSelectedUsers())), true)
        finish()
    }

    private fun assign() {
        // Posts the current selection as a UserGroupEvent and closes the screen.
        RxBus.getDefault().send(UserGroupEvent(UserGroupItem().setUsers(adapter.getSelectedUsers())))
        finish()
    }
}
