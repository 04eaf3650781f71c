/*
 * Shows the detail of one approval request. onCreate builds the view model by hand, makes itself
 * its navigator and asks for the detail of the id from the intent. Success comes back through
 * onSuccessDetail, which clears the loading flag and fills a ViewPager2 with one
 * ApprovalDetailFragment per analytics entry, with tabs built from the same list. Approve and
 * reject clicks open ApprovalConfirmationActivity with the analytics not yet approved.
 */
package co.norrilin.performance.ui.approvaldetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityApprovalDetailBinding
import co.norrilin.performance.databinding.ItemTabApprovalDetailBinding
import co.norrilin.performance.ext.toast
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.TabPagerAdapter
import co.norrilin.performance.ui.approvalconfirmation.ApprovalConfirmationActivity
import co.norrilin.performance.viewmodel.ItemTabNotifViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApprovalDetailActivity : BaseActivity(), ApprovalDetailNavigator {
    private lateinit var viewModel: ApprovalDetailViewModel
    private lateinit var binding: ActivityApprovalDetailBinding

    companion object {

        const val EXTRA_APPROVAL_ID = "extra_approval_id"

        /**
         * A null approvalId is stored as a null extra, so onCreate reads it back as the default 0.
         */
        fun startActivity(context: Context, approvalId: Int?) {
            val intent = Intent(context, ApprovalDetailActivity::class.java)
            intent.putExtra(EXTRA_APPROVAL_ID, approvalId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_approval_detail)
        viewModel = ApprovalDetailViewModel(this)
        binding.viewModel = viewModel
        // The navigator must be set before getApprovalDetail runs, so that its success and error
        // callbacks reach this activity.
        viewModel.navigator = this
        setSupportActionBar(binding.toolbar)
        initCollapsingToolbar()
        viewModel.getApprovalDetail(intent.getIntExtra(EXTRA_APPROVAL_ID, 0))
    }

    private fun initViewPager() {
        // The analytics are copied once; a null list gives no pages and no tabs. Each fragment
        // gets its entry's state plus the requester id and approval status as they stand at this
        // moment.
        val fragmentList = ArrayList(viewModel.analytics.get()?.toList() ?: listOf())
        val listFragment = arrayListOf<Fragment>()
        fragmentList.forEach {
            listFragment.add(ApprovalDetailFragment.newInstance(it.state, viewModel.requester.get()?.id, viewModel.approvalStatus.get()))
        }
        val viewPager = findViewById<ViewPager2>(R.id.pager)
        viewPager.adapter = TabPagerAdapter(this, listFragment)
        val tabLayout = findViewById<TabLayout>(R.id.tab)
        // Tab titles and counts are read again from viewModel.analytics by position, so that list
        // must still match fragmentList. Only the tab at position 0 is built as active.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView =
                getTabLayout(
                    viewModel.getTabTitle(viewModel.analytics.get()?.get(position)?.state.toString()),
                    viewModel.analytics.get()?.get(position)?.count ?: 0,
                    (position == 0)
                )
        }.attach()
    }

    fun getTabLayout(title: String, count: Int, isActive: Boolean): View {
        // Each call inflates a fresh binding without a parent, giving a standalone view for one
        // tab.
        val langliView = ItemTabApprovalDetailBinding.inflate(LayoutInflater.from(this))
        val langliViewModel = ItemTabNotifViewModel(
            title, isActive
        )
        langliViewModel.count.set(count)
        langliView.data = langliViewModel
        return langliView.root

    }

    private fun initCollapsingToolbar() {
        binding.name.text = ""
        binding.appBarLayout.setExpanded(true)

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Fully collapsed: hide the shadow and show the requester name in the toolbar
                if ((appBarLayout?.totalScrollRange ?: -1) + verticalOffset == 0) {
                    binding.shadow.visibility = View.GONE
                    binding.name.text = viewModel.requester.get()?.name

                } else {
                    binding.shadow.visibility = View.VISIBLE
                    binding.name.text = ""
                }
            }
        })
    }

    override fun onSuccessDetail() {
        // The view updates are launched on the main dispatcher, so they run on the main thread
        // whichever thread the view model calls back on.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.showLoading.set(false)
            initViewPager()
        }
    }

    override fun onError(message: String) {
        toast(message)
    }

    override fun onRejectTaskClick() {
        // The action is passed as the plain string "reject", and onApproveTaskClick passes
        // "approve" the same way.
        ApprovalConfirmationActivity.startActivity(this, "reject", viewModel.getAnalyticsWithoutApproved())
    }

    override fun onApproveTaskClick() {
        ApprovalConfirmationActivity.startActivity(this, "approve", viewModel.getAnalyticsWithoutApproved())
    }

    override fun onDestroy() {
        // The view model is made here, not by a provider, so its request ends with the screen.
        viewModel.job.cancel()
        super.onDestroy()
    }

}
