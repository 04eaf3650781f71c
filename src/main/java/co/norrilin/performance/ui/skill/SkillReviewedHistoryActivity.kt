/*
 * Shows a skill's review history as two pager tabs, a strengths list and a culture list, each
 * built from the intent extras. The companion's startActivity writes the extras and onCreate reads
 * them back. onCreate builds the pager and then replaces each tab's view with a count-and-label
 * view. Selecting a tab marks only that tab's view model active. Any subscription held is disposed
 * in onDestroy.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonPagerTabHight75dpBinding
import co.norrilin.performance.databinding.ItemTabCountBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.ViewBindingTransition
import co.norrilin.performance.viewmodel.ItemTabCountViewModel
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable

class SkillReviewedHistoryActivity : BaseActivity() {

    private lateinit var binding: CommonPagerTabHight75dpBinding
    private var userId: Int = 0
    private var skillName: String? = null
    private var periodBegin: String? = null
    private var periodEndBefore: String? = null
    private var subscription: Disposable? = null
    private var skillId = -1

    /**
     * The getter creates new fragments on every access. The list order fixes the tab index: 0 is
     * strengths and 1 is culture. A null skill name is passed as an empty string.
     */
    private val fragmentItem: List<Fragment>
        get() {
            val list = ArrayList<Fragment>()

            list.add(SkillStrongReviewedFragment.getInstance(userId, skillName
                    ?: "", periodBegin, periodEndBefore))

            list.add(SkillCultureReviewedFragment.getInstance(userId, skillId, periodBegin, periodEndBefore))
            return list
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.common_pager_tab_hight_75dp)
        binding.addOnRebindCallback(ViewBindingTransition())
        setupToolbar(binding.toolbar)
        // If the extra is missing, userId becomes -1, replacing the field's initial 0.
        userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        skillId = intent.getIntExtra(EXTRA_SKILL_ID, -1)
        skillName = intent.getStringExtra(EXTRA_SKILL_NAME)
        periodBegin = intent.getStringExtra(EXTRA_PERIOD_BEGIN)
        periodEndBefore = intent.getStringExtra(EXTRA_PERIOD_END_BEFORE)
        val performanceCount = intent.getIntExtra(EXTRA_PERFORMANCE_COUNT, 0)
        val cultureCount = intent.getIntExtra(EXTRA_CULTURE_COUNT, 0)
        title = skillName
        // The pager must be set up first. setupWithViewPager creates the tabs that getTabAt(0) and
        // getTabAt(1) fill in setUpCustomTab.
        setUpViewPager()
        // isStrongSkill is passed as true, so the first tab starts active and the second inactive.
        setUpCustomTab(performanceCount, cultureCount, PrefShareUtil.isCurrentUserById(userId), true)
        this.setAsChildActivity()
    }

    override fun onDestroy() {
        // The subscription is disposed only if it exists and is not already disposed. It is then
        // cleared either way.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
        super.onDestroy()
    }

    private fun setUpViewPager() {
        binding.tabViewpager.adapter = ViewPagerAdapter(supportFragmentManager, fragmentItem)
        binding.tab.setupWithViewPager(binding.tabViewpager)
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab is checked, and only the selected index gets isActive true. With two
                // tabs, selecting tab 1 sets tab 0 false and tab 1 true. Tabs with no custom view
                // are skipped by the continue.
                for (i in 0 until binding.tab.tabCount) {
                    if (binding.tab.getTabAt(i) != null) {
                        // The local binding shadows the activity's binding in this loop body. The
                        // initializer still reads the activity's tab layout.
                        val binding = DataBindingUtil.getBinding<ItemTabCountBinding>(binding.tab.getTabAt(i)!!.customView
                                ?: continue)
                        if (binding != null) {
                            if (i == tab.position) {
                                binding.data?.isActive?.set(true)
                            } else {
                                binding.data?.isActive?.set(false)
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun setUpCustomTab(performanceCount: Int, cultureCount: Int, isCurrentUser: Boolean, isStrongSkill: Boolean) {
        var binding = DataBindingUtil.inflate<ItemTabCountBinding>(LayoutInflater.from(this), R.layout.item_tab_count, null, false)
        // The count becomes the tab's number text. The label depends on whether userId is the
        // current user: "Performance" for the current user and "All Strengths" otherwise.
        var viewModel = ItemTabCountViewModel(performanceCount.toString(), LocaleProvider.getString(if (isCurrentUser) "Performance" else "All Strengths"), isStrongSkill)
        binding.data = viewModel
        this.binding.tab.getTabAt(0)?.customView = binding.root

        // The variable is reused for a second inflation, so each tab gets its own view and view
        // model. The culture tab's active flag is the opposite of the first tab's.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_tab_count, null, false)
        viewModel = ItemTabCountViewModel(cultureCount.toString(), LocaleProvider.getString(if (isCurrentUser) "Culture" else "Improvement from you"), !isStrongSkill)
        binding.data = viewModel
        this.binding.tab.getTabAt(1)?.customView = binding.root
        // With no performance entries, the culture tab opens first. For example, performanceCount
        // 0 and cultureCount 3 sets the current item to 1.
        if (performanceCount == 0) {
            this.binding.tabViewpager.currentItem = 1
        }
    }

    private class ViewPagerAdapter constructor(manager: FragmentManager, private val items: List<Fragment>) : FragmentPagerAdapter(manager) {

        override fun getItem(position: Int) = items[position]
        override fun getCount() = items.size
        /**
         * Page titles are empty because the tab text comes from the custom views set in
         * setUpCustomTab.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }
    }

    /**
     * startActivity and onCreate share these keys, so renaming one affects both sides.
     */
    companion object {
        private val EXTRA_USER_ID = "userId"
        private val EXTRA_SKILL_ID = "skillID"
        private val EXTRA_SKILL_NAME = "skillName"
        private val EXTRA_PERFORMANCE_COUNT = "performanceCount"
        private val EXTRA_CULTURE_COUNT = "cultureCount"
        private val EXTRA_PERIOD_BEGIN = "periodBegin"
        private val EXTRA_PERIOD_END_BEFORE = "periodEndBefore"

        /**
         * skillName is required, but both period bounds may be null. The extras are read back
         * unchanged in onCreate.
         */
        fun startActivity(context: Context, userId: Int, skillName: String, skillId: Int, performanceCount: Int, cultureCount: Int, periodBegin: String?, periodEndBefore: String?) {
            context.startActivity(Intent(context, SkillReviewedHistoryActivity::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_SKILL_NAME, skillName)
                putExtra(EXTRA_SKILL_ID, skillId)
                putExtra(EXTRA_PERFORMANCE_COUNT, performanceCount)
                putExtra(EXTRA_CULTURE_COUNT, cultureCount)
                putExtra(EXTRA_PERIOD_BEGIN, periodBegin)
                putExtra(EXTRA_PERIOD_END_BEFORE, periodEndBefore)
            })
        }
    }
}
