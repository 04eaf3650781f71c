/*
 * String and nullability helpers: HTML to Spanned across API levels, regex checks for email and
 * digit-only strings, and turning a number formatted for the device country's locale into a plain
 * dot-decimal string.
 */
package co.norrilin.performance.ext

import android.os.Build
import android.text.Html
import android.text.Spanned
import co.norrilin.performance.util.LocaleUtil
import com.google.gson.JsonNull
import java.text.DecimalFormat
import java.util.regex.Pattern

@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}

fun String.isEmail(): Boolean {
    val pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String.isNumber(): Boolean {
    // The * quantifier means an empty string also counts as a number.
    val pattern = Pattern.compile("^[0-9]*$")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

/**
 * Example where grouping is '.' and decimal is ',': "1.234,5" loses its dots to become "1234,5",
 * then the comma becomes '.', giving "1234.5". The order matters: replacing the decimal first
 * would give "1.234.5", and stripping '.' then yields "12345".
 */
fun String.clearNumberFormat(): String {
    val decimalFormat = DecimalFormat.getNumberInstance(LocaleUtil.deviceCountryLocale) as DecimalFormat
    val groupingSeparator: String = decimalFormat.decimalFormatSymbols.groupingSeparator.toString()
    val decimalSeparator: String = decimalFormat.decimalFormatSymbols.decimalSeparator.toString()
    var finalString = replace(groupingSeparator, "", false)
    finalString = finalString.replace(decimalSeparator, ".", false)
    return finalString
}

fun Any?.isNull() = this == null
fun Any?.isNotNull() = this != null
fun Any?.isJsonNull() = this is JsonNull
