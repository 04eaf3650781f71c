/*
 * Styles TextViews as binding adapters. They set compound drawables from resource ids, print an
 * ISO-8601 timestamp with a fixed pattern, and resolve localized strings through LocaleProvider by
 * key, optionally as a format pattern, lower-cased or parsed as HTML. They also set hint, floating
 * label, text size and color. A null value leaves the view unchanged, and several adapters also
 * treat -1 or 0 as no value.
 */
package co.norrilin.performance.util.binding

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.PrefShareUtil
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView
import android.content.res.Resources
import java.util.Locale
import kotlin.jvm.JvmStatic

public object TextViewBinding {

    @BindingAdapter("android:drawableLeft")
    @JvmStatic
    fun bindDrawableLeft(textView: TextView, resourceId: Int?) {
        if (resourceId != null) {
            try {
                // -1 stands for no drawable, so the view keeps the drawables it has.
                if (resourceId == -1) {
                    return
                }

                // The vector is resolved against the view's current theme. A missing resource
                // throws NotFoundException, which is caught so the view keeps its drawables.
                val drawable = VectorDrawableCompat.create(textView.resources, resourceId, textView.context.theme)

                val compounds = textView.compoundDrawables
                // Only the left slot is replaced. The compound drawables array is ordered left,
                // top, right, bottom, and the other three entries are passed back unchanged.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, compounds[1], compounds[2], compounds[3])
            } catch(e: Resources.NotFoundException) {
            }
        }
    }

    @BindingAdapter("android:drawableStart")
    @JvmStatic
    fun bindDrawableStart(textView: TextView, resourceId: Int?) {
        if (resourceId != null) {
            try {
                if (resourceId == -1) {
                    return
                }

                val drawable = VectorDrawableCompat.create(textView.resources, resourceId, textView.context.theme)

                val compounds = textView.compoundDrawables
                // Like drawableLeft, this writes into slot 0 of the compound drawables.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, compounds[1], compounds[2], compounds[3])
            } catch(e: Resources.NotFoundException) {
            }
        }
    }

    @BindingAdapter("android:drawableRight")
    @JvmStatic
    fun bindDrawableRight(textView: TextView, resourceId: Int?) {
        if (resourceId != null) {
            try {
                if (resourceId == -1) {
                    return
                }

                val drawable = VectorDrawableCompat.create(textView.resources, resourceId, textView.context.theme)

                val compounds = textView.compoundDrawables
                // Only the right slot, index 2, is replaced.
                textView.setCompoundDrawablesWithIntrinsicBounds(compounds[0], compounds[1], drawable, compounds[3])
            } catch(e: Resources.NotFoundException) {
            }
        }
    }

    @BindingAdapter("android:drawableEnd")
    @JvmStatic
    fun bindDrawableEnd(textView: TextView, resourceId: Int?) {
        if (resourceId != null) {
            try {
                if (resourceId == -1) {
                    return
                }

                val drawable = VectorDrawableCompat.create(textView.resources, resourceId, textView.context.theme)

                val compounds = textView.compoundDrawables
                // Like drawableRight, this writes into slot 2 of the compound drawables.
                textView.setCompoundDrawablesWithIntrinsicBounds(compounds[0], compounds[1], drawable, compounds[3])
            } catch(e: Resources.NotFoundException) {
            }
        }
    }

    @BindingAdapter("textTimeAgo")
    @JvmStatic
    fun bindTimeAgoText(textView: TextView, iso8601: String?){
        if(iso8601!=null){
            // The string is parsed and printed as month abbreviation, day, year and 24-hour time.
            // A null value leaves the text unchanged.
            val dateTime = iso8601.iso8601toDateTime()
            textView.text = dateTime.printToPattern("MMM dd, yyyy HH:mm")
        }

    }

    @BindingAdapter(requireAll = false, value = *arrayOf("textLocale", "textLocaleParam", "useLowerCase"))
    @JvmStatic
    fun bindLocaleText(textView: TextView, localeKey: String?, textLocaleParam: String?, useLowerCase: Boolean?) {
        // A bound parameter takes priority: the localized string is used as a format pattern with
        // the parameter as its single argument, and useLowerCase is ignored in this branch.
        if (textLocaleParam != null) {
            val text = String.format(Locale.getDefault(), LocaleProvider.getString(localeKey), textLocaleParam)
            textView.text = text

        } else {
            if (localeKey != null) {
                // Lower-casing happens only when useLowerCase is true. Null or false shows the
                // string as stored.
                if (useLowerCase != null) {
                    if(useLowerCase){
                        textView.text = LocaleProvider.getString(localeKey).toLowerCase()
                    }else{
                        textView.text = LocaleProvider.getString(localeKey)
                    }
                } else {
                    textView.text = LocaleProvider.getString(localeKey)
                }
            }
        }
    }

    @BindingAdapter(requireAll = false, value = *arrayOf("textLocale", "textLocaleParam"))
    @JvmStatic
    fun bindLocaleText(textView: TextView, localeKey: String?, textLocaleParam: Int?) {
        // Same rule for an Int parameter: the localized string is the pattern and the number is
        // its argument, so a pattern such as "%d items" with 3 yields "3 items".
        if (textLocaleParam != null) {
            val text =String.format(Locale.getDefault(), LocaleProvider.getString(localeKey), textLocaleParam)
            textView.text = text
        } else {
            if (localeKey != null) {
                textView.text = LocaleProvider.getString(localeKey)
            }
        }
    }

    @BindingAdapter(requireAll = false, value = *arrayOf("textLocaleHtml", "useFontColorHtml"))
    @JvmStatic
    fun bindLocaleTextHtml(textView: TextView, localeKey: String?, useFontColorHtml: Boolean = false) {
        if (useFontColorHtml) {
            if (localeKey != null) {
                // The localized string is used as a format pattern whose argument is the accent
                // color from PrefShareUtil. The formatted result is then parsed as HTML.
                textView.text = String.format(LocaleProvider.getString(localeKey), PrefShareUtil.getAccentColor()).fromHtml()
            }
        } else {
            if (localeKey != null) {
                textView.text = LocaleProvider.getString(localeKey).fromHtml()
            }
        }
    }

    @BindingAdapter("hintLocale")
    @JvmStatic
    fun bindLocaleHint(textView: TextView, localeKey: String?){
        if (localeKey != null) {
            textView.hint= LocaleProvider.getString(localeKey)
        }
    }

    @BindingAdapter("textSize")
    @JvmStatic
    fun bindTextSize(textView: TextView, size: Int?){
        if (size != null) {
            // The size is read in scaled pixels, so 14 means 14sp and follows the user's font
            // scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        }
    }

    @BindingAdapter("floatingLabelTextLocale")
    @JvmStatic
    fun bindFloatingLabelText(view: View, localeKey: String?) {
        // The label is set only on the three materialedittext field types. Any other view is
        // ignored.
        if (localeKey != null) {
            if (view is MaterialEditText) {
                view.floatingLabelText = LocaleProvider.getString(localeKey)
            } else if (view is MaterialAutoCompleteTextView) {
                view.floatingLabelText = LocaleProvider.getString(localeKey)
            } else if (view is MaterialMultiAutoCompleteTextView) {
                view.floatingLabelText = LocaleProvider.getString(localeKey)
            }
        }
    }

    @BindingAdapter("textColor")
    @JvmStatic
    fun bindTextColor(view: TextView, color : String?) {
        // The string goes through Color.parseColor, which accepts forms such as "#RRGGBB" and
        // throws on values it does not recognize. An empty string leaves the color unchanged.
        if (color != null && color.isNotEmpty()) {
            view.setTextColor(Color.parseColor(color))
        }
    }

    @BindingAdapter("textColor")
    @JvmStatic
    fun bindTextColor(view: TextView, color : Int?) {
        // This overload treats the Int as a color resource id, not a color value. 0 is skipped as
        // no resource.
        if (color != null && color != 0) {
            view.setTextColor(view.context.resources.getColor(color))
        }
    }

    @BindingAdapter("bind:drawableEndCompat")
    @JvmStatic
    fun bindDrawableEndCompat(view: TextView, drawableId: Int?) {
        if (drawableId != null) {
            if (drawableId == -1) {
                return
            }

            // setCompoundDrawables uses whatever bounds the drawable already has, so the bounds
            // are set here to the intrinsic size first.
            val drawableEnd = ContextCompat.getDrawable(view.context, drawableId)
            drawableEnd?.setBounds(0,0,drawableEnd.intrinsicWidth,drawableEnd.intrinsicHeight)
            val drawables = view.compoundDrawables
            // Only the right slot, index 2, is replaced; the other slots keep their current
            // drawables.
            view.setCompoundDrawables(drawables[0], drawables[1], drawableEnd, drawables[3])
        }
    }
}
