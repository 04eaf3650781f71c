package co.norrilin.performance.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import co.norrilin.performance.R
import com.google.android.material.snackbar.Snackbar
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Wraps Material Snackbar so every snackbar made here has white message text and is anchored on
 * the window's content view.
 */
object SnackBar {
    const val LONG = 0
    const val SHORT = 1
    const val INDEFINITE = 2

    @IntDef(LONG, SHORT, INDEFINITE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration

    /**
     * Maps this object's own Duration codes to Snackbar.LENGTH_* values. The two sets are not
     * interchangeable, so callers pass LONG, SHORT or INDEFINITE, never Snackbar constants. Any
     * other value falls back to LENGTH_SHORT.
     */
    private fun getOriDuration(@Duration duration: Int): Int {
        when (duration) {
            LONG -> return Snackbar.LENGTH_LONG
            SHORT -> return Snackbar.LENGTH_SHORT
            INDEFINITE -> return Snackbar.LENGTH_INDEFINITE
        }
        return Snackbar.LENGTH_SHORT
    }

    /**
     * Activity를 받아서 스낵바를 만든다.
     *
     * @param activity Activity
     * @param message  message
     * @param duration LONG, SHORT, INDEFINITE
     * @return snackBar
     */
    fun make(activity: Activity, message: String, @Duration duration: Int): Snackbar {
        // Anchoring on android.R.id.content keeps the snackbar inside the activity's content area.
        val decorView = activity.window
            .decorView.findViewById<View>(android.R.id.content)
        return getSnackbar(decorView, message, getOriDuration(duration))
    }

    /**
     * Activity를 받아서 스낵바를 만든다.
     *
     * @param activity   Activity
     * @param messageRes message string resource id
     * @param duration   LONG, SHORT, INDEFINITE
     * @return snackBar
     */
    fun make(activity: Activity, @StringRes messageRes: Int, @Duration duration: Int): Snackbar {
        val decorView = activity.window
            .decorView.findViewById<View>(android.R.id.content)
        return getSnackbar(decorView, messageRes, getOriDuration(duration))
    }

    /**
     * Activity를 받아서 스낵바를 만든다.
     *
     * @param activity  Activity
     * @param message   message
     * @param duration  LONG, SHORT, INDEFINITE
     * @param maxLength 최대 줄 수
     * @return snackBar
     */
    fun make(activity: Activity, message: String, @Duration duration: Int, maxLength: Int): Snackbar {
        val decorView = activity.window
            .decorView.findViewById<View>(android.R.id.content)
        // maxLength is applied as TextView.maxLines, so it counts lines, not characters.
        return getSnackbarMaxLine(
            decorView,
            message,
            getOriDuration(duration),
            maxLength
        )
    }

    /**
     * View를 받아서 스낵바를 만든다.
     *
     * @param view     View
     * @param message  message
     * @param duration LONG, SHORT, INDEFINITE
     * @return snackBar
     */
    fun make(view: View, message: String, @Duration duration: Int): Snackbar {
        // If the view's context is not an Activity, such as a themed wrapper, the lookup falls
        // back to the view's root. The view must be attached under a root that holds
        // android.R.id.content, or the assignment to the non-null target fails.
        val target: View = if (view.context is Activity) {
            (view.context as Activity).window.decorView.findViewById(android.R.id.content)
        } else {
            view.rootView.findViewById(android.R.id.content)
        }
        return getSnackbar(target, message, getOriDuration(duration))
    }

    /**
     * View를 받아서 스낵바를 만든다.
     *
     * @param view       View
     * @param messageRes message string resource id
     * @param duration   LONG, SHORT, INDEFINITE
     * @return snackBar
     */
    fun make(view: View, @StringRes messageRes: Int, @Duration duration: Int): Snackbar {
        val target: View = if (view.context is Activity) {
            (view.context as Activity).window.decorView.findViewById(android.R.id.content)
        } else {
            view.rootView.findViewById(android.R.id.content)
        }
        return getSnackbar(target, messageRes, getOriDuration(duration))
    }


    private fun getSnackbar(rootView: View, stringRes: String, duration: Int): Snackbar {
        val snackbar = Snackbar.make(
            rootView, stringRes,
            duration
        )
        val snackbarTextView =
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        // Forces white text whatever the theme's snackbar text color is.
        snackbarTextView.setTextColor(Color.WHITE)
        return snackbar
    }

    private fun getSnackbar(rootView: View, stringRes: Int, duration: Int): Snackbar {
        val snackbar = Snackbar.make(
            rootView, stringRes,
            duration
        )
        val snackbarTextView =
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbarTextView.setTextColor(Color.WHITE)
        return snackbar
    }

    private fun getSnackbarMaxLine(
        rootView: View,
        stringRes: String,
        duration: Int,
        maxLine: Int
    ): Snackbar {
        val snackbar = Snackbar.make(
            rootView, stringRes,
            duration
        )
        val snackbarTextView =
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbarTextView.setTextColor(Color.WHITE)
        // Caps the message at maxLine lines, and the TextView cuts off any longer text.
        snackbarTextView.maxLines = maxLine
        return snackbar
    }
}
