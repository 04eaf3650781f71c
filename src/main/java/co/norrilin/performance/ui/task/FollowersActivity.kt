/*
 * Lists a task's followers and lets the user remove them or, when the caller allows it, add new
 * ones. The task, assignee and assigner ids come in as intent extras, and the list is loaded
 * through CommonRecyclerViewModel from TaskProvider.getTaskFollowers. Users picked in
 * SelectUserActivity come back as SelectUserEvent on RxBus and are sent to
 * TaskProvider.addFollowers. Removal asks for confirmation and then calls
 * TaskProvider.removeFollowers. After a change the list is reloaded and a DataUpdateEvent is
 * broadcast.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.SelectUserEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.user.SelectUserActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.listener.TListener
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.task.ItemFollowersViewModel
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Shows the followers of a task.
 */
class FollowersActivity : BaseActivity() {

  /**
   * Task id from EXTRA_TASK_ID; every add and remove request is made against it.
   */
  private  var id = 0
  /**
   * Assignee and assigner ids default to -1 when their extras are absent, and are appended to the
   * id list handed to SelectUserActivity.
   */
  private var assigneeId = 0
  private var assignerId = 0
  private lateinit var adapter: FollowersAdapter
  private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<ItemFollowersViewModel>>
  /**
   * One slot shared by add and remove requests, so it only ever holds the most recent one, which
   * is the one onDestroy disposes.
   */
  private var subscription: Disposable? = null
  private var subscriptionBus: Disposable? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // -1 marks a missing task id. finish() only schedules closing, so setup stops here for
    // id = -1.
    id = intent.getIntExtra(EXTRA_TASK_ID, -1)
    if (id == -1) {
      finish()
      return
    }
    // These extras are only read here, after the task id check has passed.
    assigneeId = intent.getIntExtra(EXTRA_ASSIGNEE_ID, -1)
    assignerId = intent.getIntExtra(EXTRA_ASSIGNER_ID, -1)
    setAsChildActivity()
    val binding = DataBindingUtil.setContentView<CommonRecyclerBinding>(this, R.layout.common_recycler)
    // Rows are built with delete enabled; the delete click is routed through a confirmation dialog
    // rather than acting directly.
    adapter = FollowersAdapter(true)
    //delete follow : removing follower from task
    adapter.setOnDeleteFollower(object : TListener<ItemFollowersViewModel> {
      override fun listen(user: ItemFollowersViewModel?) {
        onDeleteFollower(user!!)
      }
    })
    viewModel = CommonRecyclerViewModel(adapter)
    viewModel.setOnSuccess {
      success(it)
    }
    viewModel.showAction.set(false)
    viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { onRefresh() })
    viewModel.setEmptyMessage(LocaleProvider.getString("No followers yet"))
    // The follower request is only set here, so every later loadData call reuses the same task id.
    viewModel.setObservable(TaskProvider.getTaskFollowers(id))
    binding.data = viewModel
    // false on the first load and true from swipe-to-refresh (see onRefresh).
    viewModel.loadData(this, false)
    initSubscriptionBus()

    setTitle(LocaleProvider.getString("Followers"))


  }


  private fun onDeleteFollower(user: ItemFollowersViewModel) {
    AlertDialog.Builder(this, R.style.AlertDialog)
        .setTitle(user.userName.get())
        .setMessage(LocaleProvider.getString("Remove follower?"))
        .setPositiveButton(LocaleProvider.getString("Remove")) { dialog, which -> deleteFollower(user.userId) }
        .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, which -> dialog.dismiss() }
        .show()
  }

  /**
   * Marks the adapter loaded before handing over the new rows from the view model.
   */
  private fun success(itemFollowersViewModels: ArrayList<ItemFollowersViewModel>) {
    adapter.setLoaded()
    adapter.setItems(itemFollowersViewModels)
  }


  /**
   * Receives every bus event but acts only on SelectUserEvent. delay runs on RxJava's computation
   * scheduler, so events reach this consumer off the main thread after a one second wait;
   * addFollower posts its UI work with runOnUiThread for that reason.
   */
  private fun initSubscriptionBus() {
    subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delay(1000L, TimeUnit.MILLISECONDS)
            .subscribe(
                    Consumer<Any> { event ->
                      if (event is SelectUserEvent) {
                        val user = event.user
                        // userId may be null here and is passed on unchanged.
                        addFollower(user?.userId)
                      }
                    },
                    Consumer<Throwable> { it.printStackTrace() })
  }


  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // The Add action appears only when the caller passed addable = true; otherwise the menu is
    // left empty.
    if (intent.getBooleanExtra(EXTRA_ADDABLE, false)) {
      menuInflater.inflate(R.menu.menu_textview, menu)
      val item = menu.findItem(R.id.action_textview)
      val tvActionAdd = item.actionView as TextView
      tvActionAdd.text = LocaleProvider.getString("Add")
      tvActionAdd.setOnClickListener { onClickADD() }
    }
    return super.onCreateOptionsMenu(menu)
  }


  /**
   * Builds current follower ids plus assignee and assigner. For example, followers [5, 8] with
   * assignee 2 and assigner 4 give a size-4 array [5, 8, 2, 4]. Missing ids show up as -1.
   */
  private fun onClickADD() {
    val followersId = IntArray(adapter.getFollowersId().size + 1 + 1)
    for (i in adapter.getFollowersId().indices) {
      followersId[i] = adapter.getFollowersId()[i]
    }
    followersId[adapter.getFollowersId().size] = assigneeId
    followersId[adapter.getFollowersId().size + 1] = assignerId

    SelectUserActivity.startActivity(this, false, *followersId)
  }

  fun onRefresh() {
    viewModel.loadData(this, true)
  }

  /**
   * Shows a progress dialog, then sends the add request on the io scheduler and reports the result
   * on the main thread. The list itself is refreshed through onSuccessDismiss, which is the
   * dialog's success listener.
   */
  private fun addFollower(userId: Int?) {
    runOnUiThread {
      val dialog = LoadToastDialog.newInstance(this,
          LocaleProvider.getString("Adding Follower") + "...")
      dialog.setOnSuccessListener { this.onSuccessDismiss() }
      dialog.show()
      subscription = TaskProvider.addFollowers(id, userId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ response -> dialog.success() },
              { error ->
                error.printStackTrace()
                dialog.error()
                // A snackbar is shown only when the error has a message; the dialog's error state
                // is shown either way.
                if (error.message != null) {
                  SnackBar.make(this, error.message!!, SnackBar.LONG).show()
                }
              }
          )
    }
  }

  /**
   * Called only after the user confirms in onDeleteFollower. On success it reloads the list
   * directly, and also registers onSuccessDismiss on the dialog.
   */
  private fun deleteFollower(userId: Int) {
    val dialog = LoadToastDialog.newInstance(this,
        LocaleProvider.getString("Deleting") + "...")
    dialog.setOnSuccessListener { this.onSuccessDismiss() }
    dialog.show()
    subscription = TaskProvider.removeFollowers(id, userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          dialog.success()
          viewModel.loadData(this)
        },
            { error ->
              error.printStackTrace()
              dialog.error()
              if (error.message != null) {
                SnackBar.make(this, error.message!!, SnackBar.LONG).show()
              }
            }
        )
  }

  /**
   * Reloads the list and broadcasts DataUpdateEvent for other bus subscribers. This activity's own
   * subscriber ignores that event because it only handles SelectUserEvent.
   */
  internal fun onSuccessDismiss() {
    viewModel.loadData(this)
    RxBus.default.send(DataUpdateEvent())
  }


  /**
   * Disposes the bus listener and any pending request so that no callback touches the dialog or
   * view model after destruction.
   */
  override fun onDestroy() {
    if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
      subscriptionBus!!.dispose()
    }
    if (subscription != null && !subscription!!.isDisposed) {
      subscription!!.dispose()
    }
    subscription = null
    subscriptionBus = null
    super.onDestroy()
  }

  companion object {
    private val EXTRA_TASK_ID = "taskId"
    private val EXTRA_REMOVABLE = "removable"
    private val EXTRA_ADDABLE = "addable"
    private val EXTRA_ASSIGNEE_ID = "assigneeId"
    private val EXTRA_ASSIGNER_ID = "assignerId"

    /**
     * The ids are nullable; onCreate closes the screen when no task id can be read.
     */
    fun startActivity(context: Context, taskId: Int?, assigneeId: Int?,
                      assignerId: Int?, addable: Boolean,
                      removable: Boolean) {
      val intent = Intent(context, FollowersActivity::class.java)
      intent.putExtra(EXTRA_TASK_ID, taskId)
      intent.putExtra(EXTRA_ADDABLE, addable)
      intent.putExtra(EXTRA_REMOVABLE, removable)
      intent.putExtra(EXTRA_ASSIGNEE_ID, assigneeId)
      intent.putExtra(EXTRA_ASSIGNER_ID, assignerId)
      context.startActivity(intent)
    }
  }
}
