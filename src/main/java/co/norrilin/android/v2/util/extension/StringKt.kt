/*
 * Extension helpers on nullable or plain strings: one turns HTML into a Spanned using the API that
 * fits the device's SDK level, and the others are null-tolerant checks for email format, any digit
 * and any uppercase letter.
 */
package co.norrilin.android.v2.util.extension

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Patterns

import java.util.regex.Pattern

inline fun String.fromHtml(): Spanned {
    // From Android N the flag-taking overload is used; older releases only offer the
    // single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

fun String?.isValidEmail(): Boolean {
    if (this == null) return false
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String?.isContainNumber(): Boolean {
    if (this == null) return false
    // find() stops at the first match anywhere, so "ab3c" gives true.
    val pattern = Pattern.compile("\\d")
    val matcher = pattern.matcher(this)
    return matcher.find()
}

fun String?.isContainUppercase(): Boolean {
    if (this == null) return false
    // Only ASCII capitals count: "Éa" gives false.
    val pattern = Pattern.compile("[A-Z]")
    val matcher = pattern.matcher(this)
    return matcher.find()
}
