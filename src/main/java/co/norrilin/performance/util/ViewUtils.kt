package co.norrilin.performance.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import kotlin.math.roundToInt

object ViewUtils {

    /**
     * Hides the soft keyboard now and keeps it hidden when the window next gains focus, so a call
     * from onCreate also stops it popping up for the first focused field. A null activity does
     * nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        // Only the state part changes; the window's adjust mode (resize or pan) is kept.
        val adjustMode = activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
        activity.window.setSoftInputMode(adjustMode or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val view = activity.currentFocus ?: activity.window.decorView
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A spinner dialog with the message, not cancelable; the caller shows and dismisses it.
     */
    fun getProgressDialog(context: Context, message: String): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(message)
        progressDialog.isIndeterminate = true
        progressDialog.setCancelable(false)
        return progressDialog
    }

    /**
     * Uses the system display density, so no context is needed: 16 gives 48 on a 3.0 density
     * screen. Negative values stay negative.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * Runs the runnable once, after the next layout pass of the view.
     */
    fun doAfterLayout(view: View, runnable: Runnable) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                runnable.run()
            }
        })
    }
}
