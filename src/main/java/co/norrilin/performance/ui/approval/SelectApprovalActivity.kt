/*
 * Shows a searchable list of approval users and opens the detail screen for the tapped entry. In
 * onCreate the adapter goes into the view model, which calls onSuccess to fill the adapter and
 * calls onRefresh to reload. Each data source is an observable from CommonProvider, set on the
 * view model before loadData is called. A non-empty search swaps in the search observable, and an
 * empty query restores the full user list.
 */
package co.norrilin.performance.ui.approval

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivitySelectApprovalBinding
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.approvaldetail.ApprovalDetailActivity
import co.norrilin.performance.util.TimerUtil
import java.util.ArrayList

class SelectApprovalActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySelectApprovalBinding
    private lateinit var adapter: SelectApprovalAdapter
    /**
     * Passed to setIconified when the menu is built. true makes the SearchView start collapsed to
     * its icon.
     */
    private var expandSearch = true
    /**
     * Assigned only in onCreateOptionsMenu, so it must not be used before the menu exists.
     */
    private lateinit var mSearchView: SearchView
    private lateinit var viewModel: SelectApprovalViewModel<ArrayList<ApprovalResponseModel>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_approval)
        supportActionBar?.apply {
            title = LocaleProvider.getString("Approval")
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        adapter = SelectApprovalAdapter()
        viewModel = SelectApprovalViewModel(adapter)
        viewModel.setOnSuccess { items -> onSuccess(items) }
        viewModel.setOnRefreshListener { onRefresh() }
        // The adapter reports a position; a null item at that position opens nothing.
        adapter.setOnItemClickListener { position ->
            adapter.getItem(position)?.let {
                ApprovalDetailActivity.startActivity(this, it.id)
            }
        }
        viewModel.setObservable(CommonProvider.getApprovalUsers())
        // The first load passes false as the refresh flag. Refreshes and keyword searches pass
        // true.
        viewModel.loadData(this, false)
        binding.data = viewModel
    }

    private fun onSuccess(items: ArrayList<ApprovalResponseModel>) {
        adapter.setItems(items)
        adapter.setLoaded()
    }

    private fun onRefresh() {
        viewModel.loadData(this, true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.menu_search_action_view, menu)
        mSearchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
        mSearchView.setOnQueryTextListener(queryListener)
        mSearchView.setIconified(expandSearch)
        // With a null keyword the current source (the full list from onCreate) is kept and loaded
        // again, without the refresh flag.
        searchData(null, false)
        return true
    }

    private val queryListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchQuery(query)
                // Returning false lets the SearchView also run its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // debounced search with the timer's default delay
                TimerUtil.scheduleCanceler { searchQuery(newText) }
                return false
            }
        }

    protected fun searchQuery(keyWord: String) {
        // Clearing the field, for example from "ann" to "", takes the else branch and reloads
        // every approval user instead of searching.
        if (!TextUtils.isEmpty(keyWord)) {
            searchData(keyWord, true)
        } else {
            viewModel.setObservable(CommonProvider.getApprovalUsers())
            viewModel.loadData(this, true)
        }
    }

    private fun searchData(keyWord: String?, showRefreshing: Boolean) {
        if (keyWord != null) {
            val observable = CommonProvider.searchApprovalUsers(keyWord)
            // If no search observable comes back, the previous source stays set. loadData then
            // reloads it, for example the results of the last search.
            observable?.let { viewModel.setObservable(it) }
        }
        viewModel.loadData(this, showRefreshing)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // super still runs after finish(), so other items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, SelectApprovalActivity::class.java)
            context.startActivity(intent)
        }

        fun startActivityWithClearTop(context: Context) {
            val intent = Intent(context, SelectApprovalActivity::class.java)
            // If an instance is already in the task, the activities above it are closed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
