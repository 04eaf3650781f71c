/*
 * Loads four Roboto typefaces from app assets once, at construction, and exposes them for reuse.
 */
package co.norrilin.performance.util.textfont

import android.content.Context
import android.graphics.Typeface

class TypeFactory(context: Context) {

    /**
     * These paths must stay declared above the typeface properties, which read them during
     * initialization in declaration order.
     */
    private val BOLD  = "fonts/Roboto-Bold.ttf"
    private val ITALIC = "fonts/Roboto-Italic.ttf"
    private val MEDIUM = "fonts/Roboto-Medium.ttf"
    private val REGULAR  = "fonts/Roboto-Regular.ttf"

    val bold: Typeface = Typeface.createFromAsset(context.assets,  BOLD)
    val italic: Typeface = Typeface.createFromAsset(context.assets, ITALIC)
    val medium: Typeface = Typeface.createFromAsset(context.assets, MEDIUM)
    val regular: Typeface = Typeface.createFromAsset(context.assets, REGULAR)
}
