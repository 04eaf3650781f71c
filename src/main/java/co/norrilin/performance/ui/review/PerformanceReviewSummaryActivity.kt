/*
 * Shows a summary of a performance review built from an item passed in the launching intent, and
 * lets the user either jump back to edit one section or submit. onCreate reads the extras, builds
 * the view model and binds it to the layout. Edit taps and the view model's scoring callback both
 * go through setActivityResult, which returns RESULT_OK with a position and closes the screen. The
 * Submit menu action hands the work to the view model, whose onLogicDone callback finishes the
 * activity. Launching through startActivity asks for no result and leaves both skip flags false;
 * getIntent sets all four extras.
 */
package co.norrilin.performance.ui.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityReviewPerformanceSummaryBinding
import co.norrilin.performance.models.item.ReviewSummaryItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.textfont.TextFont
import co.norrilin.performance.viewmodel.review.ReviewSummaryViewModel

class PerformanceReviewSummaryActivity : BaseActivity() {

    private lateinit var viewModel: ReviewSummaryViewModel

    /**
     * Callback the view model calls with a position; this screen wires it to return that position
     * to the caller as the result.
     */
    interface OnScoringClick {
        fun onClick(view: View, position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityReviewPerformanceSummaryBinding = DataBindingUtil.setContentView(this, R.layout.activity_review_performance_summary)

        // The cast to a non-null type throws if the extra is absent, so this screen must be opened
        // with an intent built by startActivity or getIntent.
        val reviewSummaryItem = intent.getSerializableExtra(EXTRA_REVIEW_SUMMARY_ITEM) as ReviewSummaryItem
        // Absent flags read as false; a startActivity launch never sets the two skip flags, so
        // both are false then.
        val isAsGoal = intent.getBooleanExtra(EXTRA_IS_AS_GOAL, false)
        val isStrengthSkip = intent.getBooleanExtra(EXTRA_IS_STRENGTH_SKIP, false)
        val isWeaknessSkip = intent.getBooleanExtra(EXTRA_IS_WEAKNESS_SKIP, false)

        viewModel = ReviewSummaryViewModel(reviewSummaryItem, isAsGoal, isStrengthSkip, isWeaknessSkip)

        viewModel.onScoringClick = object: OnScoringClick {
            override fun onClick(view: View, position: Int) {
                setActivityResult(position)
            }
        }

        viewModel.onLogicDone = {
            finish()
        }

        binding.data = viewModel
        setAsChildActivity()
        title = LocaleProvider.getString("Review Summary")
        ViewUtils.hideKeyboard(this)

        // Recognition controls return position 1 and feedback controls return position 2, which
        // the caller reads under RESULT_EXTRA_CHANGE_POSITION.
        findViewById<AppCompatImageView>(R.id.ivEditRecognition).setOnClickListener {
            setActivityResult(1)
        }

        findViewById<TextFont>(R.id.tvSelectedRecognitionSkill).setOnClickListener {
            setActivityResult(1)
        }

        findViewById<TextFont>(R.id.tvRecognitionComment).setOnClickListener {
            setActivityResult(1)
        }

        findViewById<TextFont>(R.id.tvSelectedSkillFeedback).setOnClickListener {
            setActivityResult(2)
        }

        findViewById<AppCompatImageView>(R.id.ivEditFeedback).setOnClickListener {
            setActivityResult(2)
        }

        findViewById<TextFont>(R.id.tvFeedbackComment).setOnClickListener {
            setActivityResult(2)
        }
    }

    /**
     * setResult runs before finish so the position reaches the caller. For example, tapping
     * tvFeedbackComment returns RESULT_OK with extra_change_position = 2.
     */
    private fun setActivityResult(position: Int) {
        Intent().apply {
            putExtra(RESULT_EXTRA_CHANGE_POSITION, position)
        }.also { intent ->
            setResult(Activity.RESULT_OK, intent)
        }

        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu?.also {
            menuInflater.inflate(R.menu.menu_textview, it)
        }

        // The menu resource must hold action_textview with a TextView action view, or the cast
        // throws.
        val menuItem  = menu!!.findItem(R.id.action_textview)
        (menuItem.actionView as TextView).apply {
            text = LocaleProvider.getString("Submit")

            setOnClickListener {
                // Inside apply, this is the Submit TextView, not the activity, so submit receives
                // the clicked view.
                viewModel.submit(this)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        private const val EXTRA_REVIEW_SUMMARY_ITEM = "review_summary_item"
        private const val EXTRA_IS_AS_GOAL = "is_as_goal"
        private const val EXTRA_IS_STRENGTH_SKIP = "is_strength_skip"
        private const val EXTRA_IS_WEAKNESS_SKIP = "is_weakness_skip"
        /**
         * Public key the caller uses to read the chosen section position from the result intent.
         */
        val RESULT_EXTRA_CHANGE_POSITION = "extra_change_position"

        /**
         * Starts the screen without asking for a result and without skip flags, so any position
         * set on finish is not delivered back.
         */
        fun startActivity(context: Context, reviewSummaryItem: ReviewSummaryItem, isAsGoal: Boolean) {
            val intent = Intent(context, PerformanceReviewSummaryActivity::class.java)
            intent.putExtra(EXTRA_REVIEW_SUMMARY_ITEM, reviewSummaryItem)
            intent.putExtra(EXTRA_IS_AS_GOAL, isAsGoal)
            context.startActivity(intent)
        }

        /**
         * Returns the intent rather than starting it, so the caller chooses how to launch. A
         * position is delivered back only when it is launched for a result.
         */
        fun getIntent(context: Context, reviewSummaryItem: ReviewSummaryItem, isAsGoal: Boolean, isStrengthSkip: Boolean, isWeaknessSkip: Boolean): Intent {
            val intent = Intent(context, PerformanceReviewSummaryActivity::class.java)
            intent.putExtra(EXTRA_REVIEW_SUMMARY_ITEM, reviewSummaryItem)
            intent.putExtra(EXTRA_IS_AS_GOAL, isAsGoal)
            intent.putExtra(EXTRA_IS_STRENGTH_SKIP, isStrengthSkip)
            intent.putExtra(EXTRA_IS_WEAKNESS_SKIP, isWeaknessSkip)
            return intent
        }
    }
}
