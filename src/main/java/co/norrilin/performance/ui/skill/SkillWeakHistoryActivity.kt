/*
 * Shows a refreshable list of a user's improvement items for a period. It follows the same steps
 * as the strengths history screen, but it queries UserProvider.getSkillWeak and has its own empty
 * message and title. startActivity puts the user id and the two period dates into the intent, and
 * onCreate reads them back. onCreate then builds a SkillHistoryAdapter for that user, wraps it in
 * a CommonRecyclerViewModel and sets the query. Successful loads reach the adapter through
 * onSuccess, and a swipe refresh reruns the same query.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class SkillWeakHistoryActivity : BaseActivity() {
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillItem>>
    private lateinit var adapter: SkillHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<CommonRecyclerBinding>(this, R.layout.common_recycler)
        // A missing user id reads as -1, and -1 still goes to both the adapter and the query.
        val userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        val periodStartDate = intent.getStringExtra(EXTRA_PERIOD_START_DATE)
        val periodDueDate = intent.getStringExtra(EXTRA_PERIOD_DUE_DATE)
        adapter = SkillHistoryAdapter(userId)
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setObservable(UserProvider.getSkillWeak(userId, periodStartDate, periodDueDate))
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener( SwipeRefreshLayout.OnRefreshListener {
            viewModel.loadData(this@SkillWeakHistoryActivity)
        })
        // The first load passes false as a second argument, whereas the refresh listener calls the
        // one-argument form.
        viewModel.loadData(this, false)
        viewModel.setEmptyMessage(LocaleProvider.getString("No improvement yet"))
        binding.data = viewModel
        setAsChildActivity()
        title = LocaleProvider.getString("Improvement")
    }

    private fun onSuccess(items: ArrayList<SkillItem>) {
        adapter.setItems(items)
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_PERIOD_START_DATE = "period_start_date"
        private const val EXTRA_PERIOD_DUE_DATE = "period_due_date"

        /**
         * Callers should go through this, so the extras use the keys that onCreate reads; a null
         * date arrives in onCreate as null.
         */
        fun startActivity(context: Context, periodStartDate: String?, periodDueDate: String?, userId: Int) {
            val intent = Intent(context, SkillWeakHistoryActivity::class.java)
            intent.putExtra(EXTRA_PERIOD_START_DATE, periodStartDate)
            intent.putExtra(EXTRA_PERIOD_DUE_DATE, periodDueDate)
            intent.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }
    }
}
