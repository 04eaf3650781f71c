/*
 * Shows a list of followers that is passed in whole through the launching intent. onCreate sets
 * the title, builds a SelectUserAdapter wrapped in a CommonRecyclerViewModel, turns isEnabled off
 * and binds the view model. setData then fills the adapter from the intent and clears the loading
 * flag, because no fetch is made.
 */
package co.norrilin.performance.ui.follower

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.user.SelectUserAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import java.util.ArrayList

class ListFollowerActivity : BaseActivity() {

    companion object {

        private const val USER_ITEM_LIST = "user_item_list"

        fun startActivity(context: Context, item: ArrayList<UserItem>) {
            val intent = Intent(context, ListFollowerActivity::class.java)
            intent.putExtra(USER_ITEM_LIST, item)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: CommonRecyclerBinding

    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<UserItem>>

    private lateinit var adapter: SelectUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: CommonRecyclerBinding = DataBindingUtil.setContentView(this, R.layout.common_recycler)
        this.binding = binding
        title = LocaleProvider.getString("Follower(s)")
        setAsChildActivity()
        adapter = SelectUserAdapter(true)
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.isEnabled.set(false)
        binding.data = viewModel
        // This runs after binding.data is assigned, so the items and the cleared showLoading flag
        // reach a view model that is already bound.
        setData()
    }

    private fun setData() {
        val userItemList = intent.getParcelableArrayListExtra<UserItem>(USER_ITEM_LIST)
        // If the extra is absent, getParcelableArrayListExtra returns null, and that null is what
        // setItems receives.
        adapter.setItems(userItemList)
        viewModel.showLoading.set(false)
    }
}
