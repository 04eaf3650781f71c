/*
 * Reports a color resource based on which child of this LinearLayout is activated. The getter
 * scans the children in order and maps the index of the first activated child into a two-entry
 * color table, using the low color as the fallback.
 */
package co.norrilin.performance.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import co.norrilin.performance.R

class UserLoadIndicator : LinearLayout {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Child index i maps to COLORS[i]: an activated second child gives indicator_high, and no
     * activated child gives indicator_low.
     */
    @get:ColorRes
    val selectedItemColor: Int
        get() {
            for (i in 0 until childCount) {
                if (getChildAt(i).isActivated) {
                    return COLORS[i]
                }
            }
            return COLORS[0]
        }

    /**
     * Index 0 holds the low color, which is also the fallback, and index 1 holds the high color.
     */
    companion object {

        // LOW, HIGH
        private val COLORS = intArrayOf(R.color.indicator_low, R.color.indicator_high)
    }
}
