/*
 * Runs a multi-page review wizard. It loads a list of ReviewWizardItem pages from TaskProvider,
 * for editing when a review id was passed and for a new review otherwise. Each page becomes a
 * PerformanceReviewWizardFragment in a ViewPager, and wizardValidation records, index for index,
 * whether each page holds an answer. Pages report through RxBus: a RatingItem or StringEvent marks
 * the current page done and may change which recognition and feedback pages apply, while a
 * ReviewEvent closes the screen. Next, Skip and back move between pages by those flags, and the
 * last step merges every fragment's summary and opens PerformanceReviewSummaryActivity for a
 * result. initView must run before any navigation, because the adapter, items and validation list
 * are lateinit and are set only there.
 */
package co.norrilin.performance.ui.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityReviewPerformanceWizardBinding
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.models.item.RatingItem
import co.norrilin.performance.models.item.ReviewSummaryItem
import co.norrilin.performance.models.item.ReviewWizardItem
import co.norrilin.performance.models.response.ReviewResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.textfont.TextFont
import co.norrilin.performance.widget.SnackBar

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PerformanceReviewWizardActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * onActivityResult matches this request code to handle the reply from the summary screen.
         */
        const val REQ_CODE_SUMMARY = 11

        const val EXTRA_TASK_ID = "task_id"
        const val EXTRA_TASK_NAME = "task_name"
        const val EXTRA_REVIEW_ID = "review_id"
        const val EXTRA_IS_EDIT_MODE = "is_edit_mode"
        const val EXTRA_IS_AS_GOAL = "is_as_goal"
        const val EXTRA_OWNERS_ID = "owners_id"
        const val EXTRA_PLACEMENT_ID = "placements_id"
        const val EXTRA_REVIEW_CHOICES = "review_choices"

        /**
         * Edit mode is derived from whether reviewId is non-null. The review choices are
         * serialized to JSON with Gson so that onCreate can rebuild the list with a TypeToken.
         */
        fun startActivity(context: Context, taskId: Int?, taskName: String?, reviewId: Int?, isAsGoal: Boolean?, ownersId: IntArray?, placementId: Int?, reviews: ArrayList<ReviewResponseModel>? = null) {
            val intent = Intent(context, PerformanceReviewWizardActivity::class.java)
            intent.putExtra(EXTRA_TASK_ID, taskId)
            intent.putExtra(EXTRA_TASK_NAME, taskName)
            intent.putExtra(EXTRA_REVIEW_ID, reviewId)
            intent.putExtra(EXTRA_IS_EDIT_MODE, reviewId != null)
            intent.putExtra(EXTRA_IS_AS_GOAL, isAsGoal)
            intent.putExtra(EXTRA_OWNERS_ID, ownersId)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            intent.putExtra(EXTRA_REVIEW_CHOICES, Gson().toJson(reviews))
            context.startActivity(intent)
        }
    }

    /**
     * Holds the current load request from initContent; onDestroy disposes it.
     */
    private var subscription: Disposable? = null
    private lateinit var binding: ActivityReviewPerformanceWizardBinding
    /**
     * Makes showContent swap the loading view for the pager only on its first call.
     */
    private var mContentShown: Boolean = false
    private var subscriptionBus: Disposable? = null
    /**
     * Set by any rating or text event from a page. On the first page, back asks for confirmation
     * only when this is true.
     */
    private var isChanged: Boolean = false

    private var taskName: String? = null
    private var taskId: Int? = null
    private var reviewId: Int? = null
    private var isEditMode: Boolean = false
    private var isAsGoal: Boolean = false
    private var ownersId: IntArray? = null
    private var ownerPlacementId: Int? = null
    private var reviews: ArrayList<ReviewResponseModel>? = null
    /**
     * These four flags are replaced by each RatingItem. The show flags decide whether Next and
     * back visit pages 1 and 2 and how many steps the progress bar counts. The required flags
     * decide whether Skip may appear on those pages while they are unanswered.
     */
    private var isShowStrength: Boolean = true
    private var isShowWeakness: Boolean = true
    private var isRequiredStrengh: Boolean = true
    private var isRequiredWeakness: Boolean = true

    private lateinit var wizardPagerAdapter: WizardPagerAdapter
    private lateinit var wizardItems: ArrayList<ReviewWizardItem>
    /**
     * Has one entry per wizard item, in pager order, and becomes true once that page holds an
     * answer. validationMenu shows Next only for true entries.
     */
    private lateinit var wizardValidation: MutableList<Boolean>

    /**
     * Null until the first global layout after initView, which stores the root layout height here
     * as the baseline that later layouts are compared against.
     */
    private var keyboardHeight: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pages keep their items in fields, which a restore loses, and initContent loads them
        // again: so neither the old pages nor the pager's position are restored.
        super.onCreate(null)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_performance_wizard)
        binding.viewPager.isSaveEnabled = false
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
        this.taskName = intent.getStringExtra(EXTRA_TASK_NAME)
        // Both ids fall back to -1 when absent. getSummaryItem turns a -1 review id back into
        // null.
        this.taskId = intent.getIntExtra(EXTRA_TASK_ID, -1)
        this.reviewId = intent.getIntExtra(EXTRA_REVIEW_ID, -1)
        // Rebuilds the review list from the JSON that startActivity wrote.
        this.reviews = Gson().fromJson(intent.getStringExtra(EXTRA_REVIEW_CHOICES), object : TypeToken<ArrayList<ReviewResponseModel>>() {}.type)
        this.isEditMode = intent.getBooleanExtra(EXTRA_IS_EDIT_MODE, false)
        this.isAsGoal = intent.getBooleanExtra(EXTRA_IS_AS_GOAL, false)
        this.ownersId = intent.getIntArrayExtra(EXTRA_OWNERS_ID)
        // A placement id of -1 means none was passed, and it is stored as null.
        this.ownerPlacementId = if (intent.getIntExtra(EXTRA_PLACEMENT_ID, -1) != -1) intent.getIntExtra(EXTRA_PLACEMENT_ID, -1) else null

        title = LocaleProvider.getString("Quick Insight")

        initContent()

        // Both buttons share onClick, which tells them apart by comparing the clicked view.
        binding.btnNext.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
    }

    /**
     * Chooses the edit or new-review source by isEditMode, runs it on the IO scheduler and hands
     * the items to initView on the main thread. On error, an indefinite snackbar offers Retry,
     * which calls initContent again and replaces subscription with the new request.
     */
    internal fun initContent() {
        if (isEditMode) {
            subscription = TaskProvider.getDataForEditReview(taskId, isAsGoal,reviewId, reviews, ownerPlacementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items -> initView(items) }, { error ->
                    (error.message ?: error.toString()).let { SnackBar.make(this, it, SnackBar.INDEFINITE).setAction(LocaleProvider.getString("Retry")) {
                        initContent()
                    }.show() }
                })
        } else {
            subscription = TaskProvider.getDataForNewReview(ownersId, isAsGoal, ownerPlacementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items -> initView(items) }, { error ->
                    (error.message ?: error.toString()).let { SnackBar.make(this, it, SnackBar.INDEFINITE).setAction(LocaleProvider.getString("Retry")) {
                        initContent()
                    }.show() }
                })
        }
    }

    // viewType: 0 = scoring, 1 = recognition, 2 = feedback
    private fun initView(items: ArrayList<ReviewWizardItem>) {
        // Skip becomes visible when there is more than one scoring page, or otherwise when any
        // recognition or feedback page exists. For example, one scoring item plus one feedback
        // item shows it. A single scoring page alone leaves Skip as the layout has it.
        val count = items.filter { it.viewType == 0 }
        if (count.size > 1) {
            findViewById<TextFont>(R.id.btnSkip).visibility = View.VISIBLE
        } else {
            val recognitionCount = items.filter { it.viewType == 1 }
            if (recognitionCount.isNotEmpty()) {
                findViewById<TextFont>(R.id.btnSkip).visibility = View.VISIBLE
            } else {
                val feedbackCount = items.filter { it.viewType == 2 }
                if (feedbackCount.isNotEmpty()) {
                    findViewById<TextFont>(R.id.btnSkip).visibility = View.VISIBLE
                }
            }
        }

        this.wizardItems = items
        wizardPagerAdapter = WizardPagerAdapter(supportFragmentManager, getFragmentWizard(wizardItems))
        binding.viewPager.adapter = wizardPagerAdapter

        // Scoring pages start valid only in edit mode. Recognition and feedback pages start valid
        // when their view model already has a skill name. An item of any other view type adds no
        // entry.
        wizardValidation = ArrayList(wizardItems.size)
        (0 until wizardItems.size).forEach {
            when (wizardItems[it].viewType) {
                0 ->  wizardValidation.add(isEditMode)
                1 -> wizardValidation.add(wizardItems[it].skillReviewWizardViewModel?.skillName?.get() != null)
                2 -> wizardValidation.add(wizardItems[it].skillReviewWizardViewModel?.skillName?.get() != null)
            }
        }

        // From here on, each page change refreshes the buttons, the title and the progress.
        setUpPageChange()

        showContent()

        // ViewPager does not call onPageSelected for the initial page, so that page's buttons and
        // progress are set directly here.
        validationMenu(binding.viewPager.currentItem)
        updateProgress()

        // The listener's first run records the baseline root height that keyboardLayoutListener
        // compares against.
        findViewById<RelativeLayout>(R.id.rootLayout).viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * Disposes both subscriptions so that neither the load nor the bus listener calls into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscriptionBus?.let { if (!it.isDisposed) it.dispose() }
        subscription?.let { if (!it.isDisposed) it.dispose() }
        subscription = null
        subscriptionBus = null
    }

    private fun showContent() {
        if (!mContentShown) {
            mContentShown = true
            binding.viewPager.visibility = View.VISIBLE
            binding.loading.visibility = View.GONE
        }

        // Runs on every call, including the calls after the first.
        initSubscriberBus()
    }

    private fun initSubscriberBus() {
        // Events are handled on the main thread. Each handler indexes wizardValidation by the
        // pager's current item, so the event is credited to the page being shown at that moment.
        subscriptionBus = RxBus.getDefault().toObservables().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .subscribe({
                event ->
                when (event) {
                    is RatingItem -> {
                        // A rating marks the page answered and replaces the show and required
                        // flags. Next is enabled directly rather than through validationMenu.
                        // Progress is recomputed because the step count may have changed.
                        wizardValidation[binding.viewPager.currentItem] = true
                        isShowWeakness = event.isShowWeakness
                        isShowStrength = event.isShowStrength
                        isRequiredWeakness = event.isRequiredWeakness
                        isRequiredStrengh = event.isRequiredStrength
                        enableActionMenu(true, false)
                        updateProgress()
                        isChanged = true

                    }
                    is StringEvent -> {
                        // A text answer marks the page done and rebuilds the buttons from that
                        // page's type and required flag.
                        wizardValidation[binding.viewPager.currentItem] = true
                        validationMenu(binding.viewPager.currentItem)
                        isChanged = true
                    }
                    is ReviewEvent -> {
                        // Sent when the review is done elsewhere, and it closes the wizard.
                        finish()
                    }
                }

            }, { it.printStackTrace() })
    }

    /**
     * Counts one step for scoring, plus one if weakness is shown and one if strength is shown,
     * then computes (index + 1) / steps * 100, truncated. With both shown, index 1 gives 2 / 3 *
     * 100 = 66. With only weakness shown, index 0 gives 50.
     */
    private fun updateProgress() {
        var totalStep = if (isShowWeakness) 2.0 else 1.0
        if (isShowStrength) totalStep += 1
        val progress = (((binding.viewPager.currentItem + 1) / totalStep) * 100).toInt()
        binding.pbStep.progress = progress
    }

    /**
     * An answered page shows Next and hides Skip. An unanswered page hides Next and shows Skip
     * only when it is not required. An unanswered required page leaves Skip as it was.
     */
    private fun enableActionMenu(enable: Boolean, isRequired: Boolean) {
        if (enable) {
            binding.btnSkip.visibility = View.GONE
            binding.btnNext.visibility = View.VISIBLE

        } else {
            binding.btnNext.visibility = View.GONE
            if (!isRequired) {
                binding.btnSkip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On the first page, back leaves the screen, asking first if anything was entered. On other
     * pages it steps back, mirroring the forward paths in onClick.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            if (isChanged) {
                AlertDialog.Builder(this, R.style.AlertDialog)
                    .setMessage(LocaleProvider.getString("Are you sure you want to leave this screen? You will lose your inputed review."))
                    .setCancelable(false)
                    .setPositiveButton(LocaleProvider.getString("Yes")) { _, _ ->
                        finish()
                    }
                    .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                finish()
            }
        } else {
            // With recognition or feedback pages, navigation uses fixed positions: 0 is scoring, 1
            // is recognition and 2 is feedback.
            if (hasRecognitionFeedback()) {
                if (binding.viewPager.currentItem == 1) {
                    //going back to the first page, show back with X
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
                    binding.viewPager.setCurrentItem(0, true)
                } else if (binding.viewPager.currentItem == 2) {
                    // Goes to page 1 only when strength is shown, because Next skips that page
                    // otherwise.
                    if (isShowStrength) {
                        binding.viewPager.setCurrentItem(1, true)
                    } else {
                        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
                        binding.viewPager.setCurrentItem(0, true)
                    }
                }
            } else if (binding.viewPager.currentItem == 1) {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
                // setCurrentItem updates currentItem at once, even while animating, so the check
                // below reads the page being returned to.
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                if (!wizardValidation[binding.viewPager.currentItem]) {
                    findViewById<TextFont>(R.id.btnSkip).visibility = View.VISIBLE
                }
            } else {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                if (!wizardValidation[binding.viewPager.currentItem]) {
                    findViewById<TextFont>(R.id.btnSkip).visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Scans all items on each call and reports whether any is a recognition or feedback page.
     */
    fun hasRecognitionFeedback(): Boolean {
        var cek: Boolean = false
        wizardItems.forEach {
            if (it.viewType == 1 || it.viewType == 2) {
                cek = true
            }
        }
        return cek
    }

    /**
     * Counts the scoring pages by scanning the items on each call.
     */
    fun getScoringSize(): Int {
        var count = 0
        wizardItems.forEach {
            if (it.viewType == 0) {
                count++
            }
        }
        return count
    }

    /**
     * Checks only the scoring pages before the last one. With 3 scoring pages, indexes 0 and 1 are
     * examined. With 0 or 1 scoring pages the range is empty and the result is false.
     */
    fun isScoringChanged(): Boolean {
        var isChanged = false
        (0 until getScoringSize() - 1).forEach {
            if (wizardValidation[it]) {
                isChanged = true
            }
        }
        return isChanged
    }

    /**
     * Next and Skip advance along the same paths. With recognition or feedback pages, page 0 goes
     * to 1 if strength is shown, else to 2 if weakness is shown, else to the summary. Page 1 goes
     * to 2 or to the summary, and page 2 goes to the summary. Without those pages, each click
     * moves one scoring page forward, and the last opens the summary.
     */
    override fun onClick(v: View) {
        if (v == findViewById<Button>(R.id.btnNext) || v == findViewById<TextFont>(R.id.btnSkip)) {
            // Skip is shown first, and the onPageSelected listener then sets the buttons for the
            // page reached.
            findViewById<TextFont>(R.id.btnSkip).visibility = View.VISIBLE
            if (hasRecognitionFeedback()) {
                if (binding.viewPager.currentItem == 0) {
                    if (isShowStrength) {
                        binding.viewPager.setCurrentItem(1, true)
                    } else {
                        if (isShowWeakness) {
                            binding.viewPager.setCurrentItem(2, true)
                        } else {
                            startActivityForResult(
                                PerformanceReviewSummaryActivity.getIntent(this, getSummaryItem(), isAsGoal, false, false),
                                REQ_CODE_SUMMARY
                            )
                        }
                    }
                } else if (binding.viewPager.currentItem == 1) {
                    if (isShowWeakness) {
                        binding.viewPager.setCurrentItem(2, true)
                    } else {
                        // True only when Skip was the clicked view. It goes to the summary in the
                        // argument position used for the recognition page; the feedback page below
                        // passes its value in the next position.
                        val cekSkip = when (v) {
                            findViewById<TextFont>(R.id.btnSkip) -> true
                            else -> false
                        }
                        startActivityForResult(
                            PerformanceReviewSummaryActivity.getIntent(this, getSummaryItem(), isAsGoal, cekSkip, false),
                            REQ_CODE_SUMMARY
                        )
                    }
                } else {
                    val cekSkip = when (v) {
                        findViewById<TextFont>(R.id.btnSkip) -> true
                        else -> false
                    }
                    startActivityForResult(
                        PerformanceReviewSummaryActivity.getIntent(this, getSummaryItem(), isAsGoal, false, cekSkip),
                        REQ_CODE_SUMMARY
                    )
                }

            } else {
                if (binding.viewPager.currentItem == getScoringSize() - 1) {
                    startActivityForResult(
                        PerformanceReviewSummaryActivity.getIntent(this, getSummaryItem(), isAsGoal, false, false),
                        REQ_CODE_SUMMARY
                    )
                } else {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                    // Arriving on the last scoring page hides Skip unless an earlier scoring page
                    // was answered. With 2 scoring pages, moving to index 1 hides Skip when page 0
                    // is unanswered.
                    if (binding.viewPager.currentItem == getScoringSize() - 1 && !isScoringChanged()) {
                        findViewById<TextFont>(R.id.btnSkip).visibility = View.GONE
                    }
                }
            }
            // Every forward click sets the up icon to an arrow. Returning to page 0 restores the
            // close icon.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_24dp)
        }

    }

    /**
     * Asks each page fragment, all kept alive by the adapter, for its summary, skips null ones and
     * merges the rest by type. Scoring pages add their rating items and work attributes and call
     * setComment in page order. Recognition and feedback fields are copied only while that page is
     * shown; otherwise the skill is set to an empty string.
     */
    private fun getSummaryItem(): ReviewSummaryItem {
        val item = ReviewSummaryItem()
            .setTaskId(taskId)
            .setTaskName(taskName ?: "")
            .setReviewId(if (reviewId == null || !(reviewId!! == -1)) reviewId else null)

        val listSummaryItem = ArrayList<ReviewSummaryItem?>()
        (0 until wizardPagerAdapter.count).forEach {
            val summaryItem = wizardPagerAdapter.getItem(it).getReviewSummary()
            listSummaryItem.add(summaryItem)
        }
        listSummaryItem.forEach {
            if (it == null) return@forEach
            when (it.type) {
                0 -> {
                    item.addScoringRatingItem(it.scoringRatingItem)
                    item.addWorkAttributes(it.workAttribute)
                    item.setComment(it.comment)
                }
                1 -> {
                    if (isShowStrength) {
                        item.setRecognitionSkillId(it.recognitionSkillId)
                            .setRecognitionSkill(it.recognitionSkill)
                            .setRecognitionComment(it.recognitionComment)
                            .setRecognitionTitle(it.recognitionTitle)
                    } else {
                        item.setRecognitionSkill("")
                    }
                }
                2 -> {
                    if (isShowWeakness) {
                        item.setFeedbackSkillId(it.feedbackSkillId)
                            .setFeedbackSkill(it.feedbackSkill)
                            .setFeedbackComment(it.feedbackComment)
                            .setFeedbackTitle(it.feedbackTitle)
                    } else {
                        item.setFeedbackSkill("")
                    }
                }
            }
        }
        return item
    }

    /**
     * Scoring pages always count as required, so this call never shows Skip on an unanswered
     * scoring page. Recognition and feedback pages use the required flags from the latest rating.
     */
    private fun validationMenu(wizardPosition: Int) {
        when (wizardItems[wizardPosition].viewType) {
            0 -> enableActionMenu(wizardValidation[wizardPosition], true)
            1 -> enableActionMenu(wizardValidation[wizardPosition], isRequiredStrengh)
            2 -> enableActionMenu(wizardValidation[wizardPosition], isRequiredWeakness)
        }
    }

    /**
     * Any view type other than 1 or 2 gets the scoring title.
     */
    private fun setPageTitleByPosition(wizardPosition: Int) {
        title = when (wizardItems[wizardPosition].viewType) {
            1 -> LocaleProvider.getString("Give Recognition")
            2 -> LocaleProvider.getString("Give Feedback")
            else -> LocaleProvider.getString("Quick Insight")
        }
    }

    /**
     * Builds one fragment per item, in order, so pager positions match the indexes of wizardItems
     * and wizardValidation.
     */
    private fun getFragmentWizard(wizardItems: ArrayList<ReviewWizardItem>): List<PerformanceReviewWizardFragment> {
        return wizardItems.map {
            PerformanceReviewWizardFragment.getInstance(it, ownersId, ownerPlacementId)
        }
    }

    private fun setUpPageChange() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                validationMenu(position)
                setPageTitleByPosition(position)
                updateProgress()
            }
        })
    }

    /**
     * The fragments are built up front and passed in, and getItem returns those same instances.
     * That is what lets getSummaryItem read each page's answers through the adapter.
     */
    private class WizardPagerAdapter(fm: FragmentManager, private val fragments: List<PerformanceReviewWizardFragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = fragments[position]
        override fun getCount() = fragments.size
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages are kept alive so their state survives navigation.
        }
    }


    /**
     * The first pass stores the root height. Later passes hide Next whenever the root height
     * differs from it, such as when the window is resized, and rebuild the buttons through
     * validationMenu once the height matches again.
     */
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        keyboardHeight?.let { height ->
            val heightDiff = findViewById<RelativeLayout>(R.id.rootLayout).height
            if (height != heightDiff) {
                findViewById<Button>(R.id.btnNext).visibility = View.GONE
            } else {
                validationMenu(binding.viewPager.currentItem)
            }
        } ?: run {
            keyboardHeight = findViewById<RelativeLayout>(R.id.rootLayout).height
        }
    }

    /**
     * On an OK result from the summary, the pager jumps without animation to the position the
     * summary returned, defaulting to 0. A return to 0 also restores the close icon. Results
     * without data skip this step but still reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            if (requestCode == REQ_CODE_SUMMARY && resultCode == Activity.RESULT_OK) {
                if (data.getIntExtra(PerformanceReviewSummaryActivity.RESULT_EXTRA_CHANGE_POSITION, 0) == 0) {
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
                }
                binding.viewPager.setCurrentItem(data.getIntExtra(PerformanceReviewSummaryActivity.RESULT_EXTRA_CHANGE_POSITION, 0), false)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
