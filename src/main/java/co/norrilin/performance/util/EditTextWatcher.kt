package co.norrilin.performance.util

import android.text.Editable
import android.widget.EditText

/**
 * TextWatcher for EditTextBinding.onTextChangeWatcher; onTextChanged also gets the edited view.
 * Every method has an empty default, so implementers override only what they need.
 */
interface EditTextWatcher {

    fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    fun onTextChanged(view: EditText, s: CharSequence, start: Int, before: Int, count: Int) {}

    fun afterTextChanged(s: Editable) {}
}
