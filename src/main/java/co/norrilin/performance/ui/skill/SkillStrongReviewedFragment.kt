/*
 * Shows a refreshable list of reviewed strengths for one user and one skill name within a period,
 * as a fragment. getInstance stores the query values in the fragment arguments, and onCreateView
 * reads them through the getter properties. onCreateView then builds a SkillReviewedAdapter, wraps
 * it in a CommonRecyclerViewModel and gives the view model the UserProvider.getUserStrengths
 * query. Both the first load and each swipe refresh need the hosting activity, and they are
 * skipped while the fragment has none. Loaded items go through onSuccess into the adapter.
 */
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

class SkillStrongReviewedFragment : Fragment() {
    /**
     * These come from the arguments that getInstance sets; otherwise they read 0 and null.
     */
    private val userId: Int get() = arguments?.getInt(ARG_USER_ID) ?: 0
    private val skillName: String? get() = arguments?.getString(ARG_SKILL_NAME)
    private val periodBegin: String? get() = arguments?.getString(ARG_PERIOD_BEGIN)
    private val periodEndBefore: String? get() = arguments?.getString(ARG_PERIOD_END_BEFORE)
    /**
     * Both are created again on every onCreateView call, so a rebuilt view gets a new adapter and
     * a new view model.
     */
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    private lateinit var adapter: SkillReviewedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)
        adapter = SkillReviewedAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // A missing skill name is sent as an empty string, while missing period bounds are passed
        // on as null.
        viewModel.setObservable(UserProvider.getUserStrengths(userId, skillName ?: "", periodBegin, periodEndBefore))
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // The activity is looked up when the swipe happens, not when the view was created.
            activity?.let {
                viewModel.loadData(it)
            }
        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No strengths yet"))
        binding.data = viewModel
        activity?.let {
            // The first load passes false as its second argument, while the refresh listener above
            // uses the one-argument form.
            viewModel.loadData(it, false)
        }

        return binding.root
    }

    private fun onSuccess(items: ArrayList<SkillReviewedItem>) {
        adapter.setItems(items)
    }

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_SKILL_NAME = "skill_name"
        private const val ARG_PERIOD_BEGIN = "period_begin"
        private const val ARG_PERIOD_END_BEFORE = "period_end_before"

        /**
         * Use this factory rather than the constructor so the query values are in the arguments,
         * which a recreated fragment keeps.
         */
        fun getInstance(userId: Int, skillName: String, periodBegin: String?, periodEndBefore: String?): SkillStrongReviewedFragment {
            val fragment = SkillStrongReviewedFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putString(ARG_SKILL_NAME, skillName)
                putString(ARG_PERIOD_BEGIN, periodBegin)
                putString(ARG_PERIOD_END_BEFORE, periodEndBefore)
            }
            return fragment
        }
    }
}
