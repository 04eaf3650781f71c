// Stand-in for the TextDrawable library (amulyakhare): picks a colour for a key from a fixed palette, always the same colour for the same key.
package com.amulyakhare.textdrawable.util

import android.graphics.Color

class ColorGenerator private constructor(private val colors: List<Int>) {

    fun getColor(key: Any?): Int = colors[((key?.hashCode() ?: 0) and Int.MAX_VALUE) % colors.size]

    companion object {
        /** Material design tones dark enough for white text. */
        @JvmField
        val MATERIAL = ColorGenerator(
            listOf(
                "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#039BE5",
                "#0097A7", "#009688", "#43A047", "#F4511E", "#795548", "#607D8B"
            ).map { Color.parseColor(it) }
        )
    }
}
