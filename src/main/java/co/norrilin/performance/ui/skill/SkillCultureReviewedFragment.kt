/*
 * Shows the reviews recorded for one user's skill, optionally limited to a period, as a list
 * loaded through CommonRecyclerViewModel into a SkillReviewedAdapter. getInstance stores the query
 * values in the arguments Bundle, and onCreateView reads them back to build the request.
 * onCreateView also creates the binding, adapter and view model, and registers the success,
 * refresh and after-show callbacks before it starts the first load. Loaded items reach the adapter
 * through onSuccess, and the empty message is turned on only when the list is still empty after
 * content is shown.
 */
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
 * The query values live in the arguments Bundle, so a fragment the system recreates with the
 * no-arg constructor reads them again.
 */
class SkillCultureReviewedFragment : Fragment() {
    /**
     * If the arguments or a key are missing, the two ids read as 0 and the two period strings read
     * as null, and these values go into the request unchanged.
     */
    private val userId: Int get() = arguments?.getInt(ARG_USER_ID) ?: 0
    private val skillId: Int get() = arguments?.getInt(ARG_SKILL_ID) ?: 0
    private val periodBegin: String? get() = arguments?.getString(ARG_PERIOD_BEGIN)
    private val periodEndBefore: String? get() = arguments?.getString(ARG_PERIOD_END_BEFORE)
    /**
     * Both are assigned in onCreateView before any callback can run; onSuccess and the after-show
     * check read adapter and depend on that order.
     */
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    private lateinit var adapter: SkillReviewedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CommonRecyclerBinding = DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)
        adapter = SkillReviewedAdapter()
        // The view model holds this adapter, so the adapter it fills is the same one that
        // onSuccess and the itemCount check use.
        viewModel = CommonRecyclerViewModel(adapter)
        // The request is built once, from the arguments that getInstance set.
        viewModel.setObservable(UserProvider.getUserSkillsCulture(userId, skillId, periodBegin, periodEndBefore))
        viewModel.setOnSuccess { onSuccess(it) }
        // A pull to refresh reloads only while the fragment is attached; detached refreshes are
        // ignored. It uses the one-argument loadData, unlike the first load below.
        viewModel.setOnRefreshListener {
            activity?.let {
                viewModel.loadData(it)
            }
        }
        viewModel.setAfterShowContent(Runnable {
            // The list has no header row, so the empty message is raised only when no review is
            // present.
            if (adapter.itemCount == 0) {
                viewModel.showEmptyMessage.set(true)
            }
        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No improvement yet"))
        binding.data = viewModel

        // The first load starts only after every callback and the empty message have been set, so
        // the first result already finds them in place.
        activity?.let {
            viewModel.loadData(it, false)
        }

        return binding.root
    }

    private fun onSuccess(skillReviewedItems: ArrayList<SkillReviewedItem>) {
        adapter.setItems(skillReviewedItems)
    }

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_SKILL_ID = "skill_id"
        private const val ARG_PERIOD_BEGIN = "period_begin"
        private const val ARG_PERIOD_END_BEFORE = "period_end_before"

        /**
         * Null period strings are stored as null and read back as null, so a missing period bound
         * reaches the request as null.
         */
        fun getInstance(userId: Int, skillId: Int, periodBegin: String?, periodEndBefore: String?): SkillCultureReviewedFragment {
            val fragment = SkillCultureReviewedFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putInt(ARG_SKILL_ID, skillId)
                putString(ARG_PERIOD_BEGIN, periodBegin)
                putString(ARG_PERIOD_END_BEFORE, periodEndBefore)
            }
            return fragment
        }
    }
}
