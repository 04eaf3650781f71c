/*
 * Shows a success confirmation dialog whose title, message and image are chosen by an integer
 * success type. Callers build it through newInstance, which stores the type and the OK callback on
 * the instance. When the dialog is created, onCreate inflates the data-bound layout and reads
 * those fields. It fills the texts through LocaleProvider and either sets or hides the image. The
 * dialog can only be closed with its OK button, which runs the callback and then dismisses.
 */
package co.norrilin.performance.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogSuccessBinding
import co.norrilin.performance.provider.LocaleProvider
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * The theme defaults to R.style.AlertDialog, so the one-argument form, which newInstance uses,
 * always gets that style.
 */
class SuccessDialog(
    context: Context,
    theme: Int = R.style.AlertDialog
) : AppCompatDialog(context, theme) {

    companion object {
        /**
         * The values start at 2. Any type outside this list, including the field's default 0,
         * falls to the else branch in onCreate: the image is hidden and the title and message keep
         * whatever the layout defines.
         */
        const val OBJECTIVE_COMPLETE = 2
        const val OBJECTIVE_SENT = 3
        const val REVIEW_SENT = 4
        const val FORGOT_PASSWORD = 5
        const val TASK_SENT = 6
        const val REMINDER_SENT = 7
        const val VERIFICATION_CODE = 8
        const val RECOGNITION_SENT = 9
        const val FEEDBACK_SENT = 10

        fun newInstance(
            context: Context,
            @SuccessType successType: Int,
            okListener: () -> Unit
        ): SuccessDialog {
            // The type and listener are assigned here, before the dialog is shown, because
            // onCreate reads both. Building the dialog with the constructor alone leaves type at 0
            // and okListener null.
            val dialog = SuccessDialog(context)
            dialog.type = successType
            dialog.okListener = okListener
            return dialog
        }
    }

    @IntDef(
        OBJECTIVE_COMPLETE,
        OBJECTIVE_SENT,
        REVIEW_SENT,
        FORGOT_PASSWORD,
        TASK_SENT,
        REMINDER_SENT,
        VERIFICATION_CODE,
        RECOGNITION_SENT,
        FEEDBACK_SENT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class SuccessType

    /**
     * Holds the success type that newInstance assigns and that onCreate reads; its initial value 0
     * is not one of the SuccessType constants.
     */
    @SuccessType
    private var type: Int = 0
    private var okListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null saved state is replaced with Bundle.EMPTY before it reaches the superclass.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        val binding = DataBindingUtil.inflate<DialogSuccessBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_success,
            null,
            false
        )
        // The no-title feature must be requested before setContentView; requesting a window
        // feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so OK is the only way the user
        // can dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        window?.attributes?.windowAnimations = R.style.SuccessDialog
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The callback runs before dismiss(), so it executes while the dialog is still showing.
        binding.buttonOk.setOnClickListener { v: View? ->
            okListener?.invoke()
            dismiss()
        }

        // -1 hides the image
        var imageRes = R.drawable.ic_dialog_great
        // For example, REVIEW_SENT swaps in the thank-you image, while OBJECTIVE_SENT and
        // TASK_SENT set no image of their own and keep ic_dialog_great.
        when (type) {
            OBJECTIVE_COMPLETE -> {
                binding.title.text = LocaleProvider.getString("Awesome!")
                binding.message.text = LocaleProvider.getString("Wait for the Reviewer to review")
                imageRes = R.drawable.ic_dialog_awesome
            }
            OBJECTIVE_SENT -> {
                binding.title.text = LocaleProvider.getString("Blast off!")
                binding.message.text = LocaleProvider.getString("Your goal has been sent to the cloud")
            }
            REVIEW_SENT -> {
                binding.title.text = LocaleProvider.getString("Thank You!")
                binding.message.text = LocaleProvider.getString("You review has been sent.")
                imageRes = R.drawable.ic_dialog_thankyou
            }
            FORGOT_PASSWORD -> {
                binding.title.text = LocaleProvider.getString("Done")
                binding.message.text = LocaleProvider.getString("An email has been sent to\n" +
                        "your account’s email address.\n" +
                        "Please check your email\n" +
                        "to reset your password.")
                imageRes = -1
            }
            TASK_SENT -> {
                binding.title.text = LocaleProvider.getString("Blast off!")
                binding.message.text = LocaleProvider.getString("Your task has been sent to the cloud")
            }
            REMINDER_SENT -> {
                binding.title.text = LocaleProvider.getString("Alert!")
                binding.message.text = LocaleProvider.getString("You’ve sent a reminder\n" +
                        "to respond the objective")
                imageRes = R.drawable.ic_dialog_alert
            }
            VERIFICATION_CODE -> {
                binding.title.text = LocaleProvider.getString("Done")
                binding.message.text = LocaleProvider.getString("Verification code has been sent to\n" +
                        "your account’s email address.\n" +
                        "Please check your email\n" +
                        "to reset your password.")
                imageRes = -1
            }
            RECOGNITION_SENT -> {
                binding.title.text = LocaleProvider.getString("Thank You!")
                binding.message.text = LocaleProvider.getString("Your Give Recognition Has Been Sent.")
                imageRes = -1
            }
            FEEDBACK_SENT -> {
                binding.title.text = LocaleProvider.getString("Thank You!")
                binding.message.text = LocaleProvider.getString("Your Give Feedback Has Been Sent.")
                imageRes = -1
            }
            else -> imageRes = -1
        }

        // GONE, rather than leaving the view empty, removes the image's space from the layout so
        // the text sits without a gap.
        if (imageRes == -1) {
            binding.imageViewDialog.visibility = View.GONE
        } else {
            binding.imageViewDialog.setImageResource(imageRes)
        }
    }
}
