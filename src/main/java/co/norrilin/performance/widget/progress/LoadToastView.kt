package co.norrilin.performance.widget.progress

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The toast that LoadToastDialog shows: a spinner with a message while work runs, then a tick or a
 * cross for the result.
 */
class LoadToastView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context).apply { isIndeterminate = true }
    private val result = TextView(context).apply { textSize = 18f; visibility = View.GONE }
    private val message = TextView(context).apply { setTextColor(Color.DKGRAY) }
    private var progressColor = result.currentTextColor

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.INVISIBLE
        setBackgroundColor(Color.WHITE)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(progress, LayoutParams(padding * 2, padding * 2))
        addView(result)
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = padding })
    }

    fun setText(text: String) {
        message.text = text
    }

    fun setProgressColor(color: Int) {
        progress.indeterminateDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        progressColor = color
        result.setTextColor(color)
    }

    fun show() {
        progress.visibility = View.VISIBLE
        result.visibility = View.GONE
        visibility = View.VISIBLE
    }

    fun success() = showResult("\u2713", null)

    fun error() = showResult("\u2717", Color.RED)

    private fun showResult(mark: String, color: Int?) {
        progress.visibility = View.GONE
        result.text = mark
        result.setTextColor(color ?: progressColor)
        result.visibility = View.VISIBLE
    }
}
