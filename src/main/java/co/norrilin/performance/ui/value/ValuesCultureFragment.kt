/*
 * Lists the reviewed items for one user and value. getInstance stores both ids in the arguments,
 * and the getters read them back. onCreateView builds the adapter and a common recycler view
 * model, then gives the model the user-values source, a success callback, a refresh listener and
 * an empty message. It binds the model and starts the first load. Both the first load and each
 * refresh go through the view model, which hands the received list to onSuccess and on to the
 * adapter.
 */
package co.norrilin.performance.ui.value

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
import co.norrilin.performance.ui.skill.SkillReviewedAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

import java.util.ArrayList

class ValuesCultureFragment : Fragment() {
    /**
     * The arguments are read again on each access; the result is -1 when there are no arguments or
     * the key is missing.
     */
    private val userId: Int get() = arguments?.getInt(ARG_USER_ID, -1) ?: -1
    private val valueId: Int get() = arguments?.getInt(ARG_VALUE_ID, -1) ?: -1

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_VALUE_ID = "value_id"

        /**
         * The ids go in the arguments so they survive the fragment being recreated.
         */
        fun getInstance(userId: Int, valueId: Int): ValuesCultureFragment {
            val fragment = ValuesCultureFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putInt(ARG_VALUE_ID, valueId)
            }
            return fragment
        }
    }

    private lateinit var adapter: SkillReviewedAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)
        adapter = SkillReviewedAdapter()
        viewModel = CommonRecyclerViewModel(adapter)

        // The source is built once, with the ids as they are at view creation, and every later
        // load uses it.
        viewModel.setObservable(UserProvider.getUserValues(userId, valueId))
        viewModel.setOnSuccess { skillReviewedItems -> onSuccess(skillReviewedItems) }
        viewModel.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A detached fragment has no activity, so a refresh then does nothing.
                activity?.let { viewModel.loadData(it) }
            }

        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No value yet"))

        binding.data = viewModel

        // The first load starts only after every callback and the binding are set. Unlike a
        // refresh, it passes false, and it is skipped when there is no activity.
        activity?.let { viewModel.loadData(it, false) }

        return binding.root
    }

    /**
     * Replaces the adapter's items with the received list.
     */
    private fun onSuccess(skillReviewedItems: ArrayList<SkillReviewedItem>) = adapter.setItems(skillReviewedItems)
}
