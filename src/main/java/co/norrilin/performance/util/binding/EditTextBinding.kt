/*
 * Data binding adapters that tie EditText and AutoCompleteTextView behaviour to layout attributes:
 * done actions, error text, focus and keyboard, password visibility, suggestions, text callbacks
 * and live number grouping. Most adapters attach a listener or set a property once when the
 * binding runs. The number format adapter instead rewrites the text after every edit, using the
 * separators of LocaleUtil.deviceCountryLocale.
 */
package co.norrilin.performance.util.binding

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import co.norrilin.performance.ext.numberFormat
import co.norrilin.performance.util.EditTextWatcher
import co.norrilin.performance.util.LocaleUtil
import java.text.DecimalFormat

object EditTextBinding {


    @BindingAdapter("actionDone")
    @JvmStatic
    fun bindActionDone(
        editText: EditText,
        listener: View.OnClickListener?
    ) {
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The callback runs only for the done action and only when the field holds text.
                // Returning false lets the default editor action handling continue.
                if (editText.text.toString().isNotEmpty()) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        listener?.onClick(v)
                    }
                }
                return false
            }
        })
    }

    @BindingAdapter(value = ["errorMessage"])
    @JvmStatic
    fun bindErrorMessage(editText: EditText, message: String?) {
        // A null or blank message leaves any error already shown in place.
        if (message != null && message.isNotBlank()) {
            editText.error = message
        }

    }

    @BindingAdapter(value = ["onTextChangeListener"])
    @JvmStatic
    fun onTextChangeListener(
        editText: EditText,
        textWatcher: TextWatcher
    ) {
        editText.addTextChangedListener(textWatcher)
    }

    @BindingAdapter(value = ["onFocusChangeListener"])
    @JvmStatic
    fun onFocusChangeListener(editText: EditText, onFocusChangeListener: View.OnFocusChangeListener){
        editText.onFocusChangeListener = onFocusChangeListener
    }
    @BindingAdapter(value = ["onEditTextChangeListener"])
    @JvmStatic
    fun onTextChangeWatcher(
        view: EditText,
        watcher: EditTextWatcher) {
        // Each callback forwards only when its sequence is non-null. onTextChanged also passes the
        // EditText, so one watcher can serve several fields.
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run { watcher.afterTextChanged(this) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                s?.run {
                    watcher.beforeTextChanged(this, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.run {
                    watcher.onTextChanged(view, this, start, before, count)
                }
            }
        })
    }

    @BindingAdapter(value = ["requestFocus"])
    @JvmStatic
    fun requestFocus(editText: EditText, focus: Boolean) {
        if (focus) {
            // Touch-mode focusability is set first so requestFocus can succeed in touch mode. Then
            // the cursor moves to the end and the keyboard is requested implicitly. A false value
            // does nothing, so focus is never cleared here.
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            editText.setSelection(editText.text.length)
            val inputMethodManager =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @BindingAdapter(value = ["showPassword"])
    @JvmStatic
    fun bindShowPassword(
        editText: EditText,
        show: Boolean?
    ) {
        if (show == true)
            // The shown case adds the visible variation to the password variation and text class.
            // Afterwards the cursor is put back at the end of the text.
            editText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        else
            editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        editText.setSelection(editText.text.length)
    }

    /**
     * Shares the onTextChanged attribute with bindOnTextChangeListener. The binding compiler picks
     * between them by the bound value's type, TextWatcher or OnTextChanged.
     */
    @BindingAdapter(value = ["onTextChanged"])
    @JvmStatic
    fun onTextChanged(
        editText: EditText,
        textWatcher: TextWatcher
    ) {
        editText.addTextChangedListener(textWatcher)
    }

    @BindingAdapter(value = ["autoCompleteList"])
    @JvmStatic
    fun bindAutoCompleteAdapter(
        view: AutoCompleteTextView,
        list: ArrayList<String>?
    ) {
        view.setAdapter(
            ArrayAdapter(
                view.context, android.R.layout.simple_dropdown_item_1line,
                list ?: arrayListOf()
            )
        )
    }


    @BindingAdapter("onTextChanged")
    @JvmStatic
    fun bindOnTextChangeListener(
        editText: EditText,
        callback: OnTextChanged?
    ) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only onTextChanged is forwarded, and only when a callback is bound.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (callback != null) {
                    callback.onTextChanged(s, start, before, count)
                }
            }
        })
    }

    interface OnTextChanged {
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    }

    @BindingAdapter("useNumberFormat")
    @JvmStatic
    fun bindEditTextNumberFormat(
        view : EditText,
        useNumberFormat : Boolean
    ) {
        // The separators are read once, when the binding runs.
        val nf = DecimalFormat.getNumberInstance(LocaleUtil.deviceCountryLocale) as DecimalFormat
        val separator = nf.decimalFormatSymbols.groupingSeparator.toString()
        val decimal = nf.decimalFormatSymbols.decimalSeparator.toString()
        if (useNumberFormat) {
            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The watcher removes itself around setText, because setText would otherwise
                    // call afterTextChanged again and loop.
                    view.removeTextChangedListener(this)
                    s?.run {
                        // Counts decimal separators. For example, with '.' as the decimal
                        // separator, typing into "12.3." leaves selectionEnd at 5, so the '.' at
                        // index 4 is removed. When the character before the cursor is not a
                        // separator, the last separator is dropped instead.
                        val currentDecimal = s.toString().filter { it.toString() == decimal }
                        val decimalLength = currentDecimal.length
                        var t = s.toString()
                        // a second decimal separator was just typed, drop it
                        if (decimalLength > 1) {
                            val at = view.selectionEnd - 1
                            val drop = if (at >= 0 && at < t.length && t[at].toString() == decimal) at else t.lastIndexOf(decimal)
                            t = t.removeRange(drop, drop + 1)
                        }
                        // Grouping separators are stripped so the integer part parses. With ',' as
                        // the grouping separator, "1,234.50" becomes "1234.50" and splits into
                        // "1234" and "50".
                        t = t.replace(separator, "")
                        val components = t.split(decimal)
                        var candidate = ""
                        // Only the integer part goes through numberFormat. The fraction is kept as
                        // typed, so trailing zeros survive, and ".5" becomes "0.5".
                        if (components.size == 1) {
                            candidate += "${if (components[0].isNotBlank()) components[0].toDouble().numberFormat() else ""}"
                        } else if (components.size == 2) {
                            candidate =
                                "${if (components[0].isNotBlank()) components[0].toDouble().numberFormat() else "0"}${decimal}${components[1]}"
                        }
                        view.setText(candidate)
                        // The cursor always moves to the end of the rewritten text.
                        view.setSelection(candidate.length)
                    }
                    view.addTextChangedListener(this)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
        }
    }
}
