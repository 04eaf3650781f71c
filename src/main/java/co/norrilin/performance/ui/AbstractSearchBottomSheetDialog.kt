/*
 * Shows a searchable, paged list inside a bottom sheet, where subclasses supply the adapter, the
 * data request and how each response is added to the list. Typing in the keyword field runs
 * searchQuery through TimerUtil.scheduleCanceler, which resets paging and loads page one for the
 * new text. A shared view model runs the Observable that createService returns. On each successful
 * load, success moves page forward and lets the subclass set whether the list has ended. The page,
 * keyWord and selected fields carry the state between searches, refreshes and onResume reloads. A
 * row of selected-item views is kept apart from the list.
 */
package co.norrilin.performance.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentCommonRecyclerBinding
import co.norrilin.performance.util.TimerUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.FragmentCommonRecyclerViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Observable

abstract class AbstractSearchBottomSheetDialog<T> : BottomSheetDialogFragment() {
    companion object {
        interface OnRemoveSelectedItem {
            fun onRemoveSelectedItem(id: Int?)
        }
        protected val ITEM_LIMIT = 10
    }

    /**
     * Page number passed to createService. It starts at 1, resetListState sets it back to 1, and
     * success adds 1 after each loaded page.
     */
    var page = 1
        private set
    protected var expandSearch = false

    protected var selected: String? = null
    protected var keyWord: String? = null
    protected var isResetListState = false
    private lateinit var viewModel: FragmentCommonRecyclerViewModel<T>
    private lateinit var adapter: BaseRecyclerAdapter<*>
    protected lateinit var mSearchView: SearchView
    protected lateinit var binding: FragmentCommonRecyclerBinding
    protected lateinit var onRemoveSelectedItem : OnRemoveSelectedItem

    // Runs the search through the timer utility on each keyword change
    private val queryListener = object : TextWatcher{
        override fun afterTextChanged(newWord: Editable) {}
        override fun beforeTextChanged(newWord: CharSequence, start: Int, before: Int, count: Int) {}

        override fun onTextChanged(newWord: CharSequence,
                                   start: Int,
                                   before: Int,
                                   count: Int) {
            TimerUtil.scheduleCanceler {
                searchQuery(newWord.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_common_recycler,
            container,
            false
        )
        // The adapter has to exist before the view model is built, because the view model is
        // constructed with it.
        adapter = getAdapter()
        viewModel = FragmentCommonRecyclerViewModel(adapter)
        viewModel.onSuccess = { t: T -> success(t) }
        viewModel.onClickAction = View.OnClickListener { this.setOnActionClick(it) }
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
            onRefresh()
        }
        binding.data = viewModel
        expandSearch = true
        adapter.setOnItemClickListener { this.onItemCLick(it) }

        binding.etKeyword.addTextChangedListener(queryListener)
        return binding.root
    }

    open fun onItemCLick(itemPosition: Int) {}
    protected open fun setOnActionClick(view: View) {}


    override fun onResume() {
        super.onResume()
        // Reloads the first page with the stored selection and keyword, without the refresh
        // indicator.
        resetListState()
        searchData(selected, keyWord, false)
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(activity)
    }

    protected fun getQuerySearch(): String? {
        return keyWord
    }

    protected fun setQuerySearch(query: String?) {
        keyWord = query
        mSearchView.setQuery(query, false)
    }

    protected fun setExpandSearch() {
        expandSearch = false
        mSearchView.setIconified(false)
    }

    protected abstract fun getAdapter(): BaseRecyclerAdapter<*>

    protected fun setEmptyMessage(message: String) {
        viewModel.setEmptyMessage(message)
    }

    protected fun showAction(message: String, red: Boolean) {
        viewModel.redButton.set(red)
        viewModel.actionString.set(message)
        viewModel.setShowAction(true)
    }

    protected fun hideAction() {
        viewModel.setShowAction(false)
    }

    protected fun showSelectedItem(boo: Boolean) {
        viewModel.setShowHorizontalScroll(boo)
    }

    protected fun disableSearch() {
        mSearchView.visibility = View.GONE
    }

    /**
     * Stores the query as keyWord and requests the current page. If the fragment has no activity,
     * the Observable is set but nothing loads.
     */
    protected fun searchData(selected: String?, query: String?, showRefresh: Boolean) {
        keyWord = query
        viewModel.setObservable(createService(selected, query, page, ITEM_LIMIT))
        val activity = activity ?: return
        viewModel.loadData(activity, showRefresh)
    }

    /**
     * page and isResetListState change at once on the calling thread. The adapter is cleared
     * through runOnUiThread because this can be reached from the search callback. If there is no
     * activity, the adapter keeps its old items even though page is back to 1.
     */
    protected fun resetListState() {
        page = 1
        isResetListState = true
        val activity = activity ?: return
        activity.runOnUiThread {
            adapter.setItems(null)
            adapter.setLoaded()
            adapter.setEndOfItem(false)
        }
    }


    /**
     * Empty text becomes a null query, so "" searches with null while "ab" searches with "ab".
     * Either way the search starts again from page 1 and shows the refresh indicator.
     */
    protected fun searchQuery(query: String) {
        resetListState()
        keyWord = query
        if (!TextUtils.isEmpty(query)) {
            searchData(selected, query, true)
        } else {
            searchData(selected, null, true)
        }
    }

    /**
     * Moves page forward so the next request asks for the following page; the first load leaves
     * page at 2. The subclass adds the items and says whether the end of the list has been
     * reached.
     */
    private fun success(t: T) {
        page++
        adapter.setLoaded()
        adapter.setEndOfItem(isEndOfPageAndHookDataToList(t))
    }

    /**
     * Reloads page 1 with the stored keyWord and selection, and shows the refresh indicator.
     */
    open fun onRefresh(){
        resetListState()
        viewModel.setObservable(createService(selected, keyWord, page, ITEM_LIMIT))
        val activity = activity ?: return
        viewModel.loadData(activity, true)
    }

    protected fun addSelectedItem(view: View) {
        binding.frameSelectedItem.addView(view)
    }

    /**
     * Indices are collected first and then removed from the highest down. Removing a view shifts
     * every later index, so matches at 1 and 3 must be removed as 3, then 1. Views with a null tag
     * never match.
     */
    protected fun removeSelectedItem(tag: Any) {
        val indexArray = ArrayList<Int>()
        for (i in 0 until binding.frameSelectedItem.childCount) {
            val item = binding.frameSelectedItem.getChildAt(i)
            if (item.tag != null) {
                if (item.tag == tag) {
                    indexArray.add(i)
                }
            }
        }
        indexArray.asReversed().forEach {
            binding.frameSelectedItem.removeViewAt(it)
        }
    }

    protected fun removeAllSelectedItem(){
        binding.frameSelectedItem.removeAllViews()
    }

    /**
     * The first argument receives the stored selected value. page is 1-based and itemLimit is
     * ITEM_LIMIT.
     */
    protected abstract fun createService(
            organizationId: String?, query: String?, page: Int, itemLimit: Int): Observable<T>

    /**
     * Must add the response's items to the list and return true once there are no more pages,
     * which stops further paging on the adapter.
     */
    protected abstract fun isEndOfPageAndHookDataToList(response: T): Boolean

    protected abstract fun setHint(): CharSequence
}
