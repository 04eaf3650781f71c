/*
 * Shows the current user's profile items in a paginated recycler list. The first page and later
 * reloads come from UserProvider.getProfile, filtered reloads from getProfileFiltered, and older
 * pages from getProfileCurrentTask. Each load swaps the view model's observable and then calls a
 * load method. Results reach onSuccess through the view model's success callback or through the
 * callback given to getProfile, and isRefresh decides whether items are replaced or appended. An
 * RxBus subscription opened in onCreate and disposed in onDestroy reloads the list on update and
 * filter events.
 */
package co.norrilin.performance.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.ProfileFilterEvent
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.ui.SettingsActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.user.UserProfileAdapter
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CurrentProfileFragment : Fragment() {


    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<ProfileItem>>
    private lateinit var adapter: UserProfileAdapter

    /**
     * Paging cursor from the last response's pagination.next; null means no older page is left.
     */
    private var olderThan: Int? = null
    /**
     * Set before each request: true makes onSuccess replace the adapter's items, false makes it
     * append them.
     */
    private var isRefresh: Boolean = false
    /**
     * Start and end dates of the period come only from ProfileFilterEvent and are sent with every
     * request.
     */
    private var periodStartDate : String? = null
    private var periodDueDate : String? = null
    private var yearIdTemp: Int? = null
    private var filterQuarterTemp: String? = null
    /**
     * Placement from the last onRefresh, reused by the filtered request; the first load sends null
     * instead.
     */
    private var placementId: Int? = null
    /**
     * Replaced on each getProfile callback and passed back into getProfileFiltered.
     */
    private var profileZipModel: ProfileZipModel = ProfileZipModel()

    private var subscriptionBus: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        setHasOptionsMenu(true)
        // The bus handlers use adapter and viewModel, so they rely on onCreateView having assigned
        // them.
        initSubscriptionBus()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.title = LocaleProvider.getString("Profile")
        val binding: CommonRecyclerBinding =
                DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)

        adapter = UserProfileAdapter(PrefShareUtil.getCurrentUserId(), true)
        adapter.setLoadMore(binding.recyclerView) {
            onLoadMore()
        }
        adapter.setOnItemClickListener {
            onItemCLick(it)
        }

        // The first load replaces the list rather than appending to it.
        isRefresh = true
        viewModel = CommonRecyclerViewModel(adapter as BaseRecyclerAdapter<*>)
        viewModel.setObservable(UserProvider.getProfile(
                userId = PrefShareUtil.getCurrentUserId(),
                placementId = null,
                periodBegin = periodStartDate,
                periodEndBefore = periodDueDate){ profileTaskOb : DataPaginationResponseModel<ProfileItem>,
                profileZipObject : ProfileZipModel ->

            onLoadJustUserInfo(profileTaskOb, profileZipObject)
        })

        viewModel.setOnSuccess { dataObject ->
            onSuccess(dataObject)
        }

        viewModel.setOnRefreshListener {
            onRefresh()
        }
        // Passes false, like onLoadMore, while onRefresh passes true for the same argument.
        activity?.let { viewModel.loadData(it, false) }
        binding.data = viewModel

        return binding.root
    }

    private fun onLoadMore() {
        isRefresh = false
        // Older pages use a different provider call than refresh: it takes the stored olderThan
        // cursor and the placement saved in preferences.
        viewModel.setObservable(UserProvider.getProfileCurrentTask(
                userId = PrefShareUtil.getCurrentUserId(),
                placementId = PrefShareUtil.getCurrentPlacementId(),
                periodBegin = periodStartDate,
                periodEndBefore = periodDueDate,
                olderThan = olderThan))
        activity?.let { viewModel.loadData(it, false) }
    }

    private fun initSubscriptionBus() {
        subscriptionBus = RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it is DataUpdateEvent) {
                        onRefresh(it.placementId)
                    } else if (it is ProfileFilterEvent){
                        // The filter values are stored before onRefreshFilter runs, so that
                        // request and the adapter both see the new period.
                        periodStartDate = it.startDate
                        periodDueDate = it.dueDate
                        yearIdTemp = it.yearIdTemp
                        filterQuarterTemp = it.filterQuarterTemp
                        adapter.setPeriodDate(periodStartDate, periodDueDate)
                        adapter.setFilterTemp(filterQuarterTemp, yearIdTemp)
                        onRefreshFilter()
                    }

                }, {
                    // An error only prints its stack trace, and it ends the RxJava subscription,
                    // so no later events are handled.
                    it.printStackTrace()
                })
    }

    private fun onRefresh(placementId : Int? = null) {
        isRefresh = true
        viewModel.setObservable(UserProvider.getProfile(
                userId = PrefShareUtil.getCurrentUserId(),
                placementId = placementId,
                periodBegin = periodStartDate,
                periodEndBefore = periodDueDate){ profileTaskOb : DataPaginationResponseModel<ProfileItem>,
                                                profileZipObject : ProfileZipModel ->

            onLoadJustUserInfo(profileTaskOb, profileZipObject)
        })
        activity?.let { viewModel.loadData(it, true) }
        // Saved after the load starts, so later filtered reloads keep this placement; a plain
        // refresh resets it to null.
        this.placementId = placementId
    }

    private fun onRefreshFilter(){
        isRefresh = true
        viewModel.setObservable(UserProvider.getProfileFiltered(
                userId = PrefShareUtil.getCurrentUserId(),
                placementId =  placementId,
                periodBegin = periodStartDate,
                periodEndBefore = periodDueDate,
                profileZipModel =  profileZipModel))
        // Filtered reloads go through loadDataWithToastDialog rather than loadData.
        activity?.let { viewModel.loadDataWithToastDialog(it) }
    }

    private fun onSuccess(profileItems: DataPaginationResponseModel<ProfileItem>) {
        // For example, if next.olderThan is 42, the next scroll loads items older than 42; if next
        // or pagination is missing, the cursor becomes null and the adapter is marked as ended.
        val olderThan = profileItems.pagination?.next?.olderThan
        this@CurrentProfileFragment.olderThan = olderThan

        adapter.setEndOfItem(olderThan == null)
        // Clears the adapter's loading state so another load-more can fire.
        adapter.setLoaded()
        if (isRefresh) {
            adapter.setItems(profileItems.data)
        } else {
            // On append a null data list adds nothing, while on refresh it is passed to setItems
            // as is.
            profileItems.data?.let { adapter.addItems(it) }
        }
    }

    private fun onLoadJustUserInfo(profileItems: DataPaginationResponseModel<ProfileItem>,
                                   profileZipModel: ProfileZipModel) {
        // Kept for the next filtered request.
        this.profileZipModel = profileZipModel
        // The UI updates are posted to the main thread; if the fragment has no activity, the
        // response is dropped and the zip model is still stored.
        activity?.runOnUiThread {
            viewModel.showContent()
            viewModel.isRefreshing.set(false)
            onSuccess(profileItems)
            // The loading row is shown after the items are set or added.
            adapter.showLoadingItem()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_textview, menu)
        val item = menu.findItem(R.id.action_textview)
        val view = item.actionView as TextView
        view.text = LocaleProvider.getString("Settings")
        view.setOnClickListener {
            settings()
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun settings() {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun onItemCLick(position: Int) {
        // Falls back to -1 when the position has no item or the item has no task view model.
        val taskId = adapter.getItem(position)?.itemTaskViewModel?.taskId ?: -1
        context?.let {
            DetailTaskActivity.startActivity(
                    it,
                    taskId,
                    "direct from profile",
                    "profile page")
        }
    }

    override fun onDestroy() {
        // Disposes only a live subscription, then clears the field so the Fragment holds no
        // reference to it.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null

        super.onDestroy()
    }
}
