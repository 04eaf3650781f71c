// Stand-in for the CoachMark library (rizafu): an overlay on the activity's window that dims the screen, marks a target view and shows tooltip views beside it; taps reach the target listener or dismiss it.
package com.rizafu.coachmark

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min

class CoachMark private constructor(private val builder: Builder) {

    private var overlay: CoachMarkView? = null

    /** True from show until dismiss starts. */
    var isShow = false
        private set

    /** Run after this mark is gone; a CoachMarkSequence shows its next mark from here. */
    internal var afterDismissForSequence: (() -> Unit)? = null

    internal fun show(): CoachMark {
        val decorView = builder.activity.window.decorView as ViewGroup
        val view = CoachMarkView(builder.activity)
        decorView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = view
        isShow = true
        builder.tooltipShowAnimation?.let { view.tooltip.startAnimation(it) }
        return this
    }

    /**
     * Removes the overlay, after the tooltip's dismiss animation if one was set, then calls the
     * dismiss listener and [afterDismiss]. Does nothing when the mark is not showing.
     */
    fun dismiss(afterDismiss: (() -> Unit)? = null) {
        val view = overlay
        if (!isShow || view == null) return
        isShow = false

        val finish = {
            (view.parent as? ViewGroup)?.removeView(view)
            overlay = null
            builder.onDismissListener?.invoke(this)
            afterDismiss?.invoke()
            afterDismissForSequence?.invoke()
        }
        val animation = builder.tooltipDismissAnimation
        if (animation == null) {
            finish()
        } else {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    view.tooltip.visibility = View.INVISIBLE
                    // Removing a view from inside its own drawing pass is not allowed, so it waits a frame.
                    view.post { finish() }
                }
            })
            view.tooltip.startAnimation(animation)
        }
    }

    /** Places the mark and tooltip again from the target's current position and redraws them. */
    fun invalidate() {
        overlay?.requestLayout()
        overlay?.invalidate()
    }

    class Builder(internal val activity: Activity) {
        internal var target: View? = null
        internal var isCircleMark = false
        internal var markerPadding = 0
        internal var tooltipMargin = 0
        internal var isDismissible = false
        internal val tooltipChildren = ArrayList<View>()
        internal var tooltipAlignment = ALIGN_BOTTOM
        internal var tooltipPointer = POINTER_NONE
        internal var tooltipShowAnimation: Animation? = null
        internal var tooltipDismissAnimation: Animation? = null
        internal var tooltipBackgroundColor = Color.WHITE
        internal var backgroundColor = Color.BLACK
        internal var backgroundAlpha = 0.5f
        internal var onDismissListener: ((CoachMark) -> Unit)? = null
        internal var onClickTarget: ((CoachMark) -> Unit)? = null

        fun setTarget(target: View) = apply { this.target = target }

        /** Marks the target with a circle around it instead of a rectangle. */
        fun setCircleMark() = apply { isCircleMark = true }

        /** Space in dp between the target's edges and the mark's (negative draws the mark inside). */
        fun setMarkerPadding(padding: Int) = apply { markerPadding = padding }

        /** Space in dp between the mark and the tooltip. */
        fun setTooltipMargin(margin: Int) = apply { tooltipMargin = margin }

        /** Lets a tap outside the tooltip (and on the target, when it has no click listener) dismiss the mark. */
        fun setDismissible() = apply { isDismissible = true }

        fun setTooltipChilds(children: List<View>) = apply { tooltipChildren.addAll(children) }

        fun addTooltipChild(child: View) = apply { tooltipChildren.add(child) }

        /** ALIGN_* flags joined with or. */
        fun setTooltipAlignment(alignment: Long) = apply { tooltipAlignment = alignment }

        /** POINTER_NONE, or any other value for an arrow from the tooltip toward the target. */
        fun setTooltipPointer(pointer: Long) = apply { tooltipPointer = pointer }

        fun setTooltipShowAnimation(animation: Animation) = apply { tooltipShowAnimation = animation }

        fun setTooltipDismissAnimation(animation: Animation) = apply { tooltipDismissAnimation = animation }

        fun setTooltipBackgroundColor(@ColorRes color: Int) = apply {
            tooltipBackgroundColor = ContextCompat.getColor(activity, color)
        }

        /** Colour of the veil over the screen; see [setBackgroundAlpha]. */
        fun setBackgroundColor(@ColorRes color: Int) = apply {
            backgroundColor = ContextCompat.getColor(activity, color)
        }

        /** Opacity of the veil, from 0 (clear) to 1. */
        fun setBackgroundAlpha(alpha: Float) = apply { backgroundAlpha = alpha }

        fun setOnDismissListener(listener: (CoachMark) -> Unit) = apply { onDismissListener = listener }

        /** Called on a tap on the marked target. */
        fun setOnClickTarget(listener: (CoachMark) -> Unit) = apply { onClickTarget = listener }

        fun show(): CoachMark = CoachMark(this).show()
    }

    /** The full-window veil: draws the dimmed background with the mark cut out, and holds the tooltip. */
    @SuppressLint("ViewConstructor")
    private inner class CoachMarkView(context: Context) : FrameLayout(context) {

        private val density = resources.displayMetrics.density
        private val pointerWidth = (16 * density).toInt()
        private val pointerHeight = (8 * density).toInt()

        private val pointerUp = PointerView(context, true)
        private val pointerDown = PointerView(context, false)

        /** The pointer arrows and the tooltip body, moved and animated as one. */
        val tooltip = LinearLayout(context)

        private val targetRect = RectF()
        private val markRect = RectF()
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val veilColor = (builder.backgroundColor and 0x00FFFFFF) or
                ((builder.backgroundAlpha.coerceIn(0f, 1f) * 255).toInt() shl 24)

        init {
            val body = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                background = GradientDrawable().apply {
                    cornerRadius = 4 * density
                    setColor(builder.tooltipBackgroundColor)
                }
                builder.tooltipChildren.forEach { addView(it) }
            }
            tooltip.orientation = LinearLayout.VERTICAL
            // Taps on the tooltip outside its children's own click areas neither reach the veil nor dismiss.
            tooltip.isClickable = true
            tooltip.addView(pointerUp, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pointerHeight))
            tooltip.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            tooltip.addView(pointerDown, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pointerHeight))
            val isAbove = builder.tooltipAlignment and ALIGN_TOP != 0L
            val hasPointer = builder.tooltipPointer != POINTER_NONE
            pointerUp.visibility = if (hasPointer && !isAbove) View.VISIBLE else View.GONE
            pointerDown.visibility = if (hasPointer && isAbove) View.VISIBLE else View.GONE
            addView(tooltip, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            val target = builder.target ?: return
            val targetLocation = IntArray(2)
            val ownLocation = IntArray(2)
            target.getLocationInWindow(targetLocation)
            getLocationInWindow(ownLocation)
            val targetLeft = (targetLocation[0] - ownLocation[0]).toFloat()
            val targetTop = (targetLocation[1] - ownLocation[1]).toFloat()
            targetRect.set(targetLeft, targetTop, targetLeft + target.width, targetTop + target.height)

            val padding = builder.markerPadding * density
            if (builder.isCircleMark) {
                val radius = max(targetRect.width(), targetRect.height()) / 2 + padding
                markRect.set(
                    targetRect.centerX() - radius, targetRect.centerY() - radius,
                    targetRect.centerX() + radius, targetRect.centerY() + radius
                )
            } else {
                markRect.set(targetRect)
                markRect.inset(-padding, -padding)
            }

            val alignment = builder.tooltipAlignment
            val tooltipWidth = tooltip.measuredWidth
            val tooltipHeight = tooltip.measuredHeight
            val alignLeft = alignment and ALIGN_LEFT != 0L
            val alignRight = alignment and ALIGN_RIGHT != 0L
            val x = when {
                alignLeft && !alignRight -> targetRect.left
                alignRight && !alignLeft -> targetRect.right - tooltipWidth
                else -> targetRect.centerX() - tooltipWidth / 2f
            }.toInt().coerceIn(0, max(0, width - tooltipWidth))
            val margin = builder.tooltipMargin * density
            val y = if (alignment and ALIGN_TOP != 0L) {
                markRect.top - margin - tooltipHeight
            } else {
                markRect.bottom + margin
            }.toInt()
            tooltip.layout(x, y, x + tooltipWidth, y + tooltipHeight)

            // The arrow stands under the target's centre, kept off the tooltip's rounded corners.
            val pointerCenter = (targetRect.centerX() - x)
                .coerceIn(pointerWidth.toFloat(), max(pointerWidth.toFloat(), tooltipWidth - pointerWidth.toFloat()))
            pointerUp.center = pointerCenter
            pointerDown.center = pointerCenter
            pointerUp.invalidate()
            pointerDown.invalidate()
        }

        override fun dispatchDraw(canvas: Canvas) {
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(veilColor)
            if (builder.target != null) {
                if (builder.isCircleMark) {
                    canvas.drawCircle(markRect.centerX(), markRect.centerY(), markRect.width() / 2, clearPaint)
                } else {
                    canvas.drawRect(markRect, clearPaint)
                }
            }
            canvas.restoreToCount(layer)
            super.dispatchDraw(canvas)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val onClickTarget = builder.onClickTarget
                if (builder.target != null && onClickTarget != null && isOnMark(event.x, event.y)) {
                    onClickTarget(this@CoachMark)
                } else if (builder.isDismissible) {
                    dismiss()
                }
            }
            // The veil takes every touch, so the screen under it stays still while the mark shows.
            return true
        }

        private fun isOnMark(x: Float, y: Float): Boolean {
            if (!builder.isCircleMark) return markRect.contains(x, y)
            val dx = x - markRect.centerX()
            val dy = y - markRect.centerY()
            val radius = markRect.width() / 2
            return dx * dx + dy * dy <= radius * radius
        }

        /** The triangle on the tooltip's side facing the target, in the tooltip's colour. */
        private inner class PointerView(context: Context, private val pointsUp: Boolean) : View(context) {
            var center = 0f
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = builder.tooltipBackgroundColor }
            private val path = Path()

            override fun onDraw(canvas: Canvas) {
                val half = min(pointerWidth / 2f, width / 2f)
                path.reset()
                if (pointsUp) {
                    path.moveTo(center - half, height.toFloat())
                    path.lineTo(center, 0f)
                    path.lineTo(center + half, height.toFloat())
                } else {
                    path.moveTo(center - half, 0f)
                    path.lineTo(center, height.toFloat())
                    path.lineTo(center + half, 0f)
                }
                path.close()
                canvas.drawPath(path, paint)
            }
        }
    }

    companion object {
        /** Tooltip's left edge at the target's left; with ALIGN_RIGHT too, or neither, it is centred on the target. */
        const val ALIGN_LEFT = 1L
        /** Tooltip's right edge at the target's right. */
        const val ALIGN_RIGHT = 2L
        /** Tooltip above the mark. */
        const val ALIGN_TOP = 4L
        /** Tooltip below the mark (also when no vertical flag is given). */
        const val ALIGN_BOTTOM = 8L

        const val POINTER_NONE = 0L
    }
}
