/*
 * Hosts a two-page pager of company and manager goal lists under a tab strip whose tabs are custom
 * views. Selecting a tab writes its position into currentIndex, and every tab view observes that
 * LiveData to restyle itself, so the highlight follows that one shared value. setupTabLayout needs
 * the binding, which is why onViewCreated calls it.
 */
package co.norrilin.performance.ui.main.home.companygoals

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentHomeCompanyGoalBinding
import co.norrilin.performance.databinding.ItemFilterHomeBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.TabPagerFragmentAdapter
import co.norrilin.performance.ui.main.home.companygoals.fragment.CompanyGoalFragment
import co.norrilin.performance.ui.main.home.companygoals.fragment.CompanyManagerFragment
import co.norrilin.performance.ui.v2.base.BaseFragment
import co.norrilin.performance.util.ColorExt
import co.norrilin.performance.util.DrawableBuilder

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class HomeCompanyGoalFragment :
    BaseFragment<FragmentHomeCompanyGoalBinding, HomeCompanyGoalViewModel>() {

    /**
     * Tab labels in display order; their indices are the pager positions that currentIndex is
     * compared against.
     */
    val filter: Array<String> = arrayOf(
            LocaleProvider.getString("Company"),
            LocaleProvider.getString("Manager")
    )

    /**
     * Starts at 0, so the first tab is drawn highlighted before any selection event; null leaves
     * no tab highlighted.
     */
    val currentIndex = MutableLiveData<Int?>(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabLayout()
    }

    private fun setupTabLayout() {
        binding?.run {
            pager.adapter = TabPagerFragmentAdapter(
                    childFragmentManager,
                    lifecycle,
                    filter.map {
                        // Pages are picked by matching the localised label, so the Company label
                        // yields the goal page and any other label yields the manager page.
                        if (it == LocaleProvider.getString("Company")) CompanyGoalFragment.newInstance()
                        else CompanyManagerFragment.newInstance()
                    }.toCollection(ArrayList())
            )
            // The mediator makes one tab per adapter item and calls getTabLayout for each
            // position, so the adapter must be set before attach.
            TabLayoutMediator(tab, pager) { tab, position -> tab.customView = getTabLayout(position) }.attach()
            tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab stores null, which restyles every tab as unselected.
                    currentIndex.value = tab?.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
    }

    private fun getTabLayout(index: Int): View {
        val binding = ItemFilterHomeBinding.inflate(LayoutInflater.from(requireActivity()))
        val resources = requireActivity().resources
        binding.title.text = filter[index]
        // Bound to the view lifecycle, so observers end with the view; LiveData delivers the
        // current value once active, so the tab is styled straight away.
        currentIndex.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // Example: a tab with index 1 while currentIndex is 0 gets primary text and the
                // grey-bordered background.
                if (integer == null || integer != index) {
                    binding.title.setTextColor(
                            ResourcesCompat.getColor(
                                    resources,
                                    R.color.textColorPrimary,
                                    null
                            )
                    )
                    binding.title.background = (ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.shp_tag_background_white_gray_border,
                            null
                    ))
                } else {
                    binding.title.setTextColor(
                            ResourcesCompat.getColor(
                                    resources,
                                    R.color.colorAccent,
                                    null
                            )
                    )
                    binding.title.background = getSelectedBackground()
                }
            }
        })
        return binding.root
    }

    /**
     * Selected background: the accent colour passed through ColorExt.adjustAlpha with 0.05f as the
     * fill, a 3-wide accent stroke and a 1000f corner radius, built anew on each call.
     */
    internal fun getSelectedBackground(): GradientDrawable = DrawableBuilder()
            .setColor(
                    ColorExt.adjustAlpha(
                            ContextCompat.getColor(requireContext(), R.color.colorAccent),
                            0.05f
                    )
            )
            .setStroke(ContextCompat.getColor(requireContext(), R.color.colorAccent), 3)
            .setCornerRadius(1000f)
            .build()

    override fun getLayoutId(): Int = R.layout.fragment_home_company_goal

    // Generated data-binding variable id
    override fun getBindingVariable(): Int = 6

    /**
     * Constructs a new view model on each call instead of fetching a shared one.
     */
    override fun getViewModel(): HomeCompanyGoalViewModel = HomeCompanyGoalViewModel()

    companion object {
        // Attaches an empty argument bundle; nothing in this fragment reads arguments.
        fun newInstance(): HomeCompanyGoalFragment {
            val args = Bundle()
            val fragment = HomeCompanyGoalFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
