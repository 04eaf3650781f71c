/*
 * Hosts one NotificationFragment page per entry of pages in a ViewPager2, and TabLayoutMediator
 * titles each tab from the same entry through LocaleProvider. The options menu's text action calls
 * CommonProvider.markAsAllRead on an io thread and handles the result on the main thread. On
 * success it posts MarkAllReadEvent on RxBus, and on failure it shows a SnackBar with the error
 * from ErrorUtil. The single subscription field lets a second tap or onDestroy dispose the request
 * that is still running.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import co.norrilin.performance.R
import co.norrilin.performance.event.MarkAllReadEvent
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.TabPagerFragmentAdapter
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.SnackBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The Activities tab of MainActivity: one NotificationFragment page per notification type, and a
 * "Mark all as read" action for every type.
 */
class HomeNotificationFragment : Fragment() {

    /**
     * Page order: notification type and its tab title.
     */
    private val pages = arrayOf(
        "assignee" to "Personal",
        "assigner" to "Reviewer",
        "follower" to "Follower"
    )
    private var subscription: Disposable? = null

    companion object {
        fun newInstance(): HomeNotificationFragment {
            val args = Bundle()
            val fragment = HomeNotificationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the action does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.pager)!!
        // Page i and tab i both read pages[i], so position 1 builds an "assigner" page under the
        // translated "Reviewer" title.
        val fragments = ArrayList<Fragment>(pages.map { NotificationFragment.newInstance(it.first) })
        // Uses the child fragment manager and this fragment's lifecycle, because the pages are
        // children of this fragment, not of the activity.
        pager.adapter = TabPagerFragmentAdapter(childFragmentManager, lifecycle, fragments)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab)!!, pager) { tab, position ->
            tab.text = LocaleProvider.getString(pages[position].second)
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_textview, menu)
        // The cast throws unless menu_textview gives action_textview a TextView action view.
        val view = menu.findItem(R.id.action_textview).actionView as TextView
        view.text = LocaleProvider.getString("Mark all as read")
        view.setOnClickListener { markAllAsRead() }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Every page and the unseen badge reload on the MarkAllReadEvent.
     */
    private fun markAllAsRead() {
        // A repeated tap drops the earlier request, so its callbacks never run.
        subscription?.dispose()
        subscription = CommonProvider.markAsAllRead()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                RxBus.default.send(MarkAllReadEvent())
            }, {
                // When the fragment is detached, the error is dropped without a message.
                activity?.let { activity -> SnackBar.make(activity, ErrorUtil.handleApiError(it), SnackBar.LONG).show() }
            })
    }

    override fun onDestroy() {
        // Disposing here keeps a late reply from posting the event or showing a SnackBar after the
        // fragment is destroyed.
        subscription?.dispose()
        subscription = null
        super.onDestroy()
    }
}
