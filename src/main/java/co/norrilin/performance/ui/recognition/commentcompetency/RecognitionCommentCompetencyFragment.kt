/*
 * Shows a comment field for a competency in the recognition flow, with a Next text view in the
 * options menu. onCreateView creates the view model and subscribes to RxBus, and a
 * RecognitionCompetencyValueEvent fills the view model's title, description and comment. Next is
 * enabled by two routes: typing enables it only for non-empty text, and an incoming event enables
 * it whenever its comment is not null. A tap on Next sends a RecognitionEvent carrying the comment
 * in a RecognitionSummaryItem. The subscription lasts until onDestroy disposes it.
 */
package co.norrilin.performance.ui.recognition.commentcompetency

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentRecognitionCommentCompetencyBinding
import co.norrilin.performance.event.RecognitionCompetencyValueEvent
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecognitionCommentCompetencyFragment : Fragment() {

    companion object {
        /**
         * Attaches an empty argument bundle, so the fragment needs no input when it is created;
         * its data reaches it through the bus handler.
         */
        fun newInstance(): RecognitionCommentCompetencyFragment {
            val args = Bundle()
            val fragment = RecognitionCommentCompetencyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: RecognitionCommentCompetencyViewModel
    /**
     * Set in onCreateView, disposed before any resubscribe, and disposed and cleared in onDestroy.
     */
    private var subscriptionBus: Disposable? = null

    /**
     * Stays null until onCreateOptionsMenu runs, so the text watcher and bus handler use safe
     * calls and do nothing to it before then.
     */
    private var textMenuItem: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the Next text view is never created.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentRecognitionCommentCompetencyBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_recognition_comment_competency, container, false)

        // A new view model is made each time the view is created, so values set on the previous
        // one are not carried over.
        viewModel = RecognitionCommentCompetencyViewModel()
        // Runs after the view model is assigned, because the bus handler writes into it.
        initSubscriberBus()

        binding.etCommentCompetencyComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field back to zero characters disables Next again.
                textMenuItem?.isEnabled = s.isNotEmpty()
            }
        })

        binding.viewModel = viewModel
        return binding.root
    }

    private fun initSubscriberBus() {
        // Drops any earlier subscription, so a recreated view does not leave two handlers on the
        // bus.
        subscriptionBus?.dispose()
        subscriptionBus = RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { it.printStackTrace() }
                .subscribe({
                    // Every other event type on the bus is ignored here.
                    if (it is RecognitionCompetencyValueEvent) {
                        viewModel.title.set(it.title)
                        viewModel.description.set(it.description)
                        viewModel.comment.set(it.comment)
                        // This tests only for null, so an event with an empty comment still
                        // enables Next, while the text watcher would not.
                        textMenuItem?.isEnabled = it.comment != null
                    }
                }, {
                    it.printStackTrace()
                })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_textview, menu)
        textMenuItem = menu.findItem(R.id.action_textview)?.actionView as TextView
        textMenuItem?.text = LocaleProvider.getString("Next")

        // With no comment yet, Next starts disabled; with a comment already set, it keeps its
        // default enabled state.
        if (viewModel.comment.get() == null) {
            textMenuItem?.isEnabled = false
        }
        textMenuItem?.setOnClickListener {
            // The comment is read at tap time, so the value sent is whatever the view model holds
            // at that moment.
            val dataItem = RecognitionSummaryItem().setCommentCompetencyMessage(viewModel.comment.get())
            RxBus.default.send(RecognitionEvent(2, dataItem))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field afterwards means a later initSubscriberBus finds nothing to dispose.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null
    }
}
