/*
 * Shows the members of one user group, fetched by the group id passed in the launching intent.
 * onCreate subscribes to RxBus, binds a CommonRecyclerViewModel to the adapter and the provider's
 * observable, and wires the refresh, success and action callbacks. Data is loaded on every resume.
 * onSuccess keeps the loaded group, fills the list and reveals a red "Assign" action. Assign posts
 * the group on RxBus and closes the screen, Edit opens EditUserGroupActivity with that group, and
 * any event arriving on the bus also closes this screen.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewBindingTransition
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DetailUserGroupActivity: BaseActivity() {

    private lateinit var adapter: DetailUserGroupAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<UserGroupItem>
    private var userGroup: UserGroupItem? = null
    private var rxBusDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription is made before the layout is set, so bus events are observed for the
        // whole life of the activity until onDestroy.
        setRxBus()

        val binding: CommonRecyclerBinding
        binding = DataBindingUtil.setContentView(this, R.layout.common_recycler)

        adapter = DetailUserGroupAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // A missing extra yields -1, which is passed to the provider unchanged.
        val groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1)

        viewModel.setObservable(UserProvider.getUserGroup(groupId))
        viewModel.setOnSuccess{this.onSuccess(it)}
        viewModel.setOnClickAction{this.onAssign(it)}
        // Pull-to-refresh calls loadData with true, unlike the plain call in onResume.
        viewModel.setOnRefreshListener{viewModel.loadData(this, true)}

        binding.data = viewModel
        binding.addOnRebindCallback(ViewBindingTransition())

        setAsChildActivity()
        title = LocaleProvider.getString("Detail Group")
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume after onCreate and again after returning from another
        // screen, so edits made elsewhere are reloaded.
        viewModel.loadData(this)
    }

    override fun onDestroy() {
        // The bus subscription is disposed before the activity is torn down, so later events no
        // longer call finish.
        rxBusDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)

        val actionNext = menu.findItem(R.id.action_textview)
        val nextButton = actionNext.actionView as TextView
        nextButton.text = LocaleProvider.getString("Edit")
        // The Edit button uses the group from the latest onSuccess, or an empty UserGroupItem if
        // nothing has loaded yet.
        nextButton.setOnClickListener { editGroup() }

        return super.onCreateOptionsMenu(menu)
    }
    private fun setRxBus() {
        // Every item emitted by toObservables closes the activity, whatever its type. Errors are
        // only printed and do not close the screen.
        rxBusDisposable = RxBus.default
                .toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            finish()
                        },
                        Consumer<Throwable> {
                            it.printStackTrace()
                        }
                )
    }

    private fun editGroup() {
        EditUserGroupActivity.startActivity(this, UserGroupEvent(userGroup ?: UserGroupItem()), true)
    }

    fun onSuccess(response: UserGroupItem) {
        // The group name replaces the "Detail Group" title that was set in onCreate.
        title = response.groupName
        userGroup = response

        adapter.setItems(response.users)

        // The action button stays hidden until the first successful load.
        viewModel.actionString.set(LocaleProvider.getString("Assign"))
        viewModel.redButton.set(true)
        viewModel.setShowAction(true)
    }

    private fun onAssign(v: View) {
        // Posts the current group, or an empty one, so listeners on the bus receive it before this
        // screen finishes.
        RxBus.default.send(UserGroupEvent(userGroup ?: UserGroupItem()))
        finish()
    }

    companion object {

        private const val EXTRA_GROUP_ID = "group_id"

        fun startActivity(context: Context, groupId: Int) {
            val retIntent = Intent(context, DetailUserGroupActivity::class.java)
            retIntent.putExtra(EXTRA_GROUP_ID, groupId)
            context.startActivity(retIntent)
        }
    }
}
