/*
 * Hosts two tabbed pages, "Current" and "Previous", each a DirectReportFragment inside a
 * ViewPager2, with custom tab views that restyle themselves from the shared currentIndex LiveData.
 * The view model is created in the initializer and bound into the layout in onCreateView.
 * onViewCreated then observes the previous-direct-report data to set isPreviousEmpty, builds the
 * pager, attaches a TabLayoutMediator and listens for tab selection. Selecting a tab writes its
 * position to currentIndex. Each tab view's observer compares that value with its own position to
 * choose accent or plain styling. getTabLayout needs viewLifecycleOwner, so the mediator must be
 * attached after the view exists.
 */
package co.norrilin.performance.ui.main.home.directreports

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentHomeDirectReportBinding
import co.norrilin.performance.databinding.ItemFilterHomeBinding
import co.norrilin.performance.ui.TabPagerFragmentAdapter
import co.norrilin.performance.ui.main.home.directreports.fragment.DirectReportFragment
import co.norrilin.performance.util.ColorExt
import co.norrilin.performance.util.DrawableBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A simple [Fragment] subclass.
 */
class HomeDirectReportFragment2 : Fragment() {

    private val viewModel: HomeDirectReportViewModel
    /**
     * The array order fixes the tab positions: Current is 0 and Previous is 1. Each entry serves
     * as both the page's argument and the tab title.
     */
    val filter= arrayOf("Current", "Previous")
    /**
     * Starts at 0 so the first tab is drawn as selected before any selection event fires. It
     * becomes null if the listener receives a null tab.
     */
    val currentIndex=MutableLiveData<Int?>(0)

    init {
        viewModel= HomeDirectReportViewModel()
    }

    companion object {
        fun newInstance(): HomeDirectReportFragment2 {
            val args = Bundle()
            val fragment = HomeDirectReportFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentHomeDirectReportBinding=
            DataBindingUtil.inflate<FragmentHomeDirectReportBinding>(inflater, R.layout.fragment_home_direct_report, container, false).apply {
                // Needed so LiveData bound in the layout updates with the view's lifecycle.
                lifecycleOwner=viewLifecycleOwner
                viewModel=this@HomeDirectReportFragment2.viewModel
            }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPreviousDirectReport()

        // One page is created per filter entry, so the page count always matches the tab count.
        val fragments: ArrayList<Fragment> = filter.map { DirectReportFragment.newInstance(it) }.toCollection(ArrayList())
        // childFragmentManager and this fragment's lifecycle nest the pages inside this fragment.
        requireView().findViewById<ViewPager2>(R.id.pager).adapter = TabPagerFragmentAdapter(childFragmentManager, lifecycle, fragments)

        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tab), requireView().findViewById<ViewPager2>(R.id.pager)
        ) { tab, position -> tab.customView = getTabLayout(position) }.attach()

        requireView().findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                // A null tab writes null, and then every tab observer falls back to the unselected
                // style.
                currentIndex.value=p0?.position
            }
        })
    }

    private fun initPreviousDirectReport(){
        viewModel.getUsersPreviousDirectReport().observe(viewLifecycleOwner, Observer {
            // True only for a null or empty data list. A null emission gives false.
            viewModel.isPreviousEmpty.set(it != null && it.data.isNullOrEmpty())
        })
    }

    fun getTabLayout(p: Int):View{
        val binding= ItemFilterHomeBinding.inflate(LayoutInflater.from(requireActivity()))
        val resources=requireActivity().resources
        binding.title.setText(filter[p])
        // Each call adds an observer tied to the view lifecycle. For example, selecting tab 1 sets
        // the value to 1. Tab 0 sees 1 ≠ 0 and gets the primary text color with a white border.
        // Tab 1 matches and gets the accent color with the selected background.
        currentIndex.observe(viewLifecycleOwner, Observer {
            if (it != null && it == p) {
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.colorAccent, null))
                binding.title.background=getSelectedBackground()
            } else {
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textColorPrimary, null))
                binding.title.background=ResourcesCompat.getDrawable(resources, R.drawable.shp_tag_background_white_gray_border, null)
            }
        })

        return binding.root
    }

    /**
     * Builds the selected-tab background: an accent fill at 0.05 alpha, an accent stroke of width
     * 3, and a corner radius of 1000 so the ends are fully rounded.
     */
    fun getSelectedBackground():GradientDrawable{
        return DrawableBuilder()
            .setColor(ColorExt.adjustAlpha(requireActivity().resources.getColor(R.color.colorAccent), 0.05f))
            .setStroke(requireActivity().resources.getColor(R.color.colorAccent),3)
            .setCornerRadius(1000f).build()
    }
}
