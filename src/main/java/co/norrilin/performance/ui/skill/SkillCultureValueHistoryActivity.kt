/*
 * Lists one user's culture values for a placement and period, fetched through
 * CommonRecyclerViewModel and shown by SkillHistoryAdapter. startActivity puts the query into
 * intent extras, and onCreate reads them back to build the request and the adapter. onCreate then
 * wires the success and refresh callbacks, starts a load, sets the empty message and binding, and
 * marks the screen as a child activity with its title.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class SkillCultureValueHistoryActivity : BaseActivity() {
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillItem>>
    private lateinit var adapter: SkillHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: CommonRecyclerBinding = DataBindingUtil.setContentView(this, R.layout.common_recycler)

        // Missing int extras read as -1 and missing date extras read as null, and both go straight
        // into the request.
        val userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        val placementId = intent.getIntExtra(EXTRA_PLACEMENT_ID, -1)
        val periodStartDate = intent.getStringExtra(EXTRA_PERIOD_START_DATE)
        val periodDueDate = intent.getStringExtra(EXTRA_PERIOD_DUE_DATE)

        // The adapter gets the user id so that its private header can check whether this list
        // belongs to the signed-in user.
        adapter = SkillHistoryAdapter(userId)
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setObservable(UserProvider.getCultureValue(userId, periodStartDate, periodDueDate, placementId))
        viewModel.setOnSuccess {
            onSuccess(it)
        }
        viewModel.setOnRefreshListener {
            viewModel.loadData(this)
        }
        viewModel.loadData(this)
        viewModel.setEmptyMessage(LocaleProvider.getString("No strengths yet"))
        binding.data = viewModel

        setAsChildActivity()
        title = LocaleProvider.getString("Values")
    }


    private fun onSuccess(skillItems: ArrayList<SkillItem>) {
        // The adapter is declared over SkillItem?, so the list is cast to that element type; a
        // cast does not copy, so the adapter receives this same list object.
        adapter.setItems(skillItems as ArrayList<SkillItem?>?)
    }


    companion object {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_PERIOD_START_DATE = "period_start_date"
        private const val EXTRA_PERIOD_DUE_DATE = "period_due_date"
        private const val EXTRA_PLACEMENT_ID = "placement_id"


        /**
         * The two ids are stored as int extras and the dates as string extras, which may be null;
         * the keys must match the ones onCreate reads.
         */
        fun startActivity(context: Context, periodStartDate: String?, periodDueDate: String?, userId: Int, placementId: Int) {
            val intent = Intent(context, SkillCultureValueHistoryActivity::class.java)
            intent.putExtra(EXTRA_PERIOD_START_DATE, periodStartDate)
            intent.putExtra(EXTRA_PERIOD_DUE_DATE, periodDueDate)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            context.startActivity(intent)
        }
    }
}
