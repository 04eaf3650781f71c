/*
 * Shows a screen that confirms approving or rejecting one approval item passed in through the
 * intent, with one row per analytics entry and a comment field. The activity fills the view model
 * from the intent extras, binds it to the layout and acts as its navigator. When the view model's
 * request succeeds, onConfirm or onReject posts an ApprovalEvent on RxBus and goes back to
 * SelectApprovalActivity with clear-top.
 */
package co.norrilin.performance.ui.approvalconfirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityApprovalConfirmationBinding
import co.norrilin.performance.event.ApprovalEvent
import co.norrilin.performance.ext.toast
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.approval.SelectApprovalActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import kotlinx.android.synthetic.main.activity_approval_confirmation.*
import kotlinx.android.synthetic.main.item_approval_confirmation.view.*
import java.io.Serializable

class ApprovalConfirmationActivity : AppCompatActivity(),ApprovalConfirmationNavigator {

    private var toolbarTitle: String? = null
    lateinit var viewModel: ApprovalConfirmationViewModel

    companion object {
        const val EXTRA_CONFIRMATION_TYPE = "confirmation_type"
        const val EXTRA_APPROVAL = "approval"
        /**
         * Puts the mode string and the approval into the intent. The approval is passed as a
         * Serializable extra so that onCreate can read it back with getSerializableExtra.
         */
        fun startActivity(context: Context,confirmationType : String,approval : ApprovalResponseModel?) {
            val intent = Intent(context, ApprovalConfirmationActivity::class.java)
            intent.putExtra(EXTRA_CONFIRMATION_TYPE,confirmationType)
            intent.putExtra(EXTRA_APPROVAL,approval as Serializable?)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityApprovalConfirmationBinding>(
                this,
                R.layout.activity_approval_confirmation)
        viewModel = ApprovalConfirmationViewModel(this)
        // The analytics and requester fields must be copied from the approval after it is set.
        // Their initial values came from the default empty ApprovalResponseModel built in the view
        // model.
        viewModel.approval.set(intent.getSerializableExtra(EXTRA_APPROVAL) as ApprovalResponseModel)
        viewModel.analytics.set(viewModel.approval.get()?.analytics)
        viewModel.requester.set(viewModel.approval.get()?.requester)

        // Only the exact string "approve" selects approval mode. Any other value, including a
        // missing extra, falls into reject mode, where a comment is required.
        when (intent.getStringExtra(EXTRA_CONFIRMATION_TYPE)) {
            "approve" -> {
                toolbarTitle = LocaleProvider.getString("Approve")
                viewModel.isApproval.set(true)
            }
            else -> {
                toolbarTitle = LocaleProvider.getString("Reject")
                viewModel.isApproval.set(false)
            }
        }

        // When the soft keyboard opens, scroll to the bottom and focus the comment field
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // When the keyboard is shown, the content root shrinks while the window's
                        // root view keeps its height. For example, 2000 px against 1200 px gives
                        // 800 px, which counts as the keyboard being open once it passes
                        // ViewUtils.dpToPx(200).
                        val  heightDiff = binding.root.rootView.height - binding.root.height
                        if (heightDiff > ViewUtils.dpToPx(200)) {
                            // The scroll is posted so that it runs after the current layout pass,
                            // when the new height is final.
                            root_scroll.post { root_scroll.fullScroll(View.FOCUS_DOWN)
                                etComment.requestFocus()}
                        }
                    }
                })
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = toolbarTitle
        }
        // Replaces the default back arrow with a close icon. A tap on it still arrives as
        // android.R.id.home.
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close_24dp)
        binding.viewModel = viewModel
        buildItems()

    }

    /**
     * Sets up the confirm button's enabled state, then rebuilds the analytics rows from scratch.
     * Clearing root_items first stops rows from being duplicated if this runs again.
     */
    fun buildItems(){
        viewModel.buildConfirmationButton()
        root_items.removeAllViews()
        viewModel.analytics.get()?.forEach { analytics ->
            val lineView = LayoutInflater.from(this@ApprovalConfirmationActivity).inflate(
                    R.layout.item_approval_confirmation, root_items, false) as ViewGroup
            lineView.state.text =   LocaleProvider.getString(analytics.state)
            // The localized pattern gets the count as a string, so a count of 3 yields "3
            // Objective(s)" when the pattern is untranslated.
            lineView.count .text =   String.format(LocaleProvider.getString("%s Objective(s)"), analytics.count.toString())
            root_items.addView(lineView)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> this@ApprovalConfirmationActivity.finish()
        }
        // Home finishes the screen, but the item is still passed to the superclass, and its result
        // is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the view model 200 ms after a successful approve request. The event tells RxBus
     * listeners that an approval changed.
     */
    override fun onConfirm() {
        RxBus.getDefault().send(ApprovalEvent())
        SelectApprovalActivity.startActivityWithClearTop(this)
    }

    override fun onReject() {
        // The view model also calls this with an empty comment. In that case no request was sent,
        // and the user only sees a toast.
        if (viewModel.comment.get()!="") {
            RxBus.getDefault().send(ApprovalEvent())
            SelectApprovalActivity.startActivityWithClearTop(this)
        }else{
            toast("Comment cannot be empty")
        }
    }
}
