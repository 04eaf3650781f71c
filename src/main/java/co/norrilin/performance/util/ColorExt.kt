package co.norrilin.performance.util

import android.graphics.Color
import kotlin.math.roundToInt

object ColorExt {

    /**
     * Multiplies the color's own alpha by factor: an opaque color with 0.05f keeps 5% of its
     * alpha. The RGB part is unchanged.
     */
    fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }
}
