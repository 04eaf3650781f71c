// Stand-in for the TextDrawable library (amulyakhare): a round drawable of one colour with short text (such as initials) centred on it in white.
package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import kotlin.math.min

class TextDrawable private constructor(private val text: String, color: Int) : ShapeDrawable(OvalShape()) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val area = bounds
        // No intrinsic size: the text follows whatever size the drawable is given.
        textPaint.textSize = min(area.width(), area.height()) / 2f
        val baseline = area.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, area.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        textPaint.alpha = alpha
    }

    class Builder {
        fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(text, color)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
