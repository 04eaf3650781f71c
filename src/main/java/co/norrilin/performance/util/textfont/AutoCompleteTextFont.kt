/*
 * Custom autocomplete field that reads an integer font choice from its layout's TextFont
 * attributes, applies the typeface the application returns for it, and disables font padding.
 */
package co.norrilin.performance.util.textfont

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import co.norrilin.performance.App
import co.norrilin.performance.R

class AutoCompleteTextFont(context: Context, attrs: AttributeSet) : AutoCompleteTextView(context, attrs) {

    init {

        val typedArray = context
            .theme
            .obtainStyledAttributes(attrs, R.styleable.TextFont, 0, 0)

        val typefaceType: Int
        try {

            typefaceType = typedArray.getInteger(0, 0)

        } finally {
            // Recycling in finally returns the TypedArray to the pool even if reading throws.
            typedArray.recycle()
        }
        setCustomFont(typefaceType)

        includeFontPadding = false
    }

    fun setCustomFont(typefaceType: Int) {
        typeface = App.application.getTypeFace(typeFaceType = typefaceType)
    }
}
