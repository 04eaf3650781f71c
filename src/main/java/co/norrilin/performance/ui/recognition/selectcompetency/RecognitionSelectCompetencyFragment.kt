/*
 * Shows a paged, searchable list of competencies for a recognition flow, and reports either the
 * chosen competency or a typed new skill on the app-wide RxBus as a RecognitionEvent. Loading
 * starts when a RecognitionSelectBehaviorEvent for "competency" arrives with a recipient id.
 * Searches, pull-to-refresh and load-more each give the view model a new observable from
 * CommonProvider and then ask it to load. onSuccess merges each page into the adapter: isRefresh
 * decides whether the list is cleared first, and olderThan holds the next offset. Both fields must
 * be set before a request is built, because the request reads olderThan and onSuccess reads
 * isRefresh.
 */
package co.norrilin.performance.ui.recognition.selectcompetency

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentRecognitionSelectCompetencyBinding
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.event.RecognitionSelectBehaviorEvent
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.TimerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecognitionSelectCompetencyFragment : Fragment() {
    private lateinit var binding: FragmentRecognitionSelectCompetencyBinding
    /**
     * Offset for the next page, taken from the last response's pagination. Before a request, null
     * means start from the first page; after a response, null means there are no more pages.
     */
    private var olderThan: Int? = null

    internal lateinit var viewModel: RecognitionSelectCompetencyViewModel<DataPaginationResponseModel<CompetencyValueResponseModel>>
    internal lateinit var adapter: RecognitionSelectCompetencyAdapter

    /**
     * Set by each loader before its request and read in onSuccess to choose between replacing the
     * list and appending to it.
     */
    private var isRefresh: Boolean = false

    /**
     * Recipient id from the last competency behavior event. It stays null until such an event
     * arrives, and every request passes it as it is.
     */
    private var userId: Int? = null

    private var subscriptionBus: Disposable? = null

    /**
     * Current search text, which every request passes. It becomes null after a pull-to-refresh.
     */
    internal var keyword: String? = null

    companion object {
        fun newInstance(): RecognitionSelectCompetencyFragment {
            val args = Bundle()
            val fragment = RecognitionSelectCompetencyFragment()
            fragment.arguments = args
            return fragment
        }

        const val COMPETENCY: String = "competency"
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_recognition_select_competency,
                container,
                false)
        // Reset so that a view recreated on this same instance does not resume paging from an
        // offset left by an earlier view.
        if (olderThan != null) olderThan = null
        // initView must run before binding.data is assigned, because initView is what creates
        // viewModel.
        initView()
        initSubscriberBus()
        initSearch()

        binding.data = viewModel
        return binding.root
    }

    private fun initView() {
        adapter = RecognitionSelectCompetencyAdapter()
        viewModel = RecognitionSelectCompetencyViewModel(adapter)
        adapter.setLoadMore(binding.recyclerView) { onLoadMore() }
        viewModel.onSuccess = { items: DataPaginationResponseModel<CompetencyValueResponseModel> ->
            onSuccess(items)
        }
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
            onRefresh()
        }
        // Only an explicit false sets this message. A null setting leaves the view model's own
        // empty message.
        if (PrefShareUtil.config.allowAddSkill == false) {
            viewModel.setEmptyMessage(LocaleProvider.getString("Competency not found"))
        }
        adapter.setOnItemClickListener { position ->
            val item: CompetencyValueResponseModel? = adapter.getItem(position) as? CompetencyValueResponseModel
            item?.let {
                val summaryItem = RecognitionSummaryItem()
                        .setCompetencyId(item.id)
                        .setCompetencyTitle(item.title)
                        .setCompetencyDescription(item.description)
                RxBus.default.send(RecognitionEvent(1, summaryItem))
            }
        }
    }

    private fun initSubscriberBus() {
        // Disposes any earlier subscription, so recreating the view does not leave two listeners
        // that each start a search.
        subscriptionBus?.dispose()
        subscriptionBus = RxBus.default
                .toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { it.printStackTrace() }
                .subscribe({ event ->
                    if (event is RecognitionSelectBehaviorEvent) {
                        // Events for other behavior types are ignored, so this list loads only
                        // when the competency step is requested.
                        if (event.behaviorType.equals(COMPETENCY)) {
                            userId = event.recipientId
                            // Entering the page loads it afresh, as a search does: its list is
                            // replaced, not appended to.
                            searchCompetency()
                        }
                    }
                }, { it.printStackTrace() })
    }

    private fun initSearch() {
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // keyword is updated only inside the scheduled block, so a load that runs before
                // that block still uses the previous keyword.
                TimerUtil.scheduleCanceler {
                    keyword = s.toString()
                    searchCompetency()
                }
                // A new callback is registered on every text change. Once the view model shows
                // content, an empty list reveals the add-skill panel filled with the keyword, and
                // a non-empty list hides it.
                if (PrefShareUtil.config.allowAddSkill == true) {
                    // Offer adding the typed text as a new skill when the search finds nothing
                    viewModel.setAfterShowContent(Runnable {
                        if (adapter.itemCount == 0) {
                            viewModel.showAddSkill.set(true)
                            setupAddCompetency()
                        } else {
                            viewModel.showAddSkill.set(false)
                        }
                    })
                }
            }
        })
    }

    /**
     * Example: after a search, a response with nextOffset 20 and 10 items clears the list and adds
     * the 10 items, and the end is not reached; the next load-more then asks with olderThan 20. A
     * response without pagination leaves olderThan null, which marks the end of the list.
     */
    private fun onSuccess(items: DataPaginationResponseModel<CompetencyValueResponseModel>) {
        olderThan = items.pagination?.nextOffset
        if (isRefresh) adapter.clearItems()
        adapter.setLoaded()
        items.data?.let { adapter.addItems(it) }
        adapter.setEndOfItem(olderThan == null)
    }

    internal fun setupAddCompetency() {
        val text = binding.tvAddSkillRecognitionCompetency
        // Shows the keyword as it was when the panel was set up.
        text.text = keyword
        val buttonAddSkill = binding.tvAddSkillButtonRecognitionCompetency
        buttonAddSkill.setOnClickListener {
            val item = RecognitionSummaryItem()
                    .setCompetencyTitle(keyword)
            RxBus.default.send(RecognitionEvent(1, item))
        }
    }

    internal fun searchCompetency() {
        // Both fields are reset before the request is built, so a search asks for the first page
        // and onSuccess replaces the list instead of appending to it.
        olderThan = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getRecognitionCompetencyValue(this.userId,
                COMPETENCY,
                this.keyword,
                this.olderThan))
        // With no activity attached nothing loads, even though the observable has already been
        // replaced.
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onRefresh() {
        olderThan = null
        // Clearing keyword makes a pull-to-refresh list all competencies, even while the search
        // field still shows text.
        keyword = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getRecognitionCompetencyValue(this.userId,
                COMPETENCY,
                this.keyword,
                this.olderThan))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onLoadMore() {
        // olderThan is left as the last response set it, so this request continues where the list
        // ends and its items are appended.
        isRefresh = false
        viewModel.setObservable(CommonProvider.getRecognitionCompetencyValue(this.userId,
                COMPETENCY,
                this.keyword,
                this.olderThan))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    override fun onDestroy() {
        super.onDestroy()
        olderThan = null
        keyword = null
        isRefresh = false
        // The bus subscription is released here in onDestroy, so it stays active across view
        // recreation until the fragment itself is destroyed.
        if (subscriptionBus != null && subscriptionBus?.isDisposed == false) {
            subscriptionBus?.dispose()
        }
        subscriptionBus = null
    }
}
