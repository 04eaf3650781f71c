/*
 * Shows a user's profile as a paged list. onCreate builds the adapter and a
 * CommonRecyclerViewModel, hands it a UserProvider observable and loads the first page. The
 * initial load, refresh, filter and load-more paths each swap the view model's observable after
 * setting isRefresh, so that onSuccess either replaces or appends the items. The olderThan cursor
 * from each response feeds the next load-more request. Filter dates and placementId arrive as
 * RxBus events and stay in fields, so later loads reuse them, and the bus subscription is disposed
 * in onDestroy.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.ProfileFilterEvent
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserProfileActivity : BaseActivity() {

    private var userId: Int = 0
    /**
     * Null when the extra is missing (-1) or 0; passed unchanged to every UserProvider call.
     */
    private var placementId: Int? = null
    private lateinit var adapter: UserProfileAdapter
    private lateinit var binding: CommonRecyclerBinding
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<ProfileItem>>
    /**
     * Paging cursor taken from the last response; null tells the adapter there are no more items.
     */
    private var olderThan: Int? = null
    /**
     * True makes the next onSuccess replace the adapter's items; false makes it append them.
     */
    private var isRefresh: Boolean = false
    private var subscriptionBus: Disposable? = null
    private var periodStartDate: String? = null
    private var periodDueDate: String? = null
    private var yearIdTemp: Int? = null
    private var filterQuarterTemp: String? = null

    /**
     * When false, the profile shows a previous position and the bottom banner is displayed.
     */
    private var isCurrentPosition: Boolean = true
    /**
     * Replaced by each onLoadJustUserInfo callback and sent with filtered requests; until then it
     * is a default ProfileZipModel.
     */
    private var profileZipModel: ProfileZipModel = ProfileZipModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAsChildActivity()
        title = LocaleProvider.getString("Profile")
        binding = DataBindingUtil.setContentView(this, R.layout.common_recycler)
        userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        val placementIdTemp = intent.getIntExtra(EXTRA_PLACEMENT_ID, -1)

        // For example, an extra of 0 gives null, while 7 stays 7.
        placementId = if (placementIdTemp == -1 || placementIdTemp == 0) {
            null
        } else {
            placementIdTemp
        }

        // The second argument is true only when the shown user is the logged-in user.
        adapter = UserProfileAdapter(userId, PrefShareUtil.currentUserId == userId)
        adapter.setLoadMore(binding.recyclerView, Runnable {
            onLoadMore()
        })
        adapter.setOnItemClickListener {
            onItemCLick(it)
        }

        isRefresh = true
        viewModel = CommonRecyclerViewModel(adapter)
        // getProfile also receives onLoadJustUserInfo, which stores the ProfileZipModel and shows
        // the items it is given.
        viewModel.setObservable(UserProvider.getProfile(userId, placementId, periodStartDate, periodDueDate, ::onLoadJustUserInfo))
        viewModel.setOnSuccess(::onSuccess)
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }
        viewModel.loadData(this, false)

        viewModel.textBottomDialog.set("Viewing previous position of this user")

        binding.setData(viewModel)
        initSubscriptionBus()

        setUpGoneBottomDialog()
    }

    // Hides the bottom dialog once the list can no longer scroll down while a previous position is shown
    private fun setUpGoneBottomDialog() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false at the bottom of the list, so the banner is
                // hidden there and shown again elsewhere, but only while a previous position is
                // shown.
                if (!recyclerView.canScrollVertically(1) && !isCurrentPosition) {
                    viewModel.showBottomDialog.set(false)
                } else if (!isCurrentPosition) {
                    viewModel.showBottomDialog.set(true)
                }
            }
        })
    }

    private fun onLoadMore() {
        isRefresh = false
        // Requests the page after the olderThan cursor with the same placement and period, so the
        // results are appended.
        viewModel.setObservable(UserProvider.getProfileCurrentTask(userId, placementId, periodStartDate, periodDueDate, olderThan))
        viewModel.loadData(this, false)
    }

    private fun initSubscriptionBus() {
        subscriptionBus = RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is DataUpdateEvent -> {
                            // The event's placementId replaces the stored one before the refresh,
                            // so the refresh and later loads use it.
                            placementId = it.placementId
                            onRefresh()
                        }
                        is ProfileFilterEvent -> {
                            periodStartDate = it.startDate
                            periodDueDate = it.dueDate
                            yearIdTemp = it.yearIdTemp
                            filterQuarterTemp = it.filterQuarterTemp

                            // The adapter gets the new period and filter values before the reload,
                            // so it holds them when the filtered items arrive.
                            adapter.setPeriodDate(periodStartDate, periodDueDate)
                            adapter.setFilterTemp(filterQuarterTemp, yearIdTemp)

                            onRefreshFilter()
                        }
                    }
                }, { it.printStackTrace() })
    }

    private fun onRefresh() {
        isRefresh = true
        viewModel.setObservable(UserProvider.getProfile(userId, placementId, periodStartDate, periodDueDate, ::onLoadJustUserInfo))
        viewModel.loadData(this, true)
    }

    private fun onRefreshFilter() {
        isRefresh = true
        // Uses the ProfileZipModel stored by the last onLoadJustUserInfo call.
        viewModel.setObservable(UserProvider.getProfileFiltered(userId, placementId, periodStartDate, periodDueDate, profileZipModel))
        viewModel.loadDataWithToastDialog(this)
    }

    private fun onLoadJustUserInfo(profileItems: DataPaginationResponseModel<ProfileItem>, profileZipModel: ProfileZipModel) {
        this.profileZipModel = profileZipModel

        // Posts to the main thread because this callback updates views and the adapter.
        runOnUiThread {
            viewModel.showContent()
            viewModel.isRefreshing.set(false)
            onSuccess(profileItems)

            // Adds the loading row after the items have been set.
            adapter.showLoadingItem()
        }
    }

    private fun onSuccess(profileItems: DataPaginationResponseModel<ProfileItem>) {
        // For example, pagination.next.olderThan = 120 makes the next load-more request pass 120,
        // while a missing value ends paging.
        olderThan = profileItems.pagination?.next?.olderThan
        adapter.setEndOfItem(olderThan == null)
        adapter.setLoaded()

        if (isRefresh) {
            // On a refresh a null data list still goes to setItems, but a load-more with null data
            // adds nothing.
            adapter.setItems(profileItems.data)
        } else {
            profileItems.data?.let { adapter.addItems(it) }
        }

        if (isRefresh) {
            // The current-position flag comes from the first item of view type 0
            val profileDashboard = profileItems.data?.firstOrNull { it.viewType == 0 }
            // Falls back to true when there is no such item or no flag, which keeps the banner
            // hidden.
            isCurrentPosition = profileDashboard?.userViewModel?.isUseCurrentPosition?.get() ?: true
            viewModel.showBottomDialog.set(!isCurrentPosition)
        }
    }

    fun onItemCLick(position: Int) {
        val profileItem = adapter.getItem(position)
        // Falls back to -1 when the row has no task view model; DetailTaskActivity is opened with
        // it either way.
        val taskId = profileItem?.itemTaskViewModel?.taskId ?: -1
        DetailTaskActivity.startActivity(this, taskId, "direct from profile", "profile page")
    }

    override fun onDestroy() {
        if (subscriptionBus?.isDisposed == false)
            subscriptionBus?.dispose()
        subscriptionBus = null

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The edit action is inflated only when either profile-edit feature is enabled, and it is
        // visible only on the user's own profile.
        if (PrefShareUtil.config.featureConfig.updateProfile || PrefShareUtil.config.featureConfig.updateProfilePicture) {
            menuInflater.inflate(R.menu.menu_textview, menu)
            val item = menu?.findItem(R.id.action_textview)
            val textView = item?.actionView as TextView
            textView.text = LocaleProvider.getString("Edit")
            textView.setOnClickListener {
                EditProfileActivity.startActivity(this)
            }

            item.isVisible = (userId == PrefShareUtil.currentUserId)
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_PLACEMENT_ID = "placement_id"

        /**
         * Both ids go into the extras that onCreate reads, where -1 stands for an absent value.
         */
        fun startActivity(context: Context, userId: Int?, placementId: Int?) {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            context.startActivity(intent)
        }
    }
}
