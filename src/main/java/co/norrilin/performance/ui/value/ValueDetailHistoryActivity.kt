/*
 * Shows the history screen for one value, with a collapsing header. The launcher packs the user,
 * value, count, icon, title and earned flag into the intent, and onCreate reads them back into the
 * view model and binding. As the app bar collapses, an offset listener turns the scroll distance
 * into a fraction. That fraction fades the header container out from 0.3 and the toolbar title in
 * from 0.9, and two flags make each fade start only once per crossing. Below the header, a pager
 * holds one culture fragment, and its tab gets a custom count view whose active flag follows tab
 * selection.
 */
package co.norrilin.performance.ui.value

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityDetailValueBinding
import co.norrilin.performance.databinding.ItemTabCountBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.ItemTabCountViewModel
import co.norrilin.performance.viewmodel.value.ValueDetailHistoryViewModel

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class ValueDetailHistoryActivity : BaseActivity() {
    lateinit var binding: ActivityDetailValueBinding
    /**
     * True only after textTitle has been faded in; it starts false to match the instant hide in
     * onCreate.
     */
    private var mIsTheTitleVisible = false
    lateinit var viewModel: ValueDetailHistoryViewModel
    /**
     * True while textHeaderContainer is shown; it starts true because the container is never
     * hidden at launch.
     */
    private var mIsTheTitleContainerVisible = true

    /**
     * These stay -1 until onCreate reads the extras.
     */
    private var userId = -1
    private var valueId = -1
    private var count = -1

    companion object {
        private const val USER_ID = "userId"
        private const val VALUE_ID = "valueId"
        private const val ICON_URL = "iconUrl"
        private const val COUNT = "count"
        private const val TITLE = "title"
        private const val EARNED = "earned"

        /**
         * Each argument goes into an extra under the keys above, and onCreate reads it back with
         * the same key.
         */
        fun startActivity(context: Context, userId: Int, valueId: Int, count: Int, iconUrl: String, valueTitle: String, isEarned: Boolean) {
            val intent = Intent(context, ValueDetailHistoryActivity::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(VALUE_ID, valueId)
            intent.putExtra(ICON_URL, iconUrl)
            intent.putExtra(COUNT, count)
            intent.putExtra(TITLE, valueTitle)
            intent.putExtra(EARNED, isEarned)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_value)
        viewModel = ViewModelProviders.of(this).get(ValueDetailHistoryViewModel::class.java)
        setupToolbar(binding.toolbar)
        setAsChildActivity()
        title = ""

        userId = intent.getIntExtra(USER_ID, -1)
        valueId = intent.getIntExtra(VALUE_ID, -1)
        // A missing extra gives 0 here, not the field's -1, so the tab would show "0".
        count = intent.getIntExtra(COUNT, 0)
        viewModel.title.set(intent.getStringExtra(TITLE))
        // When EARNED is absent it defaults to true, which picks the "Earned" header.
        viewModel.header.set(LocaleProvider.getString(if (intent.getBooleanExtra(EARNED, true)) "Earned" else "Given"))
        viewModel.iconUrl.set(intent.getStringExtra(ICON_URL))

        binding.viewModel = viewModel

        // A zero-length fade with fillAfter hides the title at once, while the view stays laid
        // out.
        startAlphaAnimation(binding.textTitle, 0, View.INVISIBLE)

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val maxScroll = appBarLayout.totalScrollRange
                // Gives 0 when fully expanded and 1 when fully collapsed. For example, an offset
                // of -150 with a range of 200 gives 0.75: the container is hidden (at least 0.3)
                // but the title is not yet shown (below 0.9).
                val percentage = Math.abs(verticalOffset).toFloat() / maxScroll.toFloat()

                handleAlphaOnTitle(percentage)
                handleToolbarTitleVisibility(percentage)
            }
        })

        setUpViewPager()
        // This must run after setUpViewPager, because setupWithViewPager creates the tabs; before
        // that, getTabAt(0) is null and the custom view would not be set.
        setUpCustomTab()
    }

    private fun setUpViewPager() {
        binding.tabViewpager.adapter = ViewPagerAdapter(supportFragmentManager, getFragmentItem())
        binding.tab.setupWithViewPager(binding.tabViewpager)
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the selected tab's custom view is marked active
                for (i in 0 until binding.tab.tabCount) {
                    if (binding.tab.getTabAt(i) != null) {
                        // getBinding gives null for a tab view that was not inflated through data
                        // binding, so that tab is skipped.
                        val itemBinding = binding.tab.getTabAt(i)?.customView?.let { DataBindingUtil.getBinding<ItemTabCountBinding>(it) }
                        if (itemBinding != null) {
                            if (i == tab.position) {
                                itemBinding.data?.isActive?.set(true)
                            } else {
                                itemBinding.data?.isActive?.set(false)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setUpCustomTab() {
        // The view is inflated with no parent and not attached, because the tab attaches it when
        // it becomes the custom view.
        val binding = DataBindingUtil.inflate<ItemTabCountBinding>(LayoutInflater.from(this), R.layout.item_tab_count, null, false)
        // The count is shown as text; for example, 12 becomes "12".
        binding.data = ItemTabCountViewModel(count.toString(), LocaleProvider.getString("Culture"), true)
        this.binding.tab.getTabAt(0)?.customView = binding.root
    }

    private fun getFragmentItem(): MutableList<Fragment> {
        val fragments: MutableList<Fragment> = arrayListOf()
        // The list holds one fragment, so the pager and the tab bar each have a single page.
        fragments.add(ValuesCultureFragment.getInstance(userId, valueId))

        return fragments
    }

    private fun handleToolbarTitleVisibility(percentage: Float) {
        // The flag makes the fade start only when the state changes, so scrolling anywhere between
        // 0.9 and 1 starts no new animation.
        if (percentage >= 0.9f) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(binding.textTitle, 200, View.VISIBLE)
                mIsTheTitleVisible = true
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(binding.textTitle, 200, View.INVISIBLE)
                mIsTheTitleVisible = false
            }
        }
    }

    private fun handleAlphaOnTitle(percentage: Float) {
        // The header fades at the lower 0.3 mark, so it is gone well before the title appears at
        // 0.9.
        if (percentage >= 0.3f) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(binding.textHeaderContainer, 200, View.INVISIBLE)
                mIsTheTitleContainerVisible = false
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(binding.textHeaderContainer, 200, View.VISIBLE)
                mIsTheTitleContainerVisible = true
            }
        }
    }

    /**
     * The visibility argument only picks the fade direction; the view's own visibility is never
     * changed. fillAfter keeps the final alpha once the animation ends; without it, the view would
     * snap back to full opacity.
     */
    private fun startAlphaAnimation(v: View, duration: Long, visibility: Int) {
        val alphaAnimation = if (visibility == View.VISIBLE)
            AlphaAnimation(0f, 1f)
        else
            AlphaAnimation(1f, 0f)

        alphaAnimation.duration = duration
        alphaAnimation.fillAfter = true
        v.startAnimation(alphaAnimation)
    }


    /**
     * Serves the fixed fragment list by position.
     */
    private class ViewPagerAdapter(manager: FragmentManager, private val items: List<Fragment>) : FragmentPagerAdapter(manager) {
        override fun getItem(i: Int): Fragment {
            return items[i]
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Titles are empty, since tab 0 shows its text through the custom view instead.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }
    }
}
