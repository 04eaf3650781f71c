/*
 * Lets the user pick one reviewer from server suggestions and hands the choice back over RxBus.
 * Searches go through createService, which pages with an olderThan cursor.
 * isEndOfPageAndHookDataToList either replaces or extends the adapter list, then stores the next
 * cursor. Tapping a row records it as assigner, posts an AssigneeAssignerEvent at once and
 * finishes. Unchecking a row resets assigner to a userId -1 placeholder and shows the Assign menu
 * item, which posts whatever assigner holds at that moment.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import co.norrilin.performance.R
import co.norrilin.performance.event.AssigneeAssignerEvent
import co.norrilin.performance.models.item.AssignerSuggestionItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus

import io.reactivex.Observable

class SelectAssignerActivity : AbstractSearchActivity<DataPaginationResponseModel<AssignerSuggestionItem>>() {

    private var excludeUsersId: IntArray? = null
    /**
     * A userId of -1 stands for no choice, and this placeholder is what gets sent if Assign is
     * pressed before any pick.
     */
    private var assigner: AssignerSuggestionItem? = AssignerSuggestionItem(0).setUserId(-1)
    private var menuAssign: MenuItem? = null
    private lateinit var adapter: SelectAssignerAdapter
    private var objectiveType: String? = null
    private var olderThan: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        excludeUsersId = intent.getIntArrayExtra(EXTRA_EXCLUDE_USERS_ID)
        objectiveType = intent.getStringExtra(OBJECTIVE_TYPE)
        title = LocaleProvider.getString("Choose Reviewer")
        // Seeds assigner with the preselected user from the extras. menuAssign is still null here
        // because the menu is built later, so only assigner changes.
        setSelectedUser(AssignerSuggestionItem(0).setUserId(intent.getIntExtra(EXTRA_SELECTED_USER_ID, -1)).setName(intent.getStringExtra(EXTRA_SELECTED_USER_NAME)).setUserProfileUrl(intent.getStringExtra(EXTRA_SELECTED_USER_PROFILE)))
    }

    private fun setSelectedUser(item: AssignerSuggestionItem?, isVisibleMenu: Boolean = true) {
        // Items with userId -1 are ignored, so a placeholder built from an absent extra leaves the
        // current assigner in place.
        if (item?.userId != -1)
            assigner = item

        // Assign is shown only when the pick differs from the user the screen opened with. For
        // example, if the screen opened with user 5, picking 7 shows it and picking 5 again hides
        // it.
        menuAssign?.isVisible = (item?.userId != intent.getIntExtra(EXTRA_SELECTED_USER_ID, -1)) and isVisibleMenu
    }

    override fun setHint(): CharSequence {
        return LocaleProvider.getString("Who to report to?")
    }

    override fun createService(keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<AssignerSuggestionItem>> {
        // A fresh search drops the cursor so the request starts again from the first page of
        // results.
        if (isResetListState) {
            olderThan = null
        }
        return UserProvider.getAssignerSuggestions(excludeUsersId, olderThan, keyWord, objectiveType)
    }

    override fun getAdapter(): SelectAssignerAdapter {
        adapter = SelectAssignerAdapter(intent.getIntExtra(EXTRA_SELECTED_USER_ID, -1))
        adapter.setAssignable { assignable -> onAssignCLick(assignable) }
        adapter.setRemoveItem { item -> onAdapterRemove(item) }

        return adapter
    }

    override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<AssignerSuggestionItem>?): Boolean {
        // A null cursor means this is the first page, so the list is replaced instead of appended.
        if (olderThan === null) {
            adapter.setItems(response?.data)
        } else {
            adapter.addItems(response?.data)
        }

        // For example, a response whose next.olderThan is 42 keeps 42 for the next request and
        // returns false. A response with no next cursor returns true and ends paging.
        olderThan = response?.pagination?.next?.olderThan

        return olderThan === null
    }

    private fun isAddCurrentUserToList(): Boolean {
        // Returns false when there is no exclusion list, and also when the current user is among
        // the excluded ids.
        for (excludeUserId: Int in excludeUsersId ?: return false) {
            if (PrefShareUtil.getCurrentUserId() == excludeUserId) {
                return false
            }
        }

        return true
    }

    private fun onAssignCLick(position: Int) {
        // The menu stays hidden because assign() closes the screen straight away.
        setSelectedUser(adapter.getItem(position), false)
        assign()
    }

    /**
     * Falls back to -1 when no item sits at that position.
     */
    private fun onAdapterRemove(position: Int) = onRemoveSelected(adapter.getItem(position)?.userId ?: -1)

    private fun onRemoveSelected(userId: Int) {
        assigner = AssignerSuggestionItem(0).setUserId(-1)
        // The base class drops its selection for this user, and the Assign item appears so the
        // now-empty choice can be confirmed.
        super.removeSelectedItem(userId)
        menuAssign?.isVisible = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_assign, menu)
        // The first list load starts here with no keyword, not in onCreate.
        searchData(null, false)
        menuAssign = menu.findItem(R.id.action_textview)
        // Hidden until the selection changes.
        menuAssign?.isVisible = false

        (menuAssign?.actionView as TextView).apply {
            text = LocaleProvider.getString("Assign")
            setOnClickListener { assign() }
        }

        return true
    }

    private fun assign() {
        RxBus.default.send(AssigneeAssignerEvent().setAssigner(assigner))
        finish()
    }


    companion object {

        val OBJECTIVE_TYPE = "objective_type"
        val EXTRA_EXCLUDE_USERS_ID = "exclude_users_id"
        val EXTRA_SELECTED_USER_ID = "selected_user_id"
        val EXTRA_SELECTED_USER_NAME = "selected_user_name"
        val EXTRA_SELECTED_USER_PROFILE = "selected_user_profile"

        fun startActivity(context: Context, objectiveType: String?, selectedUserId: Int?, selectedUserName: String?, selectedUserProfile: String?, vararg excludeUsersId: Int) {
            val activity = Intent(context, SelectAssignerActivity::class.java)
            activity.putExtra(OBJECTIVE_TYPE, objectiveType)
            activity.putExtra(EXTRA_SELECTED_USER_ID, selectedUserId)
            activity.putExtra(EXTRA_SELECTED_USER_NAME, selectedUserName)
            activity.putExtra(EXTRA_SELECTED_USER_PROFILE, selectedUserProfile)
            activity.putExtra(EXTRA_EXCLUDE_USERS_ID, excludeUsersId)
            context.startActivity(activity)
        }
    }
}
