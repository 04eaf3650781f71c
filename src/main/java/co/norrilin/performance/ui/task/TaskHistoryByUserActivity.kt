/*
 * Shows a user's task history as two pager tabs, reviewed and ongoing, each headed by a count.
 * onCreate reads the user, placement and period from the intent extras that startActivity writes,
 * then asks UserProvider for the counts on an IO thread. Only when the counts arrive on the main
 * thread are the pager, its two fragments and the custom count tabs built, in that order, because
 * the tabs exist only once the pager is attached. The single request subscription is kept in a
 * field so onDestroy can dispose it.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonPagerTabHight75dpBinding
import co.norrilin.performance.databinding.ItemTabCountBinding
import co.norrilin.performance.models.response.TaskCountResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ViewBindingTransition
import co.norrilin.performance.viewmodel.ItemTabCountViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TaskHistoryByUserActivity : BaseActivity() {

    /**
     * Holds the count request. Each retry replaces it, and onDestroy disposes it so a late result
     * does not touch the views of a destroyed activity.
     */
    private var subscription: Disposable? = null

    private lateinit var binding: CommonPagerTabHight75dpBinding

    /**
     * -1 marks a missing user or placement extra, and these same values are passed on to both
     * fragments.
     */
    private var userId = -1
    private var placementId = -1
    private var periodStartDate: String? = null
    private var periodDueDate: String? = null

    /**
     * Builds new fragment instances on every read, so it should be read once per adapter. The
     * order sets the tab index: 0 is reviewed history and 1 is ongoing history, which
     * setUpCustomTab relies on.
     */
    private val fragmentItem: List<Fragment>
        get() {
            val items = ArrayList<Fragment>()
            items.add(
                TaskReviewedHistoryFragment.getInstance(
                userId, placementId, periodStartDate, periodDueDate)
            )
            items.add(
                TaskOnGoingHistoryFragment.getInstance(
                userId, placementId, periodStartDate, periodDueDate)
            )

            return items
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.common_pager_tab_hight_75dp)
        binding.addOnRebindCallback(ViewBindingTransition())
        setupToolbar(binding.toolbar)

        // These keys match the ones startActivity writes, and a missing extra leaves -1 or null.
        userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        placementId = intent.getIntExtra(EXTRA_PLACEMENT_ID, -1)
        periodStartDate = intent.getStringExtra(EXTRA_PERIOD_START_DATE)
        periodDueDate = intent.getStringExtra(EXTRA_PERIOD_DUE_DATE)

        // The pager and tabs are created only in the success callback. If the request fails, the
        // stack trace is printed and a message offers to load the counts again.
        loadCount(userId)

        setAsChildActivity()
        title = LocaleProvider.getString("Performance Reviews")
    }

    override fun onDestroy() {
        // Copied to a local so the null check and the dispose act on the same value.
        val subscription = this.subscription
        if (subscription != null && (!subscription.isDisposed)) {
            subscription.dispose()
        }
        this.subscription = null
        super.onDestroy()
    }

    private fun loadCount(userId: Int) {
        subscription = UserProvider.getUserTaskCount(userId, periodStartDate, periodDueDate, placementId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { data ->
                setUpViewPager()
                // Passing true marks the reviewed tab as active, matching the first page that the
                // pager shows at start.
                setUpCustomTab(data, true)
            },
            { error ->
                error.printStackTrace()
                // The Snackbar stays until it is acted on. Retry calls loadCount again for the
                // same user, which replaces the subscription field.
                Snackbar.make(binding.root, LocaleProvider.getString("Failed to load data"), Snackbar.LENGTH_INDEFINITE)
                    .setAction(LocaleProvider.getString("Retry")) { loadCount(userId) }
                    .show()
            }
        )
    }

    private fun setUpViewPager() {
        binding.tabViewpager.adapter = ViewPagerAdapter(supportFragmentManager, fragmentItem)
        // setupWithViewPager creates one tab per adapter page, here two with the empty titles from
        // getPageTitle, and setUpCustomTab then fills them in.
        binding.tab.setupWithViewPager(binding.tabViewpager)
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Keeps the highlight in sync by walking every tab and setting isActive on the data
            // bound to its custom view, true only for the selected position. Tabs with no custom
            // view or binding are skipped, as happens before setUpCustomTab has run.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabLayout = this@TaskHistoryByUserActivity.binding.tab

                for (index in 0 until tabLayout.tabCount) {
                    var binding: ItemTabCountBinding? = null
                    if (tabLayout.getTabAt(index) != null) {
                        val parent: View? = tabLayout.getTabAt(index)?.customView
                        if (tabLayout.getTabAt(index) != null && parent != null) {
                            binding = DataBindingUtil.getBinding(parent)
                        }

                        if (binding != null) {
                            if (index == tab.position) {
                                binding.data?.isActive?.set(true)
                            }else {
                                binding.data?.isActive?.set(false)
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * Inflates one item_tab_count view per tab and binds a model holding the count text, a
     * localized label and whether the tab starts active. With reviewed = 4, running = 2 and
     * isReviewed true, tab 0 shows "4" as active and tab 1 shows "2" as inactive. It must run
     * after setUpViewPager, or getTabAt returns null and nothing is set.
     */
    private fun setUpCustomTab(data: TaskCountResponseModel, isReviewed: Boolean) {
        val reviewedTabBinding = DataBindingUtil.inflate<ItemTabCountBinding>(
            LayoutInflater.from(this), R.layout.item_tab_count, null, false
        )
        val reviewedTabModel = ItemTabCountViewModel(
            "" + data.reviewed.toString(),
            LocaleProvider.getString("Reviewed"),
            isReviewed
        )
        reviewedTabBinding.data = reviewedTabModel
        this.binding.tab.getTabAt(0)?.customView = reviewedTabBinding.root

        val runningTabBinding = DataBindingUtil.inflate<ItemTabCountBinding>(
            LayoutInflater.from(this), R.layout.item_tab_count, null, false
        )
        val runningTabModel = ItemTabCountViewModel(
            "" + data.running.toString(),
            LocaleProvider.getString("On Progress"),
            !isReviewed
        )
        runningTabBinding.data = runningTabModel
        this.binding.tab.getTabAt(1)?.customView = runningTabBinding.root
    }

    /**
     * Hands out the fragments it was given by position, and the list size fixes the page count.
     */
    private class ViewPagerAdapter(
        manager: FragmentManager,
        private val items: List<Fragment>
    ) : FragmentPagerAdapter(manager) {

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Fragment = items[position]

        /**
         * Titles are empty because each tab's custom view carries its own label.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_PLACEMENT_ID = "placement_id"
        private const val EXTRA_PERIOD_START_DATE = "period_start_date"
        private const val EXTRA_PERIOD_DUE_DATE = "period_due_date"

        /**
         * Puts the period dates, user and placement into the intent under the keys that onCreate
         * reads back, then starts the activity from the given context.
         */
        fun startActivity(context: Context, periodStartDate: String?, periodDueDate: String?, userId: Int, placementId: Int?) {
            val intent = Intent(context, TaskHistoryByUserActivity::class.java)
            intent.putExtra(EXTRA_PERIOD_START_DATE, periodStartDate)
            intent.putExtra(EXTRA_PERIOD_DUE_DATE, periodDueDate)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            context.startActivity(intent)
        }

    }
}
