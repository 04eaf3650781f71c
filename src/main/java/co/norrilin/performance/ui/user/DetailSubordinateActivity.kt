/*
 * Lists the manager and subordinates of one user, optionally scoped to a placement. onCreate reads
 * both ids from the Intent and closes at once when no user id was given. Otherwise it wires a
 * DetailSubordinateAdapter into a CommonRecyclerViewModel whose observable is
 * UserProvider.getDetailSubordinate; each successful load replaces the adapter's items, and the
 * refresh listener loads again. Tapping a row opens UserProfileActivity for that row's user and
 * placement.
 */
package co.norrilin.performance.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.SubordinateItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import java.io.Serializable

class DetailSubordinateActivity : BaseActivity() {
    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_PLACEMENT_ID = "placement_id"

        fun startActivity(context: Context, userId: Int?, placementId: Int? = null) {
            val intent = Intent(context, DetailSubordinateActivity::class.java)
            // The casts select putExtra's Serializable overload so nullable ids can be passed.
            // onCreate reads them with getIntExtra, where a missing or null value yields the -1
            // default.
            intent.putExtra(EXTRA_USER_ID, userId as Serializable?)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId as Serializable?)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: DetailSubordinateAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<SubordinateItem>>

    private var placementId: Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        val tmpPlacementId = intent.getIntExtra(EXTRA_PLACEMENT_ID, -1)
        // Both -1 (missing) and 0 count as no placement; for example, a placement id of 0 reaches
        // the provider as null.
        placementId = if (tmpPlacementId == -1 || tmpPlacementId == 0) null else tmpPlacementId
        // A missing user id ends the screen before setContentView, so adapter and viewModel are
        // never initialized on that path.
        if (userId == -1) {
            finish()
            return
        }
        val binding =
            DataBindingUtil.setContentView<CommonRecyclerBinding>(this, R.layout.common_recycler)
        adapter = DetailSubordinateAdapter().also {
            it.setOnItemClickListener { position -> onItemClick(position) }
        }
        viewModel = CommonRecyclerViewModel<ArrayList<SubordinateItem>>(adapter).also {
            it.setOnSuccess { data -> onSuccess(data) }
            it.setOnRefreshListener { onRefresh() }
            it.setObservable(UserProvider.getDetailSubordinate(userId, placementId))
            // The first load starts as soon as the observable is set; later refreshes go through
            // onRefresh, which calls loadData without the second argument.
            it.loadData(this, false)
        }
        binding.data = viewModel
        setAsChildActivity()
        title = LocaleProvider.getString("Manager & subordinates")
    }

    private fun onItemClick(position: Int) {
        // Both ids come from the tapped row's user, may be null and are passed on unchanged. This
        // local placementId shadows the activity's field.
        val clickedUserId = adapter.getItem(position)?.userItem?.userId
        val placementId = adapter.getItem(position)?.userItem?.placementId
        UserProfileActivity.startActivity(this, clickedUserId, placementId)
    }

    private fun onRefresh() {
        viewModel.loadData(this)
    }

    private fun onSuccess(data: ArrayList<SubordinateItem>) {
        adapter.setItems(data)
    }

}
