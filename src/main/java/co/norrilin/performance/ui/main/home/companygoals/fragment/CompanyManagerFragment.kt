/*
 * Shows the manager returned for the current placement as one row in a RecyclerView, or an
 * empty-state row when there is none. CompanyManagerViewModel is built with this fragment as its
 * navigator; it fetches the data and calls onError on failure, which shows a snackbar. The
 * fragment observes the view model's managers LiveData for the lifetime of the view. On each
 * emission it converts the response into a UserDirectReportsResponseModel, so the direct-report
 * row layout can be reused.
 */
package co.norrilin.performance.ui.main.home.companygoals.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentCompanyManagerBinding
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.main.home.directreports.fragment.CurrentDirectReportViewHolderFactory
import co.norrilin.performance.ui.main.home.directreports.fragment.DirectReportItemModel
import co.norrilin.performance.ui.main.home.directreports.fragment.EmptyItemModel
import co.norrilin.performance.ui.main.home.directreports.fragment.EmptyItemViewHolderFactory
import co.norrilin.performance.ui.v2.base.BaseFragment
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.SingleRecyclerAdapter
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel
import co.norrilin.performance.widget.SnackBar

class CompanyManagerFragment : BaseFragment<FragmentCompanyManagerBinding, CompanyManagerViewModel>(),
    CompanyManagerNavigator {
    private val viewModel = CompanyManagerViewModel(this)
    /**
     * Registers the two row kinds used here: the direct-report row and the empty row.
     */
    private val rvAdapter = SingleRecyclerAdapter()
        .registerViewHolderFactory(CurrentDirectReportViewHolderFactory())
        .registerViewHolderFactory(EmptyItemViewHolderFactory())

    override fun getViewModel() = viewModel

    override fun getLayoutId() = R.layout.fragment_company_manager

    override fun getBindingVariable() = 6

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeManagers()
    }

    private fun setupRecyclerView() {
        binding?.rvCompanyGoal?.also { rv ->
            rv.layoutManager = LinearLayoutManager(requireActivity())
            rv.adapter = rvAdapter
        }
    }

    private fun observeManagers() {
        // Tied to viewLifecycleOwner, so emissions stop once the view is destroyed. Each emission
        // replaces the whole list with a single item.
        viewModel.managers.observe(viewLifecycleOwner, Observer {
            it.data?.let{data ->
                if(data.id != 0) {
                    val managers =
                        UserDirectReportsResponseModel(
                            data.id,
                            data.name,
                            data.profilePicture,
                            arrayListOf(
                                UserPositionResponseModel(
                                    jobTitle = data.jobTitle.orEmpty()
                                )
                            )
                        )
                    rvAdapter.submitList(listOf(
                            DirectReportItemModel(
                                managers,
                                R.layout.item_current_direct_report,
                                true
                            )))
                }
            }
            // This condition is the exact negation of the branch above, so every emission submits
            // exactly one list.
            if (it.data == null || it.data?.id == 0) {
                // Manager empty state
                rvAdapter.submitList(listOf(
                        EmptyItemModel(ItemHomeEmptyViewModel().apply {
                            emptyTitle.set(LocaleProvider.getString("No Manager"))
                            backgroundColor.set(android.R.color.transparent)
                        })
                    ))
            }
        })
    }

    override fun onError(e: Exception) {
        SnackBar.make(requireActivity(), ErrorUtil.handleApiError(e), SnackBar.SHORT)
    }

   companion object {
        fun newInstance(): CompanyManagerFragment {
            val args = Bundle()
            val fragment = CompanyManagerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
