/*
 * Runs a step-by-step wizard in a ViewPager where the user picks a colleague, then a competency
 * and/or a value with a comment for each, optionally a related goal or task, and finally reviews a
 * summary. The config flags in PrefShareUtil choose the step list once, in setupViewPager;
 * setPageTitleByPosition, onChangePage, syncRecognitionSummaryItem and onBackPressed all repeat
 * the same index-to-step mapping, so the five must change together. Each page reports completion
 * over RxBus as a RecognitionEvent whose id is its own index. The activity merges that page's data
 * into the shared summaryItem, posts an event that seeds the next page, then advances the pager.
 * Going back re-posts seed events for the page being returned to.
 */
package co.norrilin.performance.ui.recognition

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityRecognitionFeedbackBinding
import co.norrilin.performance.event.RecognitionCompetencyValueEvent
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.event.RecognitionRecipientIdEvent
import co.norrilin.performance.event.RecognitionSelectBehaviorEvent
import co.norrilin.performance.event.RecognitionSummaryEvent
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.main.ColleaguesFragment
import co.norrilin.performance.ui.recognition.chooseobjective.RecognitionChooseObjectiveFragment
import co.norrilin.performance.ui.recognition.commentcompetency.RecognitionCommentCompetencyFragment
import co.norrilin.performance.ui.recognition.commentvalue.RecognitionCommentValueFragment
import co.norrilin.performance.ui.recognition.selectcompetency.RecognitionSelectCompetencyFragment
import co.norrilin.performance.ui.recognition.selectvalue.RecognitionSelectValueFragment
import co.norrilin.performance.ui.recognition.summary.RecognitionSummaryFragment
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the wizard state for one recognition or feedback flow; summaryItem builds up across pages
 * and is sent whole to the summary page.
 */
class RecognitionFeedbackActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other method runs; every view access goes through it.
     */
    private lateinit var binding: ActivityRecognitionFeedbackBinding
    /**
     * Built once in setupViewPager from viewPagerFragments; the pages are never swapped
     * afterwards.
     */
    private lateinit var pagerAdapter: RecognitionFeedbackPagerAdapter
    /**
     * Shared record of everything chosen so far; only syncRecognitionSummaryItem and onCreate
     * write to it.
     */
    private lateinit var summaryItem: RecognitionSummaryItem
    /**
     * Stays an empty list when the config matches none of the three modes, which leaves the pager
     * with no pages.
     */
    private var viewPagerFragments: List<Fragment> = emptyList()
    /**
     * Live from onCreate until onDestroy disposes it and resets it to null.
     */
    private var subscriptionBus: Disposable? = null

    /**
     * Comparing with == true makes a null flag count as not allowed.
     */
    private val isValueAndCompetency: Boolean
        get() = PrefShareUtil.config.allowUsingCompetencies == true && PrefShareUtil.config.allowUsingValues == true

    /**
     * Needs competencies to be exactly false, so a null competency flag together with values
     * allowed matches none of the three modes.
     */
    private val isValueOnly: Boolean
        get() = PrefShareUtil.config.allowUsingCompetencies == false && PrefShareUtil.config.allowUsingValues == true

    /**
     * Likewise needs values to be exactly false; any null flag fails every mode check and yields
     * an empty step list.
     */
    private val isCompetencyOnly: Boolean
        get() = PrefShareUtil.config.allowUsingCompetencies == true && PrefShareUtil.config.allowUsingValues == false

    /**
     * Read again on every call, so the pager and the index mappings only agree if the config does
     * not change while the activity is open.
     */
    private val isObjectiveRecognition: Boolean
        get() = PrefShareUtil.config.objectiveRecognition == true

    /**
     * Reads and writes the pager directly, so it can never drift from what is on screen.
     */
    private var viewPagerCurrentItem: Int
        get() = binding.vpRecognitionFeedback.currentItem
        set(item) {
            // Smooth scrolling to a new page fires onPageSelected, which updates the progress bar
            // and the title; callers rely on that rather than updating them themselves.
            binding.vpRecognitionFeedback.setCurrentItem(item, true)
        }

    /**
     * Order matters: the layout and summaryItem must exist before initView builds the pager, and
     * the bus subscription comes last so no RecognitionEvent is handled before the pages exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the layout and makes it the content view in one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recognition_feedback)
        // A fresh record per activity instance, so nothing carries over between flows.
        summaryItem = RecognitionSummaryItem()
        if (intent != null) {
            // Only the two known constants are copied; any other extra, or none at all, leaves
            // summaryItem.type as RecognitionSummaryItem sets it by default.
            when (intent?.getStringExtra(RECOGNITION_FEEDBACK_TYPE)) {
                RECOGNITION_TYPE -> summaryItem.type = RECOGNITION_TYPE
                FEEDBACK_TYPE -> summaryItem.type = FEEDBACK_TYPE
            }
        }
        // Builds the toolbar, the pager and the first title and progress.
        initView()
        // Starts listening for the pages' RecognitionEvents.
        initSubscriberBus()
    }

    /**
     * Must run after binding is set; the pager has to have its adapter before
     * updateStepProgressBar reads the page count.
     */
    private fun initView() {
        setupToolbar(binding.toolbar)
        setAsChildActivity()
        // Set by hand because onPageSelected does not fire for the initial page 0, which is always
        // the colleague picker in every mode.
        title = LocaleProvider.getString("Select Person")
        setupViewPager()
        setupPageChange()
        // Shows the first step, e.g. 1 of 5 pages gives (0+1)/5*100 = 20.
        updateStepProgressBar()
    }

    /**
     * Picks one of six step lists from the three mode flags and the objective flag. Each list
     * starts with ColleaguesFragment and ends with RecognitionSummaryFragment. The competency
     * steps come before the value steps when both are on, and the goal/task page sits just before
     * the summary.
     */
    private fun setupViewPager() {
        // The branches are tried in order, but at most one mode check can be true, since each one
        // fixes both flags differently.
        viewPagerFragments = if (isValueAndCompetency) {
            if (isObjectiveRecognition) {
                listOf(
                        ColleaguesFragment.newInstance("recognition_feedback_activity"),
                        RecognitionSelectCompetencyFragment.newInstance(),
                        RecognitionCommentCompetencyFragment.newInstance(),
                        RecognitionSelectValueFragment.newInstance(),
                        RecognitionCommentValueFragment.newInstance(),
                        RecognitionChooseObjectiveFragment.newInstance(),
                        RecognitionSummaryFragment.newInstance()
                )
            } else {
                listOf(
                        ColleaguesFragment.newInstance("recognition_feedback_activity"),
                        RecognitionSelectCompetencyFragment.newInstance(),
                        RecognitionCommentCompetencyFragment.newInstance(),
                        RecognitionSelectValueFragment.newInstance(),
                        RecognitionCommentValueFragment.newInstance(),
                        RecognitionSummaryFragment.newInstance()
                )
            }
        } else if (isCompetencyOnly) {
            if (isObjectiveRecognition) {
                listOf(
                        ColleaguesFragment.newInstance("recognition_feedback_activity"),
                        RecognitionSelectCompetencyFragment.newInstance(),
                        RecognitionCommentCompetencyFragment.newInstance(),
                        RecognitionChooseObjectiveFragment.newInstance(),
                        RecognitionSummaryFragment.newInstance()
                )
            } else {
                listOf(
                        ColleaguesFragment.newInstance("recognition_feedback_activity"),
                        RecognitionSelectCompetencyFragment.newInstance(),
                        RecognitionCommentCompetencyFragment.newInstance(),
                        RecognitionSummaryFragment.newInstance()
                )
            }
        } else if (isValueOnly) {
            if (isObjectiveRecognition) {
                listOf(
                        ColleaguesFragment.newInstance("recognition_feedback_activity"),
                        RecognitionSelectValueFragment.newInstance(),
                        RecognitionCommentValueFragment.newInstance(),
                        RecognitionChooseObjectiveFragment.newInstance(),
                        RecognitionSummaryFragment.newInstance()
                )
            } else {
                listOf(
                        ColleaguesFragment.newInstance("recognition_feedback_activity"),
                        RecognitionSelectValueFragment.newInstance(),
                        RecognitionCommentValueFragment.newInstance(),
                        RecognitionSummaryFragment.newInstance()
                )
            }
        } else {
            // No mode matched, so the list keeps its initial empty value.
            viewPagerFragments
        }
        // The adapter receives exactly the list chosen above, so pager indexes match the positions
        // used by every when block below.
        pagerAdapter = RecognitionFeedbackPagerAdapter(supportFragmentManager, viewPagerFragments)
        binding.vpRecognitionFeedback.adapter = pagerAdapter
    }

    /**
     * Only page selection matters here; scroll callbacks are left empty.
     */
    private fun setupPageChange() {
        binding.vpRecognitionFeedback.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Runs for both forward moves from onChangePage and backward moves from onBackPressed,
            // since both go through the viewPagerCurrentItem setter.
            override fun onPageSelected(position: Int) {
                updateStepProgressBar()
                setPageTitleByPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Maps a pager index to its localized title, mirroring the lists in setupViewPager. Both
     * comment steps share the "Comment" title. An index beyond the list, or no matching mode,
     * leaves the current title unchanged.
     */
    private fun setPageTitleByPosition(currentPage: Int) {
        // The text is passed to LocaleProvider.getString in English; e.g. in competency-only mode
        // with objectives, index 3 shows the text for "Choose Related Goal/Task".
        if (isValueAndCompetency) {
            if (isObjectiveRecognition) {
                when (currentPage) {
                    0 -> title = LocaleProvider.getString("Select Person")
                    1 -> title = LocaleProvider.getString("Select Competency")
                    2 -> title = LocaleProvider.getString("Comment")
                    3 -> title = LocaleProvider.getString("Select Value")
                    4 -> title = LocaleProvider.getString("Comment")
                    5 -> title = LocaleProvider.getString("Choose Related Goal/Task")
                    6 -> title = LocaleProvider.getString("Summary")
                }
            } else {
                when (currentPage) {
                    0 -> title = LocaleProvider.getString("Select Person")
                    1 -> title = LocaleProvider.getString("Select Competency")
                    2 -> title = LocaleProvider.getString("Comment")
                    3 -> title = LocaleProvider.getString("Select Value")
                    4 -> title = LocaleProvider.getString("Comment")
                    5 -> title = LocaleProvider.getString("Summary")
                }
            }
        } else if (isCompetencyOnly) {
            if (isObjectiveRecognition) {
                when (currentPage) {
                    0 -> title = LocaleProvider.getString("Select Person")
                    1 -> title = LocaleProvider.getString("Select Competency")
                    2 -> title = LocaleProvider.getString("Comment")
                    3 -> title = LocaleProvider.getString("Choose Related Goal/Task")
                    4 -> title = LocaleProvider.getString("Summary")
                }
            } else {
                when (currentPage) {
                    0 -> title = LocaleProvider.getString("Select Person")
                    1 -> title = LocaleProvider.getString("Select Competency")
                    2 -> title = LocaleProvider.getString("Comment")
                    3 -> title = LocaleProvider.getString("Summary")
                }
            }
        } else if (isValueOnly) {
            if (isObjectiveRecognition) {
                when (currentPage) {
                    0 -> title = LocaleProvider.getString("Select Person")
                    1 -> title = LocaleProvider.getString("Select Value")
                    2 -> title = LocaleProvider.getString("Comment")
                    3 -> title = LocaleProvider.getString("Choose Related Goal/Task")
                    4 -> title = LocaleProvider.getString("Summary")
                }
            } else {
                when (currentPage) {
                    0 -> title = LocaleProvider.getString("Select Person")
                    1 -> title = LocaleProvider.getString("Select Value")
                    2 -> title = LocaleProvider.getString("Comment")
                    3 -> title = LocaleProvider.getString("Summary")
                }
            }
        }
    }

    /**
     * Shows how far the wizard has gone as a percentage of the steps, counting the current page as
     * done.
     */
    private fun updateStepProgressBar() {
        // Float division before the Int conversion avoids rounding to 0: on page 2 of 7 this gives
        // 3/7*100 = 42.857, truncated to 42; on the last page it is exactly 100.
        val progress = ((viewPagerCurrentItem + 1) / viewPagerFragments.size.toFloat() * 100.0).toInt()
        binding.pbRecognitionFeedback.progress = progress
    }

    /**
     * Steps back one page instead of closing, except on the first page. Afterwards it re-posts the
     * seed event for the page now shown, so that page can restore the earlier selection or comment
     * from summaryItem. super.onBackPressed is not called, so this method alone decides whether
     * the activity closes.
     */
    override fun onBackPressed() {
        ViewUtils.hideKeyboard(this@RecognitionFeedbackActivity)
        // On page 0 the activity finishes; the index stays 0, which matches no branch below, so
        // nothing is posted.
        if (viewPagerCurrentItem == 0) {
            finish()
        } else if (viewPagerCurrentItem > 0) {
            // Same as viewPagerCurrentItem - 1; the setter animates back and fires onPageSelected.
            viewPagerCurrentItem = binding.vpRecognitionFeedback.currentItem - 1
        }
        // The index tested here is the page now shown. Only the competency and value pages get a
        // seed event; returning to the goal/task page posts nothing, e.g. from index 6 back to 5
        // in the full objective flow.
        if (isValueAndCompetency) {
            when (viewPagerCurrentItem) {
                // Going back to a selection page posts only the kind as a StringEvent, while the
                // forward path posts a RecognitionSelectBehaviorEvent that also carries the
                // recipient id.
                1 -> RxBus.default.send(StringEvent("competency"))
                2 -> RxBus.default.send(RecognitionCompetencyValueEvent(
                        summaryItem.competencyTitle,
                        summaryItem.competencyDescription,
                        summaryItem.commentCompetencyMessage
                ))
                // In the combined mode the value steps sit at 3 and 4, after the two competency
                // steps.
                3 -> RxBus.default.send(StringEvent("value"))
                4 -> RxBus.default.send(RecognitionCompetencyValueEvent(
                        summaryItem.valueTitle,
                        summaryItem.valueDescription,
                        summaryItem.commentValueMessage
                ))
            }
        } else if (isCompetencyOnly) {
            when (viewPagerCurrentItem) {
                1 -> RxBus.default.send(StringEvent("competency"))
                2 -> RxBus.default.send(RecognitionCompetencyValueEvent(
                        summaryItem.competencyTitle,
                        summaryItem.competencyDescription,
                        summaryItem.commentCompetencyMessage
                ))
            }
        } else if (isValueOnly) {
            when (viewPagerCurrentItem) {
                1 -> RxBus.default.send(StringEvent("value"))
                2 -> RxBus.default.send(RecognitionCompetencyValueEvent(
                        summaryItem.valueTitle,
                        summaryItem.valueDescription,
                        summaryItem.commentValueMessage
                ))
            }
        }
    }

    /**
     * Takes every event on the bus but acts only on RecognitionEvent, so the seed events this
     * activity posts itself are ignored. Results arrive on the main thread because handlers touch
     * views and the pager.
     */
    private fun initSubscriberBus() {
        // The subscription is kept so onDestroy can dispose it; without that, events could reach a
        // destroyed activity.
        subscriptionBus = RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { it.printStackTrace() }
                .subscribe({ o ->
                    if (o is RecognitionEvent) {
                        // Hides the keyboard so it does not stay open over the next page.
                        ViewUtils.hideKeyboard(this@RecognitionFeedbackActivity)
                        // Must run before onChangePage, because the event posted for the next page
                        // is built from summaryItem fields that this call has just updated.
                        syncRecognitionSummaryItem(o.id, o.item)
                        // The id is the index of the page that finished; onChangePage posts what
                        // the next page needs and moves forward. An id of 99 matches no step here
                        // or in syncRecognitionSummaryItem, so only the finish below applies.
                        onChangePage(o.id)
                        // Event id 99 closes the recognition flow
                        if (o.id != null && o.id == 99) {
                            finish()
                        }
                    }
                }, { it.printStackTrace() })
    }

    /**
     * Advances from the page whose index is currentPage to the next one. It posts the seed event
     * for that next page first and then moves the pager. A null index, the last page's index, or
     * an index outside the list matches no branch and changes nothing.
     */
    private fun onChangePage(currentPage: Int?) {
        if (isValueAndCompetency) {
            if (isObjectiveRecognition) {
                when {
                    currentPage == 0 -> {
                        // The next page is the competency picker, told which kind to show and who
                        // the recipient is.
                        RxBus.default.send(RecognitionSelectBehaviorEvent("competency", summaryItem.recipientId))
                        viewPagerCurrentItem = 1
                    }
                    currentPage == 1 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.competencyTitle,
                                summaryItem.competencyDescription,
                                summaryItem.commentCompetencyMessage
                        ))
                        viewPagerCurrentItem = 2
                    }
                    currentPage == 2 -> {
                        RxBus.default.send(RecognitionSelectBehaviorEvent("value", summaryItem.recipientId))
                        viewPagerCurrentItem = 3
                    }
                    currentPage == 3 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.valueTitle,
                                summaryItem.valueDescription,
                                summaryItem.commentValueMessage
                        ))
                        viewPagerCurrentItem = 4
                    }
                    currentPage == 4 -> {
                        // The goal/task page only needs the recipient id.
                        RxBus.default.send(RecognitionRecipientIdEvent(summaryItem.recipientId))
                        viewPagerCurrentItem = 5
                    }
                    currentPage == 5 -> {
                        // The summary page receives the whole accumulated summaryItem; e.g. in
                        // this seven-step flow, index 5 finishing leads to page 6, the summary.
                        RxBus.default.send(RecognitionSummaryEvent(summaryItem))
                        viewPagerCurrentItem = 6
                    }
                }
            } else {
                when {
                    currentPage == 0 -> {
                        RxBus.default.send(RecognitionSelectBehaviorEvent("competency", summaryItem.recipientId))
                        viewPagerCurrentItem = 1
                    }
                    currentPage == 1 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.competencyTitle,
                                summaryItem.competencyDescription,
                                summaryItem.commentCompetencyMessage
                        ))
                        viewPagerCurrentItem = 2
                    }
                    currentPage == 2 -> {
                        RxBus.default.send(RecognitionSelectBehaviorEvent("value", summaryItem.recipientId))
                        viewPagerCurrentItem = 3
                    }
                    currentPage == 3 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.valueTitle,
                                summaryItem.valueDescription,
                                summaryItem.commentValueMessage
                        ))
                        viewPagerCurrentItem = 4
                    }
                    currentPage == 4 -> {
                        RxBus.default.send(RecognitionSummaryEvent(summaryItem))
                        viewPagerCurrentItem = 5
                    }
                }
            }
        } else if (isCompetencyOnly) {
            if (isObjectiveRecognition) {
                when {
                    currentPage == 0 -> {
                        RxBus.default.send(RecognitionSelectBehaviorEvent("competency", summaryItem.recipientId))
                        viewPagerCurrentItem = 1
                    }
                    currentPage == 1 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.competencyTitle,
                                summaryItem.competencyDescription,
                                summaryItem.commentCompetencyMessage
                        ))
                        viewPagerCurrentItem = 2
                    }
                    currentPage == 2 -> {
                        RxBus.default.send(RecognitionRecipientIdEvent(summaryItem.recipientId))
                        viewPagerCurrentItem = 3
                    }
                    currentPage == 3 -> {
                        RxBus.default.send(RecognitionSummaryEvent(summaryItem))
                        viewPagerCurrentItem = 4
                    }
                }
            } else {
                when {
                    currentPage == 0 -> {
                        RxBus.default.send(RecognitionSelectBehaviorEvent("competency", summaryItem.recipientId))
                        viewPagerCurrentItem = 1
                    }
                    currentPage == 1 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.competencyTitle,
                                summaryItem.competencyDescription,
                                summaryItem.commentCompetencyMessage
                        ))
                        viewPagerCurrentItem = 2
                    }
                    currentPage == 2 -> {
                        RxBus.default.send(RecognitionSummaryEvent(summaryItem))
                        viewPagerCurrentItem = 3
                    }
                }
            }
        } else if (isValueOnly) {
            // Value-only indexes are shifted down by two compared with the combined flow, so value
            // selection is at 1 and its comment at 2.
            if (isObjectiveRecognition) {
                when {
                    currentPage == 0 -> {
                        // Same picker event as the competency path, but with kind "value".
                        RxBus.default.send(RecognitionSelectBehaviorEvent("value", summaryItem.recipientId))
                        viewPagerCurrentItem = 1
                    }
                    currentPage == 1 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.valueTitle,
                                summaryItem.valueDescription,
                                summaryItem.commentValueMessage
                        ))
                        viewPagerCurrentItem = 2
                    }
                    currentPage == 2 -> {
                        RxBus.default.send(RecognitionRecipientIdEvent(summaryItem.recipientId))
                        viewPagerCurrentItem = 3
                    }
                    currentPage == 3 -> {
                        RxBus.default.send(RecognitionSummaryEvent(summaryItem))
                        viewPagerCurrentItem = 4
                    }
                }
            } else {
                when {
                    currentPage == 0 -> {
                        RxBus.default.send(RecognitionSelectBehaviorEvent("value", summaryItem.recipientId))
                        viewPagerCurrentItem = 1
                    }
                    currentPage == 1 -> {
                        RxBus.default.send(RecognitionCompetencyValueEvent(
                                summaryItem.valueTitle,
                                summaryItem.valueDescription,
                                summaryItem.commentValueMessage
                        ))
                        viewPagerCurrentItem = 2
                    }
                    currentPage == 2 -> {
                        RxBus.default.send(RecognitionSummaryEvent(summaryItem))
                        viewPagerCurrentItem = 3
                    }
                }
            }
        }
    }

    /**
     * Copies into summaryItem only the fields owned by the page that finished, chosen by its index
     * and the mode. The setters chain, so each returns the item. A null item writes null into
     * those fields, clearing earlier choices. The summary page's index has no branch, so its
     * events leave summaryItem unchanged.
     */
    private fun syncRecognitionSummaryItem(currentPage: Int?, item: RecognitionSummaryItem?) {
        if (isValueAndCompetency) {
            if (isObjectiveRecognition) {
                when {
                    // Recipient data comes from the colleague picker, always page 0.
                    currentPage == 0 -> {
                        summaryItem.setRecipientId(item?.recipientId)
                                .setRecipientName(item?.recipientName)
                                .setRecipientImageUrl(item?.recipientImageUrl)
                    }
                    currentPage == 1 -> {
                        summaryItem.setCompetencyId(item?.competencyId)
                                .setCompetencyTitle(item?.competencyTitle)
                                .setCompetencyDescription(item?.competencyDescription)
                    }
                    currentPage == 2 -> {
                        summaryItem.setCommentCompetencyMessage(item?.commentCompetencyMessage)
                    }
                    currentPage == 3 -> {
                        summaryItem.setValueId(item?.valueId)
                                .setValueTitle(item?.valueTitle)
                                .setValueDescription(item?.valueDescription)
                    }
                    currentPage == 4 -> {
                        summaryItem.setCommentValueMessage(item?.commentValueMessage)
                    }
                    // The goal/task page supplies both a task model and an objective id; in the
                    // combined flow with objectives it is index 5.
                    currentPage == 5 -> {
                        summaryItem.setTaskViewModel(item?.taskViewModel)
                                .setObjectiveId(item?.objectiveId)
                    }
                }
            } else {
                when {
                    currentPage == 0 -> {
                        summaryItem.setRecipientId(item?.recipientId)
                                .setRecipientName(item?.recipientName)
                                .setRecipientImageUrl(item?.recipientImageUrl)
                    }
                    currentPage == 1 -> {
                        summaryItem.setCompetencyId(item?.competencyId)
                                .setCompetencyTitle(item?.competencyTitle)
                                .setCompetencyDescription(item?.competencyDescription)
                    }
                    currentPage == 2 -> {
                        summaryItem.setCommentCompetencyMessage(item?.commentCompetencyMessage)
                    }
                    currentPage == 3 -> {
                        summaryItem.setValueId(item?.valueId)
                                .setValueTitle(item?.valueTitle)
                                .setValueDescription(item?.valueDescription)
                    }
                    currentPage == 4 -> {
                        summaryItem.setCommentValueMessage(item?.commentValueMessage)
                    }
                }
            }
        } else if (isCompetencyOnly) {
            if (isObjectiveRecognition) {
                when {
                    currentPage == 0 -> {
                        summaryItem.setRecipientId(item?.recipientId)
                                .setRecipientName(item?.recipientName)
                                .setRecipientImageUrl(item?.recipientImageUrl)
                    }
                    currentPage == 1 -> {
                        summaryItem.setCompetencyId(item?.competencyId)
                                .setCompetencyTitle(item?.competencyTitle)
                                .setCompetencyDescription(item?.competencyDescription)
                    }
                    currentPage == 2 -> {
                        summaryItem.setCommentCompetencyMessage(item?.commentCompetencyMessage)
                    }
                    currentPage == 3 -> {
                        summaryItem.setTaskViewModel(item?.taskViewModel)
                                .setObjectiveId(item?.objectiveId)
                    }
                }
            } else {
                when {
                    currentPage == 0 -> {
                        summaryItem.setRecipientId(item?.recipientId)
                                .setRecipientName(item?.recipientName)
                                .setRecipientImageUrl(item?.recipientImageUrl)
                    }
                    currentPage == 1 -> {
                        summaryItem.setCompetencyId(item?.competencyId)
                                .setCompetencyTitle(item?.competencyTitle)
                                .setCompetencyDescription(item?.competencyDescription)
                    }
                    currentPage == 2 -> {
                        summaryItem.setCommentCompetencyMessage(item?.commentCompetencyMessage)
                    }
                }
            }
        } else if (isValueOnly) {
            if (isObjectiveRecognition) {
                when {
                    currentPage == 0 -> {
                        summaryItem.setRecipientId(item?.recipientId)
                                .setRecipientName(item?.recipientName)
                                .setRecipientImageUrl(item?.recipientImageUrl)
                    }
                    currentPage == 1 -> {
                        summaryItem.setValueId(item?.valueId)
                                .setValueTitle(item?.valueTitle)
                                .setValueDescription(item?.valueDescription)
                    }
                    currentPage == 2 -> {
                        summaryItem.setCommentValueMessage(item?.commentValueMessage)
                    }
                    currentPage == 3 -> {
                        summaryItem.setTaskViewModel(item?.taskViewModel)
                                .setObjectiveId(item?.objectiveId)
                    }
                }
            } else {
                when {
                    currentPage == 0 -> {
                        summaryItem.setRecipientId(item?.recipientId)
                                .setRecipientName(item?.recipientName)
                                .setRecipientImageUrl(item?.recipientImageUrl)
                    }
                    currentPage == 1 -> {
                        summaryItem.setValueId(item?.valueId)
                                .setValueTitle(item?.valueTitle)
                                .setValueDescription(item?.valueDescription)
                    }
                    currentPage == 2 -> {
                        summaryItem.setCommentValueMessage(item?.commentValueMessage)
                    }
                }
            }
        }
    }

    /**
     * Disposes the bus subscription so no further RecognitionEvent triggers page changes or
     * finish() after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The isDisposed check keeps dispose from running twice; the !! is sound because the null
        // test sits on the same line.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        // Clearing the reference marks the subscription as finished for any later check.
        subscriptionBus = null
    }

    /**
     * Keys and values for the intent extra that onCreate reads.
     */
    companion object {
        const val RECOGNITION_FEEDBACK_TYPE = "recognition_feedback_type"
        const val RECOGNITION_TYPE = "recognition"
        const val FEEDBACK_TYPE = "feedback"

        /**
         * Builds the launch intent; type should be RECOGNITION_TYPE or FEEDBACK_TYPE, because
         * onCreate ignores any other string.
         */
        fun newIntent(context: Context, type: String): Intent {
            return Intent(context, RecognitionFeedbackActivity::class.java).apply {
                putExtra(RECOGNITION_FEEDBACK_TYPE, type)
            }
        }
    }
}
