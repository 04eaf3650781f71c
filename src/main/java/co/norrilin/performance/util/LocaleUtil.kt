package co.norrilin.performance.util

import java.util.Locale

object LocaleUtil {
    val deviceCountryLocale: Locale
        get() {
            val identifier = Locale.getDefault().country
            // Any country other than ID, UK or US falls back to Indonesian, as ID does.
            return when (identifier) {
                "ID" -> Locale("in", "ID")
                "UK" -> Locale.UK
                "US" -> Locale.US
                else -> {
                    Locale("in", "ID")
                }
            }
        }
}
