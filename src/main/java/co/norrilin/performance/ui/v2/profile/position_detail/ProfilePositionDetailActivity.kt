/*
 * Shows a refreshable list of profile detail items for one user and placement. A caller launches
 * it through startActivity, which packs both ids as intent extras. onCreate then reads them back
 * and hands them to UserProvider for an observable. It wires a CommonRecyclerViewModel to that
 * observable, starts the first load, inflates the common recycler layout bound to the view model,
 * and sets the toolbar title. Each successful load replaces the items of
 * ProfilePositionDetailAdapter, which the view model also holds.
 */
package co.norrilin.performance.ui.v2.profile.position_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.UserProfileDetailItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.binding.ViewBinding
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class ProfilePositionDetailActivity : BaseActivity() {

    companion object {

        /**
         * Both ids travel as Int extras under the keys below, which setUpArgs reads back with the
         * same keys.
         */
        fun startActivity(context: Context, userId: Int, placementId: Int) {
            val intent = Intent(context, ProfilePositionDetailActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            context.startActivity(intent)
        }

        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_PLACEMENT_ID = "placement_id"
    }

    /**
     * Stays null when the intent has no extras bundle; otherwise a missing key reads as -1.
     */
    private var userId: Int? = null
    private var placementId: Int? = null
    private var adapter = ProfilePositionDetailAdapter()
    /**
     * Built at construction with the same adapter instance that onSuccess fills, so the view model
     * and onSuccess work on one adapter.
     */
    private var viewModel = CommonRecyclerViewModel<ArrayList<UserProfileDetailItem>>(adapter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ids must be read before setUpViewModel builds the observable from them.
        setUpArgs()
        setUpViewModel()
        setUpBinding()
        setUpToolbar()
    }

    private fun setUpArgs() {
        intent?.extras?.let {
            userId = it.getInt(EXTRA_USER_ID, -1)
            placementId = it.getInt(EXTRA_PLACEMENT_ID, -1)
        }
    }

    private fun setUpViewModel() {
        viewModel.setObservable(UserProvider.getUserProfilePositionDetails(userId, placementId))
        viewModel.setOnSuccess { onSuccess(it) }
        // A swipe calls loadData again, in the same way as the initial load below.
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { viewModel.loadData(this) })
        viewModel.loadData(this)
    }

    private fun onSuccess(data: ArrayList<UserProfileDetailItem>) {
        adapter.setItems(data)
    }

    private fun setUpBinding() {
        val binding = DataBindingUtil.setContentView<CommonRecyclerBinding>(this, R.layout.common_recycler)
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
        ViewBinding.bindPaddingBottom(binding.recyclerView, 16)
        binding.data = viewModel
    }

    private fun setUpToolbar() {
        setAsChildActivity()
        title = LocaleProvider.getString("Details")
    }
}
