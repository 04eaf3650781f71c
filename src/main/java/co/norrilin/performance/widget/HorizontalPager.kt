/*
 * Measures every visible child to the pager's inner width, places child i one page width right of
 * child i-1, and shows a page by moving the pager's own horizontal scroll offset. Page changes go
 * through snapToPage, which clamps the page and starts a Scroller animation that computeScroll
 * advances frame by frame. onInterceptTouchEvent and onTouchEvent share downX, lastX and dragging:
 * once a horizontal move passes the touch slop, the pager takes the gesture, follows the finger,
 * and on release snaps one page toward the swipe.
 */
package co.norrilin.performance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs

/**
 * Lays its children out side by side as pages, each as wide as the pager, and shows one page at a
 * time. scrollRight()/scrollLeft() scroll to the next/previous page; when paging is enabled a
 * horizontal swipe does the same.
 */
class HorizontalPager : ViewGroup {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val scroller = Scroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var pagingEnabled = true
    private var currentPage = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    /**
     * Width inside the padding; it is 0 before the first layout, and onLayout then puts the scroll
     * back on currentPage.
     */
    private val pageWidth: Int
        get() = width - paddingLeft - paddingRight

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    fun scrollRight() {
        snapToPage(currentPage + 1)
    }

    fun scrollLeft() {
        snapToPage(currentPage - 1)
    }

    private fun snapToPage(page: Int) {
        // With 3 children, a request for page 3 becomes 2; with no children maxOf keeps the upper
        // bound at 0, so the range stays valid.
        currentPage = page.coerceIn(0, maxOf(childCount - 1, 0))
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
        // The last argument is the distance from the current offset: with pageWidth 300, scrollX
        // 120 and page 1 it is 180.
        scroller.startScroll(scrollX, 0, currentPage * pageWidth - scrollX, 0, PAGE_SCROLL_DURATION)
        // The redraw calls computeScroll, which keeps the animation going.
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        // Returns false once the animation has ended, which stops the chain of redraws.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass finds the widest child, which sizes the pager when the width spec is not
        // exact.
        var maxChildWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxChildWidth = maxOf(maxChildWidth, child.measuredWidth)
        }
        val width = resolveSize(maxChildWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val pageSpec = MeasureSpec.makeMeasureSpec(
            maxOf(width - paddingLeft - paddingRight, 0),
            MeasureSpec.EXACTLY
        )

        // Every page is exactly as wide as the pager, so only one is visible at a time.
        var maxChildHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.measure(
                pageSpec,
                getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom,
                    child.layoutParams.height
                )
            )
            maxChildHeight = maxOf(maxChildHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            width,
            resolveSize(maxChildHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // The index counts GONE children too, so a hidden child still takes a page slot.
            val left = paddingLeft + i * pageWidth
            child.layout(
                left,
                paddingTop,
                left + child.measuredWidth,
                paddingTop + child.measuredHeight
            )
        }
        // Skipped while a snap is animating, so a relayout does not cut it short.
        if (scroller.isFinished) {
            scrollTo(currentPage * pageWidth, 0)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!pagingEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            // Returning true from here takes the rest of the gesture away from the child.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                lastX = ev.x
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pagingEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(ev.x - downX) > touchSlop) {
                    dragging = true
                }
                if (dragging) {
                    val maxScroll = maxOf(childCount - 1, 0) * pageWidth
                    // A finger moving 10 px left raises scrollX by 10, held between the first and
                    // last page.
                    scrollTo((scrollX + lastX - ev.x).toInt().coerceIn(0, maxScroll), 0)
                }
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Any drag past the slop moves exactly one page toward the finger's travel,
                // whatever the distance; snapToPage clamps at the ends, and a tap only re-snaps.
                val page = when {
                    !dragging -> currentPage
                    ev.x - downX < 0 -> currentPage + 1
                    else -> currentPage - 1
                }
                dragging = false
                snapToPage(page)
            }
        }
        // Consuming the down event keeps the move and up events coming to this view.
        return true
    }

    companion object {
        private const val PAGE_SCROLL_DURATION = 300
    }
}
