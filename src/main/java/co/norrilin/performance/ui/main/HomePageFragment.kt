/*
 * Shows a four-page home screen in a ViewPager2 tied to a TabLayout, where the second tab gets a
 * custom view that shows a need-response count and an active flag. onCreateView builds the pages,
 * attaches the tabs, swaps in that custom view, then starts two Rx subscriptions: one fetches the
 * count from CommonProvider and one listens on RxBus for events that refresh or set it. Selecting
 * a tab records analytics and posts the current page name on RxBus as a StringEvent. Both
 * subscriptions are disposed in onDestroyView.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager2.widget.ViewPager2
import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.FragmentHomePagerBinding
import co.norrilin.performance.databinding.ItemTabNotifBinding
import co.norrilin.performance.event.ApprovalCountEvent
import co.norrilin.performance.event.NeedResponseEvent
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.TabPagerFragmentAdapter
import co.norrilin.performance.ui.main.home.directreports.HomeDirectReportFragment2
import co.norrilin.performance.ui.main.home.personal.HomePersonalFragment
import co.norrilin.performance.ui.needresponse.HomeNeedResponseFragment
import co.norrilin.performance.ui.task.FilterHomeTaskActivity
import co.norrilin.performance.ui.task.SearchTaskActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.ItemTabNotifViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomePageFragment : Fragment() {

    /**
     * Page order sets tab positions: 0 personal, 1 need responses, 2 direct reports, 3 others.
     * Positions 1 and 0–3 are hard-coded in onOptionsItemSelected, onTabSelected and
     * setUpCustomTab, so reordering this list means updating those checks too.
     */
    private lateinit var homePageItems :MutableList<HomePageItem>
    private lateinit var binding: FragmentHomePagerBinding
    private lateinit var viewPager: ViewPager2
    /**
     * Holds "my goals" for tab 0 or "my team goals" for tabs 2 and 3; selecting tab 1 leaves
     * whichever value was set before.
     */
    private var pageName = ""

    /**
     * Holds the count fetch; subscriptionBus below holds the RxBus listener.
     */
    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null

    /**
     * Custom view binding for tab 1; null until setUpCustomTab runs, so every access goes through
     * safe calls.
     */
    private var needResponseBinding: ItemTabNotifBinding? = null

    companion object {
        fun newInstance(): HomePageFragment {
            return HomePageFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        pageName = "my goals"
        // Announces the starting page name before any tab has been selected.
        RxBus.getDefault().send(StringEvent(pageName))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_pager, container, false)
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true)
        binding.tab.tabMode = TabLayout.MODE_SCROLLABLE
        viewPager = binding.tabViewpager
        // Order matters: initViewPager attaches the mediator, which creates the tabs, so
        // getTabAt(1) in setUpCustomTab finds a tab; the binding then exists before the count
        // subscription and bus listener write to it.
        initViewPager()
        setUpCustomTab()
        updateNeedResponseCount()
        initSubscriberBus()
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_home, menu)

        menu.findItem(R.id.action_filter)
    }

    /**
     * Returns true for every item, consuming it even when it is neither search nor filter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            context?.let {
                SearchTaskActivity.startActivity(it)
                AnalyticProvider.trackClickMainButton("search task/goal")
            }
        } else if (item.itemId == R.id.action_filter){
            activity?.let {
                // The filter screen gets a false argument only while the Need Responses tab
                // (position 1) is selected; every other tab uses the default call.
                if (binding.tab.selectedTabPosition == 1) {
                    FilterHomeTaskActivity.startActivity(it, false)
                } else {
                    FilterHomeTaskActivity.startActivity(it)
                }
            }
        }
        return true
    }

    private fun initTabItem() {
        homePageItems = mutableListOf()
        val noRangeItem =
            HomePageItem(
                HomePersonalFragment.newInstance(),
                LocaleProvider.getString("My Objective")
            )
        homePageItems.add(noRangeItem)

        val homeNeedResponseItem =
            HomePageItem(
                HomeNeedResponseFragment.newInstance(),
                LocaleProvider.getString("Need Responses")
            )
        homePageItems.add(homeNeedResponseItem)

        val homeDirectReportItem =
            HomePageItem(
                HomeDirectReportFragment2.newInstance(),
                LocaleProvider.getString("Direct Reports")
            )
        homePageItems.add(homeDirectReportItem)

        val othersTaskItem =
            HomePageItem(
                HomeOthersFragment.newInstance(),
                LocaleProvider.getString("Others")
            )
        homePageItems.add(othersTaskItem)
    }

    private fun initViewPager() {
        initTabItem()
        // Page fragments are copied into a new ArrayList in the same order as homePageItems, so
        // adapter positions match tab positions.
        val fragments = ArrayList(homePageItems.map { it.fragment })
        val adapter = TabPagerFragmentAdapter(childFragmentManager, lifecycle, fragments)
        // With the limit equal to the page count (4), all pages stay created instead of being torn
        // down and rebuilt while the user swipes.
        viewPager.offscreenPageLimit = homePageItems.size
        viewPager.adapter = adapter
        initTabs()
    }

    private fun initTabs() {
        val tab = binding.tab
        // Each tab's text is the title at the same index, so titles and pages stay aligned as long
        // as both come from homePageItems.
        val strategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val homePageItem = homePageItems[position]
            tab.text = homePageItem.title
        }
        // attach() creates one tab per adapter page; tabs do not exist before this call.
        TabLayoutMediator(tab, viewPager, strategy).attach()
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
                // The tab-1 binding is read back from its custom view rather than from the field;
                // it is null if tab 1 has no custom view, and the later updates are then skipped.
                val customTabView = binding.tab.getTabAt(1)?.customView
                val needResponseBinding = if (customTabView != null) {
                    DataBindingUtil.getBinding<ItemTabNotifBinding>(customTabView)
                } else {
                    null
                }

                // Each position logs its own click name; a position outside 0–3 logs nothing here.
                when(tab.position) {
                    0 -> {
                        AnalyticProvider.trackClickMainButton("home-view my goals")
                    }
                    1 -> {
                        AnalyticProvider.trackClickMainButton("home-view need response")
                    }

                    2 -> {
                        AnalyticProvider.trackClickMainButton("home-view direct report")
                    }

                    3 -> {
                        AnalyticProvider.trackClickMainButton("home-view others")
                    }
                }
                // isActive is true only while tab 1 is selected. For example, selecting tab 2 sets
                // "my team goals", clears isActive and posts that name. Selecting tab 1 posts
                // whatever name was set before.
                if (tab.position == 0) {
                    pageName = "my goals"
                    AnalyticProvider.trackViewMyGoalsPage()
                    needResponseBinding?.data?.isActive?.set(false)
                } else if (tab.position == 1) {
                    needResponseBinding?.data?.isActive?.set(true)
                } else {
                    pageName = "my team goals"
                    AnalyticProvider.trackViewMyTeamGoalsPage()
                    needResponseBinding?.data?.isActive?.set(false)
                }

                RxBus.getDefault().send(StringEvent(pageName))
            }
        })
    }

    private fun setUpCustomTab() {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent because it is handed to the tab as its custom view rather than
        // added to a layout.
        needResponseBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_tab_notif, null, false)

        needResponseBinding?.data = ItemTabNotifViewModel(
            LocaleProvider.getString("Need Responses"),
            false
        )

        // If tab 1 is missing, the binding is created but never shown, and count updates still go
        // to it.
        binding.tab.getTabAt(1)?.let {
            it.customView = needResponseBinding?.root
        }
    }

    private fun updateNeedResponseCount() {
        // Any fetch still running is disposed first, so repeated bus events do not leave several
        // fetches racing to set the count.
        subscription?.dispose()
        // The count is fetched on the IO scheduler and set on the main thread; on error the trace
        // is printed and the shown count is left unchanged.
        subscription = CommonProvider.getNeedResponseCount
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { count ->
                    needResponseBinding?.data?.count?.set(count)
                },
                { th -> th.printStackTrace() }
            )
    }

    override fun onDestroyView() {
        // Both subscriptions write into view bindings, so they are stopped when the view is
        // destroyed; nulling them lets a rebuilt view subscribe again.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null
        subscription?.dispose()
        subscription = null
        super.onDestroyView()
    }

    private fun initSubscriberBus() {
        // Bus events arrive on the main thread. ReviewEvent or NeedResponseEvent triggers a fresh
        // fetch, while ApprovalCountEvent sets the count directly from totalCount. Other event
        // types, including the StringEvents this fragment posts, have no effect here.
        subscriptionBus = RxBus.getDefault()
            .toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer { it.printStackTrace() })
            .subscribe(
                Consumer {
                    if (it is ReviewEvent || it is NeedResponseEvent) {
                        updateNeedResponseCount()
                    }
                    if (it is ApprovalCountEvent) {
                        needResponseBinding?.data?.count?.set(it.totalCount)
                    }
                },
                Consumer { it.printStackTrace() }
            )
    }

    private class ViewPagerAdapter(
        fm: FragmentManager,
        private val items: List<HomePageItem>
    ) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = items[position].fragment
        override fun getPageTitle(position: Int): CharSequence? = items[position].title
        override fun getCount(): Int = items.size
    }

    /**
     * Pairs a page fragment with its localized title; the title becomes that page's tab text
     * through the mediator strategy.
     */
    private class HomePageItem(
        val fragment: Fragment,
        val title: String
    )
}
