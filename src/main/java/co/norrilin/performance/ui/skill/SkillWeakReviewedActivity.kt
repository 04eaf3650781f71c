/*
 * Shows the reviewed items for one skill of one user, limited to an optional period, in a
 * pull-to-refresh list. Callers open it through startActivity, which packs the four values into
 * intent extras. onCreate reads them back, uses the skill name as the title and gives a
 * UserProvider weakness request to a shared recycler view model, whose success callback fills the
 * adapter. All callbacks are registered before the first load, so that load is handled the same
 * way as a refresh.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class SkillWeakReviewedActivity : BaseActivity() {

    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SkillReviewedItem>>
    private lateinit var adapter: SkillReviewedAdapter

    companion object {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_SKILL_NAME = "skillName"
        private const val EXTRA_PERIOD_BEGIN = "periodBegin"
        private const val EXTRA_PERIOD_END_BEFORE = "periodEndBefore"

        /**
         * The period bounds may be null; they are stored as null extras and read back as null.
         */
        fun startActivity(context: Context, userId: Int, skillName: String, periodBegin: String?, periodEndBefore: String?) {
            val intent = Intent(context, SkillWeakReviewedActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_SKILL_NAME, skillName)
            intent.putExtra(EXTRA_PERIOD_BEGIN, periodBegin)
            intent.putExtra(EXTRA_PERIOD_END_BEFORE, periodEndBefore)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: CommonRecyclerBinding = DataBindingUtil.setContentView(this, R.layout.common_recycler)

        // A missing user id falls back to -1. A missing skill name becomes the text "null" through
        // toString on a null value, so the title and the request always get a non-null string.
        val userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        val skillName = intent.getStringExtra(EXTRA_SKILL_NAME).toString()
        val periodBegin = intent.getStringExtra(EXTRA_PERIOD_BEGIN)
        val periodEndBefore = intent.getStringExtra(EXTRA_PERIOD_END_BEFORE)

        setAsChildActivity()
        title = skillName

        // Init Recycler view model
        adapter = SkillReviewedAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setObservable(UserProvider.getUserWeakness(userId, skillName, periodBegin, periodEndBefore))
        viewModel.setOnSuccess { adapter.setItems(it) }

        // Item request for pull to refresh
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            viewModel.loadData(this)
        })

        // Handle empty item after load data
        viewModel.setAfterShowContent(Runnable {
            // Only an item count of exactly 1 turns on the empty message, and this callback never
            // sets the flag back to false.
            if (adapter.getItemCount() == 1) {
                viewModel.showEmptyMessage.set(true)
            }
        })

        viewModel.setEmptyMessage(LocaleProvider.getString("No improvement yet"))

        // Set view model as a data
        binding.data = viewModel

        // The binding already holds the view model at this point, so state changes during this
        // first load reach the layout.
        viewModel.loadData(this, false)
    }

}
