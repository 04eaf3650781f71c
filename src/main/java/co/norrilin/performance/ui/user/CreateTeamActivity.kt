/*
 * Shows a screen for creating a team or editing an existing one. startActivity packs the new/edit
 * flag, an optional UserGroupEvent and a select-user flag into the Intent, and onCreate reads them
 * back to build a CreateTeamViewModel that is bound to the layout. While the screen lives, it
 * forwards every RxBus event to the view model; the subscription is made in onCreate and disposed
 * in onDestroy. The menu's text action submits through the view model with the passed-in group's
 * id. When the select-user flag is set, onCreate opens SelectAssigneeActivity right away, seeded
 * with the group's current users.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCreateTeamBinding
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.task.SelectAssigneeActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.user.CreateTeamViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class CreateTeamActivity : BaseActivity() {

    companion object {
        val EXTRA_USERS = "users"
        val EXTRA_IS_NEW = "isNew"
        val EXTRA_IS_SELECT_USER = "isSelectUser"

        fun startActivity(
            context: Context,
            isNew: Boolean,
            isSelectUser: Boolean,
            userGroupEvent: UserGroupEvent? = null
        ) {
            val intent = Intent(context, CreateTeamActivity::class.java)
            intent.putExtra(EXTRA_IS_NEW, isNew)
            // The cast selects the Serializable overload of putExtra, so a null event can be
            // passed; onCreate casts it back to UserGroupEvent?.
            intent.putExtra(EXTRA_USERS, userGroupEvent as Serializable?)
            intent.putExtra(EXTRA_IS_SELECT_USER, isSelectUser)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCreateTeamBinding
    private lateinit var viewModel: CreateTeamViewModel
    /**
     * Assigned in observeBusEvent during onCreate; onDestroy disposes it unconditionally, so
     * onCreate must reach observeBusEvent before the activity is destroyed.
     */
    private lateinit var subscriptionBus: Disposable
    private var isNewGroup: Boolean = false
    private var isSelectUser: Boolean = false
    /**
     * Stays null when the screen is opened without an event. The view model then gets a fresh
     * empty wrapper instead, but submit still reads this field and so receives a null group id.
     */
    private var userGroupEvent: UserGroupEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_create_team
        )

        userGroupEvent = intent.getSerializableExtra(EXTRA_USERS) as UserGroupEvent?
        isNewGroup = intent.getBooleanExtra(EXTRA_IS_NEW, false)
        isSelectUser = intent.getBooleanExtra(EXTRA_IS_SELECT_USER, false)
        // The elvis fallback means the view model always gets a non-null event, even for a
        // brand-new team.
        viewModel =
            CreateTeamViewModel(userGroupEvent ?: UserGroupEvent(UserGroupItem()), isNewGroup)
        binding.viewModel = viewModel
        // Subscribing before initSelectUser launches the selection screen means the view model is
        // already listening to the bus while that screen is open.
        observeBusEvent()
        setAsChildActivity()
        initSelectUser()
        // The same two strings label the menu action in onCreateOptionsMenu, so the title and the
        // button always match the mode.
        title = if (isNewGroup) LocaleProvider.getString("Create team")
        else LocaleProvider.getString("Edit Team")
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)
        val btnNext = menu.findItem(R.id.action_textview)
        val actionBarItem = btnNext.actionView as TextView
        actionBarItem.text = if (isNewGroup) LocaleProvider.getString("Create team")
        else LocaleProvider.getString("Edit Team")
        // Each click passes the clicked view and the group id. For a team opened without an event
        // this id is null.
        actionBarItem.setOnClickListener {
            viewModel.submit(
                it,
                userGroupEvent?.userGroup?.groupId
            )
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        subscriptionBus.dispose()
        super.onDestroy()
    }

    private fun observeBusEvent() {
        // Bus work is subscribed on the io scheduler but delivered on the main thread, so
        // viewModel.observeBusEvent runs on the UI thread. An error is only printed, and under
        // RxJava rules it ends the subscription, so later events are no longer forwarded.
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.observeBusEvent(it)
            }, { e ->
                e.printStackTrace()
            })
    }

    private fun initSelectUser() {
        if (isSelectUser) {
            // The launch is seeded with a new UserGroupItem holding the group's current users;
            // these are null when no event was passed.
            SelectAssigneeActivity.startActivity(
                this,
                LocaleProvider.getString("Add member"),
                UserGroupItem().setUsers(userGroupEvent?.userGroup?.users), false, true, null, -1
            )
        }
    }

}
