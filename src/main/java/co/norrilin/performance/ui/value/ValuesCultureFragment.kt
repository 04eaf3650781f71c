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
    private var userId = -1
    private var valueId = -1

    companion object {
        fun getInstance(userId: Int, valueId: Int): ValuesCultureFragment {
            val fragment = ValuesCultureFragment()
            fragment.userId = userId
            fragment.valueId = valueId
            return fragment
        }
    }

    private lateinit var adapter: SkillReviewedAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)
        adapter = SkillReviewedAdapter()
        viewModel = CommonRecyclerViewModel(adapter)

        // The observable is built once from the ids held when the view is created, and refreshes
        // reuse it.
        viewModel.setObservable(UserProvider.getUserValues(userId, valueId))
        viewModel.setOnSuccess { skillReviewedItems -> onSuccess(skillReviewedItems) }
        viewModel.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Skips the reload when the fragment has no activity.
                activity?.let { viewModel.loadData(it) }
            }

        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No value yet"))

        binding.data = viewModel

        // The first load runs only if an activity is attached; otherwise the list stays unloaded
        // until a refresh.
        activity?.let { viewModel.loadData(it, false) }

        return binding.root
    }

    /**
     * Passes each successful result to the adapter via setItems.
     */
    private fun onSuccess(skillReviewedItems: ArrayList<SkillReviewedItem>) = adapter.setItems(skillReviewedItems)
}
