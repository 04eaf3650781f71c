/*
 * Shows the home list of items needing a response and keeps it current through RxBus events.
 * onCreate subscribes to the bus before any view exists, and onCreateView then builds the adapter
 * and view model, requests counts and posts a NeedResponseEvent, which the subscription turns into
 * another count request. The view model answers through onGetCount with three counts, which
 * rebuild the item list, wire row clicks and start loadData. Loaded items return through onSuccess
 * into the adapter, and onDestroy disposes the bus subscription.
 */
package co.norrilin.performance.ui.needresponse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentHomeNeedResponseBinding
import co.norrilin.performance.event.ApprovalEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.NeedResponseEvent
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.ext.toast
import co.norrilin.performance.models.item.NeedResponseItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.ui.approval.SelectApprovalActivity
import co.norrilin.performance.ui.main.home.NeedResponseActivity
import co.norrilin.performance.util.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeNeedResponseFragment : Fragment(), HomeNeedResponseNavigator {

    private lateinit var viewModel: HomeNeedResponseViewModel<ArrayList<NeedResponseItem>>
    private lateinit var adapter: HomeNeedResponseAdapter
    /**
     * Lives from onCreate to onDestroy, so bus events are handled across the whole fragment
     * lifetime, not only while a view exists.
     */
    private var subscriptionBus: Disposable? = null

    companion object {
        fun newInstance(): HomeNeedResponseFragment {
            val args = Bundle()
            val fragment = HomeNeedResponseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        // Subscribing here puts the subscription in place before onCreateView posts its first
        // NeedResponseEvent.
        initSubscriptionBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            DataBindingUtil.inflate<FragmentHomeNeedResponseBinding>(
                inflater,
                R.layout.fragment_home_need_response,
                container,
                false
            )
        adapter = HomeNeedResponseAdapter()
        viewModel = HomeNeedResponseViewModel(this, adapter)
        // onSuccess is assigned before any request starts, so loaded items always have a path to
        // the adapter.
        viewModel.onSuccess = { homeItems: ArrayList<NeedResponseItem> -> onSuccess(homeItems) }
        // Counts are requested here and again when the NeedResponseEvent from onRefresh comes back
        // through the bus, so the first display asks for them twice.
        viewModel.getCounts()
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener { this.onRefresh() }
        // The refresh event is posted only while the fragment is attached to an activity.
        if (activity != null) onRefresh()
        binding.data = viewModel

        return binding.root
    }

    /**
     * The approval count arrives as -1 when the user lacks approval permission. Clicks map by
     * position: row 0 opens the "needreview" screen with needReview, row 1 opens "overdue" with
     * overdue, row 2 opens approval selection, and any other row does nothing; with counts (3, 1,
     * -1), tapping row 0 passes 3.
     */
    override fun onGetCount(needReview: Int, overdue: Int, approval: Int) {
        viewModel.setObservable(
            CommonProvider.getNeedResponseItems(needReview, overdue, approval))
        adapter.setOnItemClickListener { position: Int ->
            context?.let {
                when (position) {
                    0 -> NeedResponseActivity.startActivity(
                        it,
                        "needreview",
                        needReview
                    )
                    1 -> NeedResponseActivity.startActivity(
                        it,
                        "overdue",
                        overdue
                    )
                    2 -> SelectApprovalActivity.startActivity(it)
                }
            }
        }
        // Data loads only while the fragment is attached to an activity.
        activity?.let {
            viewModel.loadData(it, true)
        }
    }

    override fun onError(message: String) {
        toast(message)
    }

    override fun onDestroy() {
        // Disposes only a live subscription, then clears the field.
        if (subscriptionBus != null && (!subscriptionBus!!.isDisposed)) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null
        super.onDestroy()
    }

    private fun onRefresh() {
        // Refreshing does not fetch directly; it goes through the bus, and this fragment's own
        // subscription answers NeedResponseEvent with getCounts.
        RxBus.default.send(NeedResponseEvent())
    }

    private fun onSuccess(homeItems: ArrayList<NeedResponseItem>) {
        // Items are set before setLoaded is called.
        adapter.setItems(homeItems)
        adapter.setLoaded()
    }

    private fun initSubscriptionBus() {
        // Delivery is moved to the main thread, so handlers can touch the views and adapter; after
        // an error is printed, RxJava ends the subscription and later events are not received.
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event: Any? ->
                when (event) {
                    is DataUpdateEvent -> {
                        onResume()
                        onRefresh()
                    }
                    is ReviewEvent -> {
                        onRefresh()
                    }
                    is NeedResponseEvent -> {
                        // Only this event fetches counts; DataUpdateEvent, ReviewEvent and
                        // ApprovalEvent reach this branch indirectly through onRefresh.
                        viewModel.getCounts()
                    }
                    is ApprovalEvent -> {
                        onRefresh()
                    }
                }

            }, Consumer { it.printStackTrace() })
    }
}
