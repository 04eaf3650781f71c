package co.norrilin.performance.ui.skill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

/**
 * Arguments live in plain fields rather than the arguments Bundle, so a fragment the system
 * recreates with the no-arg constructor starts with ids of 0 and null periods.
 */
class SkillCultureReviewedFragment : Fragment() {
    private var userId: Int = 0
    private var skillId: Int = 0
    private var periodBegin: String? = null
    private var periodEndBefore: String? = null
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    private lateinit var adapter: SkillReviewedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CommonRecyclerBinding = DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)
        adapter = SkillReviewedAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // The request is built once, from whatever the fields hold when the view is created, so
        // getInstance must set them before the fragment is shown.
        viewModel.setObservable(UserProvider.getUserSkillsCulture(userId, skillId, periodBegin, periodEndBefore))
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener {
            // Without an attached activity the refresh is skipped.
            activity?.let {
                viewModel.loadData(it)
            }
        }
        viewModel.setAfterShowContent(Runnable {
            // The empty message is raised only when exactly one item is present, not when there
            // are none.
            if (adapter.itemCount == 1) {
                viewModel.showEmptyMessage.set(true)
            }
        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No improvement yet"))
        binding.data = viewModel

        activity?.let {
            viewModel.loadData(it, false)
        }

        return binding.root
    }

    private fun onSuccess(skillReviewedItems: ArrayList<SkillReviewedItem>) {
        adapter.setItems(skillReviewedItems)
    }

    companion object {

        fun getInstance(userId: Int, skillId: Int, periodBegin: String?, periodEndBefore: String?): SkillCultureReviewedFragment {
            val fragment = SkillCultureReviewedFragment()
            fragment.userId = userId
            fragment.skillId = skillId
            fragment.periodBegin = periodBegin
            fragment.periodEndBefore = periodEndBefore
            return fragment
        }
    }
}
