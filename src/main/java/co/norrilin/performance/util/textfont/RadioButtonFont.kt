/*
 * Radio button that, during inflation, resolves its TextFont attributes against the theme, takes
 * the integer font choice and sets the typeface the application maps it to.
 */
package co.norrilin.performance.util.textfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import co.norrilin.performance.App
import co.norrilin.performance.R

class RadioButtonFont(context: Context, attrs: AttributeSet) :
    AppCompatRadioButton(context, attrs) {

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
        setCustomFont(typefaceType)

        // Drops extra ascent and descent padding so text sits tighter.
        includeFontPadding = false
    }

    fun setCustomFont(typefaceType: Int) {
        typeface = App.application.getTypeFace(typeFaceType = typefaceType)
    }
}
