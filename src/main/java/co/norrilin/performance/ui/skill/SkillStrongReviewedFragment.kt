package co.norrilin.performance.ui.skill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

/**
 * Lists reviews of one strength for a user, optionally limited to a period.
 */
class SkillStrongReviewedFragment : Fragment() {
    /**
     * These fields are set only by getInstance; otherwise they keep 0 and null.
     */
    private var userId: Int = 0
    private var skillName: String?= null
    private var periodBegin: String? = null
    private var periodEndBefore: String? = null
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    private lateinit var adapter: SkillReviewedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)
        adapter = SkillReviewedAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // A null skill name is sent as an empty string.
        viewModel.setObservable(UserProvider.getUserStrengths(userId, skillName ?: "", periodBegin, periodEndBefore))
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // activity is null while the fragment is detached, so the refresh is skipped then.
            activity?.let {
                viewModel.loadData(it)
            }
        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No strengths yet"))
        binding.data = viewModel
        // The first load also depends on an attached activity; without one the list stays empty
        // until refreshed.
        activity?.let {
            viewModel.loadData(it, false)
        }

        return binding.root
    }

    private fun onSuccess(items: ArrayList<SkillReviewedItem>) {
        adapter.setItems(items)
    }

    companion object {
        /**
         * Use this factory rather than the constructor so the query fields are set before
         * onCreateView.
         */
        fun getInstance(userId: Int, skillName: String, periodBegin: String?, periodEndBefore: String?): SkillStrongReviewedFragment {
            val fragment = SkillStrongReviewedFragment()
            fragment.userId = userId
            fragment.skillName = skillName
            fragment.periodBegin = periodBegin
            fragment.periodEndBefore = periodEndBefore
            return fragment
        }
    }
}
