/*
 * Shows a searchable, paginated list of users that leaves out the current user, with tap behaviour
 * chosen by an origin string passed in the arguments. From the "colleagues_activity" origin a tap
 * opens the user's profile, and from "recognition_feedback_activity" it broadcasts the chosen
 * recipient over RxBus. A CommonRecyclerViewModel runs the loading from an observable that
 * UserProvider.getSearchUsers builds from the keyword, the excluded ids and the olderThan cursor.
 * onSuccess appends each page and stores the next cursor. Typing, pull-to-refresh and
 * scroll-to-end all go through searchColleague, and typing and refresh first clear the list
 * through resetListState.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.SearchLayoutBinding
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.user.SelectUserAdapter
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.TimerUtil
import co.norrilin.performance.util.textfont.EditTextFont
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class ColleaguesFragment : Fragment() {
    /**
     * Assigned in buildSearchUsingEditText, which runs from onViewCreated and so after
     * onCreateView has created viewModel.
     */
    protected lateinit var mSearchView: EditText
    private lateinit var adapter: SelectUserAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<UserItem>>

    /**
     * Pagination cursor: null asks for the first page, and after onSuccess a null value means
     * there are no further pages.
     */
    private var olderThan: Int? = null
    /**
     * Last typed search text, reused by onLoadMore so that later pages stay on the same query.
     */
    private var keyword: String? = null
    /**
     * A one-element array holding the current user's id, passed to every search so that user never
     * appears in the list.
     */
    private lateinit var excludeCurrentUserId: IntArray
    private var origin: String? = null

    companion object {

        const val COLLEAGUES_FRAGMENT_ORIGIN = "colleagues_fragment_origin"

        /**
         * The default origin matches the profile-opening branch in onCreateView, and
         * ColleaguesActivity relies on that default.
         */
        fun newInstance(origin: String = "colleagues_activity"): ColleaguesFragment {
            val bundle = Bundle()
            val colleaguesFragment: ColleaguesFragment = ColleaguesFragment()
            bundle.putString(COLLEAGUES_FRAGMENT_ORIGIN, origin)
            colleaguesFragment.arguments = bundle
            return colleaguesFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: SearchLayoutBinding = DataBindingUtil
                        .inflate(inflater, R.layout.search_layout, container, false)
        setHasOptionsMenu(true)
        // A missing key yields "", and only the two literal origins below give the adapter a
        // value.
        origin = arguments?.getString(COLLEAGUES_FRAGMENT_ORIGIN, "")
        this.excludeCurrentUserId = intArrayOf(PrefShareUtil.getCurrentUserId())
        this.olderThan = null

        if (origin == "colleagues_activity") {
            this.adapter = SelectUserAdapter()
            // Opens the profile with the tapped item's userId and placementId; the click is
            // dropped if the fragment has no context.
            this.adapter.setOnItemClickListener { position ->
                context?.let {
                    UserProfileActivity.startActivity(it, (this.adapter.getItem(position) as UserItem?)?.userId, (this.adapter.getItem(position) as UserItem?)?.placementId)

                }
            }
        } else if (origin == "recognition_feedback_activity"){

            this.adapter = SelectUserAdapter(true)
            this.adapter.setOnItemClickListener {
                // Copies the tapped user's id, name and image URL into a RecognitionSummaryItem
                // and sends it inside a RecognitionEvent built with 0.
                val userItem = this.adapter.getItem(it) as UserItem?
                val item = RecognitionSummaryItem()
                        .setRecipientId(userItem?.userId)
                        .setRecipientName(userItem?.name)
                        .setRecipientImageUrl(userItem?.userProfileUrl)
                RxBus.getDefault().send(RecognitionEvent(0, item))
            }
        }

        if (origin == "colleagues_activity") {
            this.adapter = SelectUserAdapter()
            this.adapter.setOnItemClickListener { position ->
                context?.let {
                    UserProfileActivity.startActivity(it, (this.adapter.getItem(position) as UserItem?)?.userId, (this.adapter.getItem(position) as UserItem?)?.placementId)

                }
            }
        } else if (origin == "recognition_feedback_activity"){

            this.adapter = SelectUserAdapter(true)
            this.adapter.setOnItemClickListener {
                val userItem = this.adapter.getItem(it) as UserItem?
                val item = RecognitionSummaryItem()
                        .setRecipientId(userItem?.userId)
                        .setRecipientName(userItem?.name)
                        .setRecipientImageUrl(userItem?.userProfileUrl)
                RxBus.getDefault().send(RecognitionEvent(0, item))
            }
        }
        this.viewModel = CommonRecyclerViewModel(adapter)
        this.viewModel.apply {
            setOnSuccess(this@ColleaguesFragment::onSuccess)
            setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { this@ColleaguesFragment.onRefresh() })
            setEmptyMessage(if (origin == "colleagues_activity") LocaleProvider.getString("No colleague yet") else LocaleProvider.getString("No person yet"))
            setObservable(UserProvider.getSearchUsers(null, this@ColleaguesFragment.excludeCurrentUserId, this@ColleaguesFragment.olderThan))
        }
        // Scrolling to the end of the recycler view triggers onLoadMore, which fetches the next
        // page for the current keyword.
        this.adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
        this.viewModel.let { binding.setData(it) }
        activity?.let {
            // Passes false for the flag that searchColleague calls showRefreshLoading.
            this.viewModel.loadData(it, false)
        }
        return binding.root
    }

    private fun onLoadMore() {
        searchColleague(this.keyword, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildSearchUsingEditText()
    }

    //set up integration to searchview widget
    fun buildSearchUsingEditText() {

        this.viewModel.showTopContainer.set(true)

        mSearchView = requireView().findViewById<EditTextFont>(R.id.search)
        mSearchView.setHint(LocaleProvider.getString("Search person by name"))

        (this.mSearchView as EditTextFont).addTextChangedListener(object: TextWatcher {

            override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
                // Once typing starts, an empty list shows a no-results message instead of the
                // no-colleague message.
                viewModel.setEmptyMessage(LocaleProvider.getString("Sorry, no results were found"))

                // The block runs through TimerUtil.scheduleCanceler rather than at once. Inside
                // it, the keyword is stored after resetListState, because resetListState clears
                // keyword.
                TimerUtil.scheduleCanceler(
                    activity = {
                        resetListState()
                        keyword = newText.toString()
                        searchColleague(newText.toString(), true)
                    }
                )
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

    }


    private fun onSuccess(userItems: DataPaginationResponseModel<UserItem>) {
        // For example, if next.olderThan is 42, the next load-more request sends olderThan=42. If
        // there is no next, the cursor becomes null and setEndOfItem(true) stops further loads.
        this.olderThan = userItems.pagination?.next?.olderThan
        adapter.setLoaded()
        userItems.data?.let { this.adapter.addItems(it) }
        this.adapter.setEndOfItem(this.olderThan == null)
    }

    private fun onRefresh() {
        resetListState()
        searchColleague(this.keyword, true)
    }

    /**
     * The observable is rebuilt on every call so that it picks up the current olderThan. For a new
     * query, the caller must clear olderThan first, or the results would start mid-list.
     */
    internal fun searchColleague(query: String?, showRefreshLoading: Boolean) {
        this.viewModel.setObservable(UserProvider.getSearchUsers(query, this.excludeCurrentUserId, this.olderThan))
        activity?.let {
            this.viewModel.loadData(it, showRefreshLoading)
        }
    }

    /**
     * The cursor and keyword are cleared at once. The adapter is emptied through runOnUiThread,
     * which is skipped if the fragment has no activity.
     */
    internal fun resetListState() {
        this.olderThan = null
        this.keyword = null
        activity?.runOnUiThread {
            this.adapter.setItems(null)
            this.adapter.setLoaded()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }
}
