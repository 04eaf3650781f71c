/*
 * Screen where the user writes recognition or feedback for a skill; the isFeedback extra chooses
 * which one and sets the title. onCreate reads the extras, passes the analytics origin and event
 * type to the view model, and registers a callback through which the view model enables or
 * disables the Submit action. The Submit TextView starts disabled and routes clicks to onClick,
 * which calls the view model's submit.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityGiveSkillReviewBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.skill.GiveSkillReviewViewModel

class GiveSkillReviewActivity : BaseActivity(), View.OnClickListener {
    private lateinit var analyticFrom: String
    private lateinit var skillEventType: String

    private lateinit var viewModel: GiveSkillReviewViewModel

    /**
     * Null until onCreateOptionsMenu runs, so the safe call in the submittable callback drops
     * updates that arrive before the menu exists.
     */
    private var submitMenuItem: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityGiveSkillReviewBinding = DataBindingUtil.setContentView(this, R.layout.activity_give_skill_review)

        val isFeedback = intent.getBooleanExtra(ARG_IS_FEEDBACK, false)

        // Missing string extras become empty strings, so both lateinit fields are set before the
        // view model is configured.
        analyticFrom = intent.getStringExtra(EXTRA_ANALYTIC_FROM) ?: ""
        skillEventType = intent.getStringExtra(EXTRA_SKILL_EVENT_TYPE) ?: ""

        viewModel = GiveSkillReviewViewModel(isFeedback)
        viewModel.setAnalyticFrom(analyticFrom)
        viewModel.setSkillEventType(skillEventType)
        // runOnUiThread makes the enable change run on the main thread, whichever thread the view
        // model calls from.
        viewModel.setOnSubmittable { isSubmittable ->
            runOnUiThread {
                submitMenuItem?.isEnabled = isSubmittable
            }
        }

        binding.viewModel = viewModel
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
        title = LocaleProvider.getString(if (isFeedback) "Give Feedback" else "Give Recognition")
        ViewUtils.hideKeyboard(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu?.also {
            menuInflater.inflate(R.menu.menu_textview, it)
        }

        // Submit stays disabled until the view model reports the review as submittable.
        submitMenuItem = (menu!!.findItem(R.id.action_textview).actionView as TextView).apply {
            text = LocaleProvider.getString("Submit")
            isEnabled = false
            setOnClickListener(this@GiveSkillReviewActivity)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the Submit view registers this listener, so every click here is a submit request.
     */
    override fun onClick(view: View) {
        viewModel.submit(this)
    }

    companion object {
        val ARG_IS_FEEDBACK = "isFeedback"
        val EXTRA_ANALYTIC_FROM = "analyticFrom"
        val EXTRA_SKILL_EVENT_TYPE = "skillEventType"

        /**
         * Sets all three extras; the screen is started without asking for a result.
         */
        fun startActivity(context: Context, isFeedback: Boolean, analyticFrom: String, skillEventType: String) {
            val intent = Intent(context, GiveSkillReviewActivity::class.java)
            intent.putExtra(ARG_IS_FEEDBACK, isFeedback)
            intent.putExtra(EXTRA_ANALYTIC_FROM, analyticFrom)
            intent.putExtra(EXTRA_SKILL_EVENT_TYPE, skillEventType)
            context.startActivity(intent)
        }
    }
}
