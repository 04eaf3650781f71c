/*
 * Runs a paged, searchable list screen whose subclasses supply the adapter, the request for each
 * page and the handling of each response. Typing in the search field schedules searchQuery through
 * TimerUtil. Pull-to-refresh and the first load from onCreateOptionsMenu follow the same path:
 * they reset the list to page 1 and then ask the view model to load. Scrolling to the end calls
 * onLoadMore, which requests the current page without resetting. Each successful response goes to
 * success, so page, keyWord and the adapter's loaded and end flags are state shared by all these
 * paths.
 */
package co.norrilin.performance.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.SearchLayoutBinding
import co.norrilin.performance.util.TimerUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.Observable

abstract class AbstractSearchActivity<T> : BaseActivity() {

    protected lateinit var binding: SearchLayoutBinding

    private lateinit var adapter: BaseRecyclerAdapter<*>

    /**
     * True after resetListState and false once onLoadMore runs. Because it is protected, subclass
     * code can read whether the next response follows a reset or continues the list.
     */
    protected var isResetListState = false

    protected lateinit var mSearchEdit: EditText

    /**
     * The next page to request, starting at 1. Only this class writes it: success increments it
     * after each response, and resetListState sets it back to 1.
     */
    var page = 1
        private set

    protected var expandSearch = false

    protected var keyWord: String? = null

    private lateinit var viewModel: CommonRecyclerViewModel<T>

    protected lateinit var onRemoveSelectedItem: OnRemoveSelectedItem

    companion object {
        /**
         * Page size passed as the limit to every createService call made here.
         */
        protected val ITEM_LIMIT = 10

        interface OnRemoveSelectedItem {
            fun onRemoveSelectedItem(viewId: Int?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.search_layout)
        adapter = getAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.showToolbar.set(true)
        // Each successful page goes to success, which advances page and hands the response to the
        // subclass hook.
        viewModel.setOnSuccess { page: T -> success(page) }
        viewModel.setOnClickAction { filterListener -> setOnActionClick(filterListener) }
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }
        binding.data = viewModel
        expandSearch = true
        adapter.setOnItemClickListener({ v -> onItemCLick(v) })
        // Reaching the end of the list triggers onLoadMore for the next page.
        adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
        setSupportActionBar(binding.toolbar)
        setAsChildActivity()
        buildSearchUsingEditText()
    }

    fun buildSearchUsingEditText() {
        viewModel.showTopContainer.set(true)
        mSearchEdit = findViewById(co.norrilin.performance.pegadaian.R.id.search)
        mSearchEdit.hint = setHint()
        mSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounced search with the timer's default delay
                TimerUtil.scheduleCanceler { searchQuery(s.toString()) }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_action_view, menu)
        // The first load happens here with no keyword, after resetting page to 1 and clearing the
        // adapter.
        resetListState()
        searchData(null, false)
        return true
    }

    fun showSuggestionTitle(show: Boolean, title: String) {
        viewModel.showSuggestionTitle.set(show)
        viewModel.textSuggestionTitle.set(title)
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(this)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun onLoadMore() {
        isResetListState = false
        // A null or blank keyword is sent as null, so the unfiltered list continues. Page is not
        // reset, so after the first response, page is 2 and the request asks for page 2 with limit
        // 10.
        if (keyWord.isNullOrBlank()) {
            searchData(null, false)
        } else {
            searchData(keyWord, false)
        }
    }

    protected abstract fun createService(keyWord: String?, page: Int, limit: Int): Observable<T>

    protected fun getQuerySearch(): String? {
        return keyWord
    }

    protected fun setQuerySearch(query: String?) {
        keyWord = query
    }

    protected fun setExpandSearch() {
        expandSearch = false
    }

    protected fun setEmptyMessage(emptyMessage: String) {
        viewModel.setEmptyMessage(emptyMessage)
    }

    protected fun setTitleEmptyMessage(emptyTitle: String) {
        viewModel.setTitleEmptyMessage(emptyTitle)
    }

    protected fun setShowImageEmpty(showImageEmpty: Boolean) {
        viewModel.showImageEmpty.set(showImageEmpty)
    }

    protected fun showAction(actionMessage: String, redButton: Boolean) {
        viewModel.redButton.set(redButton)
        viewModel.actionString.set(actionMessage)
        viewModel.setShowAction(true)
    }

    protected fun hideAction() {
        viewModel.setShowAction(false)
    }

    protected fun showSelectedItem(b: Boolean) {
        viewModel.setShowHorizontalScroll(b)
    }

    protected fun searchData(keyWord: String?, showRefreshing: Boolean) {
        // Stores keyWord before building the request, so a later onLoadMore or onRefresh reuses
        // it. The request always uses the current page value.
        this.keyWord = keyWord
        viewModel.setObservable(createService(keyWord, page, ITEM_LIMIT))
        viewModel.loadData(this, showRefreshing)
    }

    protected open fun setOnActionClick(view: View) {

    }

    protected abstract fun getAdapter(): BaseRecyclerAdapter<*>

    protected abstract fun isEndOfPageAndHookDataToList(response: T?): Boolean

    protected abstract fun setHint(): CharSequence

    protected fun resetListState() {
        page = 1
        isResetListState = true
        // The adapter is changed only on the UI thread: runOnUiThread runs the block at once when
        // already there and posts it otherwise. Page and the flag change on the calling thread
        // immediately.
        runOnUiThread {
            adapter.setItems(null)
            adapter.setLoaded()
            adapter.setEndOfItem(false)
        }
    }

    protected fun searchQuery(keyWord: String) {
        resetListState()
        this.keyWord = keyWord
        // An empty string becomes a null keyword. Unlike onLoadMore, which uses isNullOrBlank, a
        // keyword of only spaces is still sent as text here.
        if (!TextUtils.isEmpty(keyWord)) {
            searchData(keyWord, true)
        } else {
            searchData(null, true)
        }
    }

    private fun success(response: T) {
        // Advancing first means page already names the page to fetch next. setLoaded clears the
        // adapter's loading state so another load-more can fire, and the subclass hook's return
        // value marks whether the end of items is reached.
        page++
        adapter.setLoaded()
        adapter.setEndOfItem(isEndOfPageAndHookDataToList(response))
    }

    protected fun disableSearch() {
    }

    open fun onItemCLick(position: Int) {}

    /**
     * Keeps the current keyWord but restarts from page 1 with the refresh indicator shown.
     */
    open fun onRefresh() {
        resetListState()
        viewModel.setObservable(createService(keyWord, page, ITEM_LIMIT))
        viewModel.loadData(this, true)
    }

    fun animateLayoutChanges() {
        viewModel.animateLayoutChanges.set(true)
    }

    protected fun addSelectedItem(child: View) {
        binding.frameSelectedItem.addView(child)
    }

    protected fun removeSelectedItem(viewId: Any) {
        val frame = binding.frameSelectedItem
        val listToRemove = ArrayList<Int>()
        // A child matches when its non-null tag equals viewId. Indices are collected first and
        // removed afterwards in reverse order, so each removal leaves the remaining indices valid.
        // For example, tags a, b, a with viewId a give [0, 2]; removing 2 and then 0 leaves only
        // b.
        for (index in 0 until frame.childCount) {
            val v = binding.frameSelectedItem.getChildAt(index)
            if (v != null) {
                if (v.tag != null && v.tag == viewId) {
                    listToRemove.add(index)
                }
            }
        }
        for (position in listToRemove.asReversed()) {
            binding.frameSelectedItem.removeViewAt(position)
        }
    }

    protected fun removeAllSelectedItem() {
        binding.frameSelectedItem.removeAllViews()
    }
}
