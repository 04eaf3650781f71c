/*
 * Lists direct reports in a RecyclerView and picks former or current rows by a state string from
 * the fragment arguments. The view model is built with this fragment as its navigator, and the
 * state is copied into it only in onViewCreated, after binding. Each users emission is mapped into
 * item models, and errors sent through the navigator show as a short snackbar.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentDirectReportBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.SingleRecyclerAdapter
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel
import co.norrilin.performance.widget.SnackBar

class DirectReportFragment : Fragment(), DirectReportNavigator {

    companion object {
        const val EXTRA_STATE = "extra_state"
        /**
         * Callers pass the state through this method: "Previous" selects former-report rows, and
         * any other value selects current-report rows.
         */
        fun newInstance(state: String) = DirectReportFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_STATE, state)
            }
        }
    }

    /**
     * One adapter holds all three factories, and each item's layoutId picks the factory that
     * creates and binds its row.
     */
    private val rvAdapter = SingleRecyclerAdapter()
        .registerViewHolderFactory(FormerDirectReportViewHolderFactory())
        .registerViewHolderFactory(CurrentDirectReportViewHolderFactory())
        .registerViewHolderFactory(EmptyItemViewHolderFactory())

    private lateinit var viewModel: DirectReportViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate<FragmentDirectReportBinding>(
                inflater, R.layout.fragment_direct_report, container, false
            )
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel = DirectReportViewModel(this)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, the null becomes the text "null", and a missing key gives ""; both
        // pick current-report rows.
        viewModel.state = arguments?.getString(EXTRA_STATE, "").toString()

        viewModel.users.observe(viewLifecycleOwner, {
            rvAdapter.submitList(
                it?.data?.map { data ->
                    DirectReportItemModel(
                        data,
                        if (viewModel.state == "Previous") R.layout.item_former_direct_report else R.layout.item_current_direct_report
                    )
                }
            )

            val rvDirectReport = requireView().findViewById<RecyclerView>(R.id.rvDirectReport)
            rvDirectReport.layoutManager = LinearLayoutManager(requireActivity())
            rvDirectReport.adapter = rvAdapter
            // This check runs after the mapped list is submitted, so an empty response is replaced
            // by one empty-state item, while null data submits a null list and shows no empty
            // item.
            if (it?.data?.isEmpty() == true) {
                val emptyItemViewModel = ItemHomeEmptyViewModel()
                emptyItemViewModel.emptyTitle.set(LocaleProvider.getString("No Direct Report"))
                emptyItemViewModel.backgroundColor.set(android.R.color.transparent)
                rvAdapter.submitList(listOf(EmptyItemModel(emptyItemViewModel)))
            }
        })
    }

    override fun onError(e: Exception) {
        activity?.let { SnackBar.make(it, ErrorUtil.handleApiError(e), SnackBar.SHORT).show() }
    }
}
