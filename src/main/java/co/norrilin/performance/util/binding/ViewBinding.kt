/*
 * Gives Data Binding layouts custom attributes for a view's elevation, enabled state, margins,
 * padding, RelativeLayout centering and an animated show or hide. Numeric values are run through
 * ViewUtils.dpToPx before they reach the view, and a null value counts as 0. No adapter keeps
 * state between calls. The margin and padding adapters read the current values and change only
 * their own sides, so several such attributes on one view add up. The visibility adapter hands off
 * to the private expand and collapse helpers, which drive the view's layout height from an
 * Animation.
 */
package co.norrilin.performance.util.binding

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import co.norrilin.performance.R
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.util.listener.ViewListeners

/**
 * The DataBinding adapter of [View]
 */
object ViewBinding {

    /**
     * Only one source of elevation is used. A non-null elevationCompat always wins. Only when it
     * is null does useElevationCompat == true apply the default_elevation dimension. With both
     * null, or the flag false, the elevation is left unchanged. Example: elevationCompat = 4 sets
     * ViewUtils.dpToPx(4) pixels.
     */
    @JvmStatic
    @BindingAdapter(value = ["useElevationCompat", "elevationCompat"], requireAll = false)
    fun bindElevationCompat(
        view: View,
        useElevationCompat: Boolean?,
        elevationCompat: Int?
    ) {
        elevationCompat?.let {
            val elevation = ViewUtils.dpToPx(it).toFloat()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.elevation = elevation
            } else {
                ViewCompat.setElevation(view, elevation)
            }
        } ?: run {
            useElevationCompat?.let {
                if (it) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Resources.getDimension already returns pixels, so the resource value
                        // skips dpToPx.
                        view.elevation = view.resources
                            .getDimension(R.dimen.default_elevation)
                    } else {
                        ViewCompat.setElevation(
                            view,
                            view.resources
                                .getDimension(R.dimen.default_elevation)
                        )
                    }
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["enable"])
    fun bindEnableView(view: View, enable: Boolean) {
        view.isEnabled = enable
    }

    /**
     * The view's layout params must be ViewGroup.MarginLayoutParams or the cast throws. The left
     * field is changed in place, and requestLayout makes the new margin take effect.
     */
    @JvmStatic
    @BindingAdapter("android:layout_marginLeft")
    fun bindMarginLeft(view: View, leftMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = ViewUtils.dpToPx(leftMargin ?: 0)
        view.requestLayout()
    }

    /**
     * MarginLayoutParamsCompat sets the start margin, which follows the layout direction; the
     * other margins are untouched.
     */
    @JvmStatic
    @BindingAdapter("android:layout_marginStart")
    fun bindMarginStart(view: View, leftMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        MarginLayoutParamsCompat.setMarginStart(params, ViewUtils.dpToPx(leftMargin ?: 0))
        view.requestLayout()
    }

    @JvmStatic
    @BindingAdapter("android:layout_marginRight")
    fun bindMarginRight(view: View, rightMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins rewrites all four sides, so the other three are read back from params to keep
        // them. Reassigning layoutParams then triggers a new layout.
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            ViewUtils.dpToPx(rightMargin ?: 0),
            params.bottomMargin
        )
        view.layoutParams = params
    }

    /**
     * Writes the right margin the same way as bindMarginRight and keeps the other three sides.
     */
    @JvmStatic
    @BindingAdapter("android:layout_marginEnd")
    fun bindMarginEnd(view: View, rightMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            ViewUtils.dpToPx(rightMargin ?: 0),
            params.bottomMargin
        )
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("android:layout_marginTop")
    fun bindMarginTop(view: View, topMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            ViewUtils.dpToPx(topMargin ?: 0),
            params.rightMargin,
            params.bottomMargin
        )
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("android:layout_marginBottom")
    fun bindMarginBottom(view: View, bottomMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            params.rightMargin,
            ViewUtils.dpToPx(bottomMargin ?: 0)
        )
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("android:layout_marginHorizontal")
    fun bindMarginHorizontal(view: View, horizontalMargin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        // Left and right both get the same converted value. For example, 12 gives dpToPx(12) on
        // each side while top and bottom stay.
        params.setMargins(
            ViewUtils.dpToPx(horizontalMargin ?: 0),
            params.topMargin,
            ViewUtils.dpToPx(horizontalMargin ?: 0),
            params.bottomMargin
        )
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("android:layout_margin")
    fun bindMargin(view: View, margin: Int?) {
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        // One converted value is used for all four sides.
        val marginHeight: Int = ViewUtils.dpToPx(margin ?: 0)
        params.setMargins(
            marginHeight,
            marginHeight,
            marginHeight,
            marginHeight
        )
        view.layoutParams = params
    }

    /**
     * Padding is set on the view itself, so no particular layout-params type is needed. A null
     * value sets all four sides to 0.
     */
    @JvmStatic
    @BindingAdapter("android:padding")
    fun bindPadding(view: View, padding: Int?) {
        val paddingAll: Int = ViewUtils.dpToPx(padding ?: 0)
        view.setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
    }

    @JvmStatic
    @BindingAdapter("android:paddingLeft")
    fun bindPaddingLeft(view: View, padding: Int?) {
        // Keeps top, right and bottom from the view's current padding.
        view.setPadding(
            ViewUtils.dpToPx(padding ?: 0),
            view.paddingTop,
            view.paddingRight,
            view.paddingBottom
        )
    }

    @JvmStatic
    @BindingAdapter("android:paddingStart")
    fun bindPaddingStart(view: View, padding: Int?) {
        // Uses relative padding so start follows the layout direction. The current end padding is
        // read back through ViewCompat to keep it.
        ViewCompat.setPaddingRelative(
            view,
            ViewUtils.dpToPx(padding ?: 0),
            view.paddingTop,
            ViewCompat.getPaddingEnd(view),
            view.paddingBottom
        )
    }

    @JvmStatic
    @BindingAdapter("android:paddingTop")
    fun bindPaddingTop(view: View, padding: Int?) {
        val paddingAll: Int = ViewUtils.dpToPx(padding ?: 0)
        view.setPadding(
            view.paddingLeft,
            paddingAll,
            view.paddingRight,
            view.paddingBottom
        )
    }

    @JvmStatic
    @BindingAdapter("android:paddingBottom")
    fun bindPaddingBottom(view: View, padding: Int?) {
        val paddingAll: Int = ViewUtils.dpToPx(padding ?: 0)
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            paddingAll
        )
    }

    /**
     * Passes the LinearLayout to the listener's listen each time the binding runs; a null listener
     * is ignored.
     */
    @JvmStatic
    @BindingAdapter(value = ["getView", "getViewRefresh"], requireAll = false)
    fun bindGetView(
        linearLayout: LinearLayout,
        viewListener: ViewListeners?,
        isRefresh: Boolean? = true
    ) {
        viewListener?.listen(linearLayout)
    }

    /**
     * Adds CENTER_IN_PARENT with -1, the value of RelativeLayout.TRUE, so the view's params must
     * be RelativeLayout.LayoutParams. A false value adds nothing and does not remove a rule set
     * earlier.
     */
    @JvmStatic
    @BindingAdapter(value = ["centerRelative"])
    fun bindCenterInParent(view: View, isCenter: Boolean) {
        if (isCenter) {
            val params: RelativeLayout.LayoutParams =
                view.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            view.layoutParams = params
        }
    }

    /**
     * Any value other than View.VISIBLE, INVISIBLE included, runs collapse, which ends with the
     * view GONE.
     */
    @JvmStatic
    @BindingAdapter(value = ["visibilityAnimate"])
    fun visibilityAnimate(view: View, visibility: Int) {
        if ((View.VISIBLE == visibility)) {
            expand(view)
        } else {
            collapse(view)
        }
    }

    /**
     * Measures the view at the parent's exact width with unbounded height to learn its natural
     * height, then grows the layout height up to it. The parent must be a View for the cast.
     */
    private fun expand(v: View) {
        val matchParentMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(
                (v.parent as View).width,
                View.MeasureSpec.EXACTLY
            )
        val wrapContentMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetHeight = v.measuredHeight

        // The height starts at 1 px, so the first frame after becoming visible is nearly empty
        // rather than full size.
        v.getLayoutParams().height = 1
        v.visibility = View.VISIBLE
        val a: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // On the last frame the height returns to WRAP_CONTENT so later content changes
                // can resize the view. Before that, a targetHeight of 300 at interpolatedTime 0.5
                // gives 150.
                v.getLayoutParams().height = if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            // Returning true tells the animation system that this animation changes the view's
            // size.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Duration grows with the height in dp
        a.duration =
    (targetHeight / (v.context.resources.displayMetrics.density * 0.80)).toInt().toLong()
        // With targetHeight 300 px and density 2, the duration is 300 / 1.6 = 187 ms, a speed of
        // about 0.8 dp per millisecond.
        v.startAnimation(a)
    }

    /**
     * Shrinks from the last measured height and sets GONE on the final frame. The layout height
     * stays at its last shrunk value, which expand overwrites before showing the view again.
     */
    private fun collapse(v: View) {
        val initialHeight = v.measuredHeight
        val a: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    // Example: initialHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Duration grows with the height in dp
        a.duration =
    (initialHeight / (v.context.resources.displayMetrics.density * 0.80)).toLong()
        // Same speed as expand: 200 px at density 2 lasts 125 ms.
        v.startAnimation(a)
    }
}
