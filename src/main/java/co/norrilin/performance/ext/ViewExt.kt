/*
 * UI helpers: short toasts from activities and fragments, hiding the soft keyboard, and a small
 * AlertDialog builder DSL. alertDialog sets the title and message, then runs the caller's lambda,
 * where positiveButton and negativeButton add buttons, and finally creates and shows the dialog.
 */
package co.norrilin.performance.ext

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider

fun Activity.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
fun Fragment.toast(msg: String) = Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show()

fun Context.alertDialog(
    message: String,
    title: String? = "",
    dialogBuilder: AlertDialog.Builder.() -> Unit
) {
    val builder = AlertDialog.Builder(this, R.style.AlertDialog)
    // A null title skips setTitle entirely; the default empty string still sets an empty title.
    title?.let { builder.setTitle(title) }
    builder.setMessage(message)
    // Runs after the message is set, so the lambda can override the title or message as well as
    // add buttons.
    dialogBuilder.invoke(builder)
    builder.create().apply {
        show()
    }
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token with flag 0, so no special hide behaviour is requested.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun AlertDialog.Builder.positiveButton(
    text: String = LocaleProvider.getString("OK"),
    handleClick: (dialogInterface: Int) -> Unit = {}
) {
    // Only the which argument, the clicked button's identifier, is forwarded; the dialog itself is
    // dropped. Default labels come from LocaleProvider lookups.
    setPositiveButton(text) { _, which ->
        handleClick(which)
    }
}

fun AlertDialog.Builder.negativeButton(
    text: String = LocaleProvider.getString("Cancel"),
    handleClick: (dialogInterface: Int) -> Unit = {}
) {
    setNegativeButton(text) { _, which ->
        handleClick(which)
    }
}
