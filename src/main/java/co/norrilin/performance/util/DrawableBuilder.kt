package co.norrilin.performance.util

import android.graphics.drawable.GradientDrawable

/**
 * Builds a rectangle GradientDrawable step by step; each setter returns the builder.
 */
class DrawableBuilder {

    private val drawable = GradientDrawable()

    fun setColor(color: Int) = apply { drawable.setColor(color) }

    /**
     * Width is in pixels.
     */
    fun setStroke(color: Int, width: Int) = apply { drawable.setStroke(width, color) }

    fun setCornerRadius(radius: Float) = apply { drawable.cornerRadius = radius }

    fun build(): GradientDrawable = drawable
}
