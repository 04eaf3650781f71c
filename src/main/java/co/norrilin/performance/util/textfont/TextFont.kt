/*
 * Text view that sets its typeface from an integer TextFont attribute read once in init, then
 * removes font padding; setCustomFont reapplies a font later.
 */
package co.norrilin.performance.util.textfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import co.norrilin.performance.App
import co.norrilin.performance.R

class TextFont(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    init {

        val typedArray = context
            .theme
            .obtainStyledAttributes(attrs, R.styleable.TextFont, 0, 0)

        val typefaceType: Int
        try {

            typefaceType = typedArray.getInteger(0, 0)

        } finally {
            typedArray.recycle()
        }
        // Applied after recycling, since only the read integer is still needed.
        setCustomFont(typefaceType)

        includeFontPadding = false
    }

    fun setCustomFont(typefaceType: Int) {
        typeface = App.application.getTypeFace(typeFaceType = typefaceType)
    }
}
