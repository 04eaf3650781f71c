/*
 * Edits a user group handed over by the caller. startActivity puts a UserGroupEvent and an isNew
 * flag into the Intent, and onCreate reads them back. onCreate wraps the event in an
 * EditUserGroupViewModel bound to the layout and picks the title from the flag. The Save item in
 * the action bar passes the tapped view and the group's id to the view model's submit.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityEditUserGroupBinding
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.user.EditUserGroupViewModel

import java.io.Serializable

class EditUserGroupActivity : BaseActivity()  {


  private lateinit var userGroupEvent: UserGroupEvent

  private lateinit var viewModel: EditUserGroupViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<ActivityEditUserGroupBinding>(this, R.layout.activity_edit_user_group)

    // The extra must be the UserGroupEvent stored by startActivity. If it is missing or of another
    // type, the cast throws and the activity fails to open.
    val data = intent.getSerializableExtra(EXTRA_USERS)
    userGroupEvent = data as UserGroupEvent

    val isNew = intent.getBooleanExtra(EXTRA_IS_NEW, false)

    viewModel = EditUserGroupViewModel(userGroupEvent)

    binding.data = viewModel

    setAsChildActivity()
    // isNew only selects the title: "Save Group" for a new group, "Edit Group" otherwise. It
    // defaults to false when the extra is absent.
    title = LocaleProvider.getString(if (isNew) "Save Group" else "Edit Group")

  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_textview, menu)
    val item = menu.findItem(R.id.action_textview)
    val view = item.actionView as TextView
    view.text = LocaleProvider.getString("Save")
    view.setOnClickListener {
      viewModel.submit(it, userGroupEvent.userGroup.groupId)
    }
    return super.onCreateOptionsMenu(menu)
  }

  companion object {
    val EXTRA_USERS = "users"
    val EXTRA_IS_NEW = "isNew"

    fun startActivity(context: Context, userGroup: UserGroupEvent, isNew: Boolean) {
      val starter = Intent(context, EditUserGroupActivity::class.java)
      // The cast selects the Serializable overload of putExtra, whose value getSerializableExtra
      // reads back in onCreate.
      starter.putExtra(EXTRA_USERS, userGroup as Serializable)
      starter.putExtra(EXTRA_IS_NEW, isNew)
      context.startActivity(starter)
    }
  }

}
