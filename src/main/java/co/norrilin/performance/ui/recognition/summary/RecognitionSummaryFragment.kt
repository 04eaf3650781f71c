/*
 * Shows a summary of a recognition or feedback entry and submits it from an options-menu action.
 * The content arrives over the shared RxBus: each RecognitionSummaryEvent fills the view model
 * bound to the layout and rebuilds summaryItem. The submit click then sends summaryItem through
 * CommonProvider. On success a dialog is shown, and its callback posts a RecognitionEvent carrying
 * the same item back on the bus. The bus subscription opens when the view is created, and both
 * subscriptions are disposed in onDestroy.
 */
package co.norrilin.performance.ui.recognition.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentRecognitionSummaryBinding
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.event.RecognitionSummaryEvent
import co.norrilin.performance.ext.toast
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.addDoubleQuotes
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers


class RecognitionSummaryFragment : Fragment() {

    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null
    /**
     * Assigned in onCreateView only while a context is attached; the submit click shows it and
     * both result branches dismiss it.
     */
    private lateinit var loadToastDialog: LoadToastDialog
    private lateinit var viewModel: RecognitionSummaryViewModel
    /**
     * Stays null until the first RecognitionSummaryEvent arrives, so a submit before then passes
     * null to createRecognitionFeedback.
     */
    private var summaryItem: RecognitionSummaryItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the submit action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentRecognitionSummaryBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_recognition_summary, container, false)
        viewModel = RecognitionSummaryViewModel()

        context?.let {
            loadToastDialog = LoadToastDialog.newInstance(it, LocaleProvider.getString("Submit"))
        }

        initSubscriberBus()

        binding.data = viewModel
        return binding.root
    }

    private fun initSubscriberBus() {
        // Disposes any earlier bus subscription so a recreated view does not leave two subscribers
        // writing to the view models.
        subscriptionBus?.dispose()
        // Every bus event reaches this subscriber and only RecognitionSummaryEvent is handled.
        // Results are observed on the main thread because the observable fields feed the bound
        // layout.
        subscriptionBus = RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> error.printStackTrace() }
                .subscribe({ event ->

                    if (event is RecognitionSummaryEvent) {

                        viewModel.apply {
                            this.recipientImageUrl.set(event.item?.recipientImageUrl)
                            this.recipientName.set(event.item?.recipientName)
                            this.valueTitle.set(event.item?.valueTitle)
                            // The quotes are for display only; summaryItem below keeps the
                            // unquoted messages.
                            this.valueComment.set(event.item?.commentValueMessage.addDoubleQuotes())
                            this.competencyTitle.set(event.item?.competencyTitle)
                            this.competencyComment.set(event.item?.commentCompetencyMessage.addDoubleQuotes())
                            this.taskViewModel.set(event.item?.taskViewModel)
                        }

                        // Rebuilt on each event, so the latest event wins. Only ids, titles,
                        // messages and type are copied, not the image, name or task view model.
                        summaryItem = RecognitionSummaryItem()
                                .setRecipientId(event.item?.recipientId)
                                .setObjectiveId(event.item?.objectiveId)
                                .setCompetencyId(event.item?.competencyId)
                                .setCompetencyTitle(event.item?.competencyTitle)
                                .setCommentCompetencyMessage(event.item?.commentCompetencyMessage)
                                .setValueId(event.item?.valueId)
                                .setValueTitle(event.item?.valueTitle)
                                .setCommentValueMessage(event.item?.commentValueMessage)
                                .setType(event.item?.type)
                    }
                }, { error -> error.printStackTrace() })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_textview, menu)
        val action = menu.findItem(R.id.action_textview)
        // The cast expects the action view declared in menu_textview to be a TextView.
        val view = action?.actionView as TextView
        view.apply {
            text = LocaleProvider.getString("Submit")
            setOnClickListener {
                loadToastDialog.show()

                // Each click replaces the stored Disposable, so onDestroy disposes only the most
                // recently started request.
                subscription = CommonProvider.createRecognitionFeedback(summaryItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            loadToastDialog.dismiss()
                            SuccessDialog.newInstance(
                                    requireContext(),
                                    if (summaryItem?.type == "recognition") SuccessDialog.RECOGNITION_SENT else SuccessDialog.FEEDBACK_SENT) {

                                // Runs from the success dialog's callback and passes the submitted
                                // item to other bus listeners.
                                RxBus.default.send(RecognitionEvent(99, summaryItem))
                            }.show()

                        }, {
                            loadToastDialog.dismiss()
                            // An error without a message only closes the progress dialog and shows
                            // no toast.
                            it.message?.let {
                                this@RecognitionSummaryFragment.toast(it)
                            }
                        })
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a subscription that is still active, then clears the reference.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null

        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
    }

    companion object {
        /**
         * The bundle stays empty because all content comes from bus events.
         */
        fun newInstance(): RecognitionSummaryFragment {
            val args = Bundle()
            val fragment = RecognitionSummaryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
