/*
 * Lets the user pick a value for a recognition from a paged, searchable list, and posts the choice
 * on RxBus. Loading starts when a RecognitionSelectBehaviorEvent with behaviour type "value"
 * arrives carrying the recipient id. searchValue, onRefresh and onLoadMore each put a
 * CommonProvider request on the shared CommonRecyclerViewModel and load it, and onSuccess passes
 * each response to the adapter. olderThan holds the next page offset and isRefresh tells onSuccess
 * whether to clear the list, so both must be set before loadData runs.
 */
package co.norrilin.performance.ui.recognition.selectvalue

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
import co.norrilin.performance.databinding.FragmentRecognitionSelectValueBinding
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.event.RecognitionSelectBehaviorEvent
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.TimerUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecognitionSelectValueFragment : Fragment() {
    private lateinit var binding: FragmentRecognitionSelectValueBinding
    private lateinit var adapter: RecognitionSelectValueAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<CompetencyValueResponseModel>>
    /**
     * Created in initSubscriberBus and disposed in onDestroy.
     */
    private var subscriptionBus: Disposable? = null
    /**
     * Holds the nextOffset of the last response. Null means the first page is requested, and after
     * a response it also means there are no more pages.
     */
    private var olderThan: Int? = null
    private var isRefresh: Boolean = false
    var keyword: String? = null
    /**
     * The recipient taken from the bus event; it is sent with every request.
     */
    private var userId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recognition_select_value, container, false)
        // onCreateView can run again on the same fragment, so an offset left over from an earlier
        // view is cleared here.
        if(olderThan != null) {
            olderThan = null
        }
        // initView must come first because it creates the lateinit viewModel that is bound below.
        initView()
        initSubscriberBus()
        initSearch()
        binding.data = viewModel
        return binding.root
    }

    private fun initView() {
        adapter = RecognitionSelectValueAdapter()
        viewModel = CommonRecyclerViewModel<DataPaginationResponseModel<CompetencyValueResponseModel>>(adapter).apply {
            this@RecognitionSelectValueFragment.adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
            setOnSuccess { items: DataPaginationResponseModel<CompetencyValueResponseModel> ->  this@RecognitionSelectValueFragment.onSuccess(items) }
            setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { onRefresh() })
            setEmptyMessage(LocaleProvider.getString("Value not found"))
        }
        // If competencies are allowed but values are not, neither branch matches and a click posts
        // nothing.
        adapter.setOnItemClickListener {position ->
            adapter.getItem(position)?.also { data ->
                val summary = RecognitionSummaryItem()
                        .setValueId(data.id)
                        .setValueTitle(data.title)
                        .setValueDescription(data.description)
                // The event type depends on which recognition options are enabled in the config
                if (isValueAndCompetency()) {
                    RxBus.getDefault().send(RecognitionEvent(3, summary))
                } else if (isValueOnly()) {
                    RxBus.getDefault().send(RecognitionEvent(1, summary))
                }
            }
        }
    }

    private fun isValueAndCompetency(): Boolean {
        // Comparing with true makes a null flag count as disabled.
        return PrefShareUtil.getConfig().allowUsingCompetencies == true
                && PrefShareUtil.getConfig().allowUsingValues == true
    }

    private fun isValueOnly(): Boolean {
        // Only an explicit false counts here; a null competency flag makes this false too.
        return PrefShareUtil.getConfig().allowUsingCompetencies == false
    }

    private fun initSubscriberBus() {
        // Any earlier subscription is disposed first so that a re-created view does not handle
        // each event twice.
        subscriptionBus?.dispose()
        subscriptionBus = RxBus.getDefault().toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .subscribe({
                    // The bus carries every event type, so only behaviour events of type "value"
                    // start a load here.
                    if (it is RecognitionSelectBehaviorEvent) {
                        if(it.behaviorType == VALUE) {
                            userId = it.recipientId
                            // Entering the page loads it afresh, as a search does: its list is
                            // replaced, not appended to.
                            searchValue()
                        }
                    }
                }) { t: Throwable? ->
                    t?.printStackTrace()
                }
    }

    private fun initSearch() {
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(title: CharSequence, p1: Int, p2: Int, p3: Int) {
                TimerUtil.scheduleCanceler {
                    // The keyword is read inside the scheduled block, so the request uses the text
                    // as it stands when the block runs.
                    keyword = title.toString()
                    searchValue()
                }
            }
        })
    }

    private fun onSuccess(items: DataPaginationResponseModel<CompetencyValueResponseModel>) {
        // The offset is saved from every response. For example, a nextOffset of 20 makes the next
        // onLoadMore ask for page 20, while a null nextOffset marks the end of the list below.
        olderThan = items.pagination?.nextOffset
        if (isRefresh) {
            // The list is cleared only for a search or refresh, so a load-more response is
            // appended.
            adapter.clearItems()
        }
        adapter.setLoaded()
        items.data?.also { adapter.addItems(it) }
        adapter.setEndOfItem(olderThan == null)
    }

    fun searchValue() {
        // A search starts again from the first page but keeps the current keyword and userId.
        olderThan = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getRecognitionCompetencyValue(userId, VALUE, keyword, olderThan))
        // Nothing is loaded while the fragment has no activity.
        activity?.also { act ->
            viewModel.loadData(act, isRefresh)
        }
    }

    private fun onRefresh() {
        olderThan = null
        // A pull-to-refresh drops the keyword and fetches the unfiltered list.
        keyword = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getRecognitionCompetencyValue(userId, VALUE, keyword, olderThan))
        activity?.also { act ->
            viewModel.loadData(act, isRefresh)
        }
    }

    private fun onLoadMore() {
        // Load-more reuses the keyword and the offset from the last response.
        isRefresh = false
        viewModel.setObservable(CommonProvider.getRecognitionCompetencyValue(userId, VALUE, keyword, olderThan))
        activity?.also { act ->
            viewModel.loadData(act, isRefresh)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paging and search state is reset, and the bus subscription is released so no event
        // reaches a destroyed fragment.
        olderThan = null
        keyword = null
        isRefresh = false
        subscriptionBus?.also {
            if(!it.isDisposed) {
                it.dispose()
            }
        }
        subscriptionBus = null
    }

    companion object {
        /**
         * Used both to filter bus events and as the type argument of each request.
         */
        const val VALUE = "value"
        fun newInstance(): RecognitionSelectValueFragment {
            return RecognitionSelectValueFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }
}
