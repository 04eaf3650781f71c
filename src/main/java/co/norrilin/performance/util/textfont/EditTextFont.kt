/*
 * Edit text that picks its typeface from an integer TextFont attribute when inflated; the same
 * value can later be passed to setCustomFont to switch fonts at runtime.
 */
package co.norrilin.performance.util.textfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import co.norrilin.performance.App
import co.norrilin.performance.R

class EditTextFont(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    init {

        val typedArray = context
            .theme
            .obtainStyledAttributes(attrs, R.styleable.TextFont, 0, 0)

        val typefaceType: Int
        try {

            // Reads the first TextFont attribute; layouts that omit it get 0.
            typefaceType = typedArray.getInteger(0, 0)

        } finally {
            typedArray.recycle()
        }
        setCustomFont(typefaceType)

        includeFontPadding = false
    }

    fun setCustomFont(typefaceType: Int) {
        typeface = App.application.getTypeFace(typeFaceType = typefaceType)
    }
}
