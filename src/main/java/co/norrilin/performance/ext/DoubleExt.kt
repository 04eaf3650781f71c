package co.norrilin.performance.ext

import co.norrilin.performance.util.LocaleUtil
import java.text.DecimalFormat

/**
 * Formats with the device country locale's grouping and decimal separators, dropping trailing
 * zeros: 3.0 gives "3", and 1234.5 gives "1,234.5" with US symbols. clearNumberFormat turns the
 * result back into dot-decimal text.
 */
fun Double.numberFormat(): String =
    DecimalFormat.getNumberInstance(LocaleUtil.deviceCountryLocale).format(this)

// JvmName keeps it apart from the extension, which compiles to the same JVM signature.
@JvmName("numberFormatOf")
fun numberFormat(value: Double): String = value.numberFormat()
