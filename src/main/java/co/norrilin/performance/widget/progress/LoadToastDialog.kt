/*
 * Shows a progress toast inside a dialog that cannot be cancelled, fading the toast in just after
 * the dialog is created. Calling success() or error() later switches the toast's state, slides it
 * up while fading it out, and then dismisses the dialog. newInstance stores the message before the
 * dialog is shown, and onCreate copies it into the toast. A success listener runs only after the
 * slide-up animation ends, just before dismiss.
 */
package co.norrilin.performance.widget.progress

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogLoadtoastBinding

/**
 * non-cancelable progress dialog.
 */
open class LoadToastDialog : AppCompatDialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener)

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; newInstance is
     * the only place that sets it.
     */
    private var message: String? = null

    /**
     * Assigned in onCreate, so calling success() or error() before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogLoadtoastBinding

    private var onSuccessListener: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_loadtoast, null, false)
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // A null message shows as empty text.
        binding.toast.setText(message ?: "")
        binding.toast.setProgressColor(ContextCompat.getColor(context, R.color.color_success))

        with(binding) {
            //post with a 1 ms delay, then show the toast and fade it in
            this.container.postDelayed({
                this.toast.show()
                this.toast.alpha = 0f
                this.toast.animate()
                .alpha(1f)
                .setListener(null)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(100)
                .setStartDelay(0)
                .start()
            }, 1)
        }
    }

    override fun onBackPressed() {
    }

    /**
     * A null argument is ignored, so an earlier listener stays in place and cannot be cleared this
     * way.
     */
    fun setOnSuccessListener(onSuccessListener: Runnable?) {
        if (onSuccessListener != null) {
            this.onSuccessListener = onSuccessListener
        }
    }

    fun success(onSuccessListener: Runnable) {
        setOnSuccessListener(onSuccessListener)
        success()
    }

    /**
     * Timeline from this call: 150 ms post delay, then 600 ms start delay and 300 ms slide, so the
     * listener and dismiss happen about 1050 ms later.
     */
    fun success() {
        val view = binding.toast
        val container = binding.container
        container.postDelayed({
            view.success()
            slideUp(true)
        }, 150)
    }

    fun error() {
        val view = binding.toast
        val container = binding.container
        container.postDelayed({
            view.error()
            slideUp(false)
        }, 150)
    }

    /**
     * Moves the toast up by its own height as it fades out, and replaces the null listener left by
     * the fade-in.
     */
    private fun slideUp(success: Boolean) {
        binding.toast.animate()
        .alpha(0f)
        .setStartDelay(600)
        .translationY(-binding.toast.height.toFloat())
        .setInterpolator(AccelerateInterpolator())
        .setDuration(300)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Only the success path runs the listener; error just dismisses.
                if (success) onSuccessListener?.run()
                dismiss()
            }
        })
        .start()
    }

    companion object {
        fun newInstance(context: Context, message: String): LoadToastDialog {
            val result = LoadToastDialog(context, R.style.AlertDialog)
            result.message = message
            return result
        }
    }
}
