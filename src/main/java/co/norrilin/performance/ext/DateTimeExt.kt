/*
 * Extension helpers for Joda DateTime: printing with the device's default locale and zone,
 * snapping an instant to the start or end of its day, and lenient ISO 8601 parsing that falls back
 * to the current time.
 */
package co.norrilin.performance.ext

import io.sentry.Sentry
import java.text.ParseException
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

fun DateTime.printToPattern(pattern: String): String =
    DateTimeFormat.forPattern(pattern)
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())
        .print(this.toDateTime())

/**
 * Keeps the instant's own date and zone; 999 ms makes this the last millisecond of that day.
 */
fun DateTime.endOfDay(): DateTime =
    this.withHourOfDay(23)
        .withMinuteOfHour(59)
        .withSecondOfMinute(59)
        .withMillisOfSecond(999)

fun DateTime.startOfDay(): DateTime =
    this.withHourOfDay(0)
        .withMinuteOfHour(0)
        .withSecondOfMinute(0)
        .withMillisOfSecond(0)

/**
 * Empty or unparseable input both return DateTime.now(), so callers get the present moment instead
 * of an error; parse failures are printed and sent to Sentry.
 */
fun String.iso8601toDateTime(): DateTime {
    var dateTime = DateTime.now()
    try {
        if (this.isNotEmpty())
            dateTime = DateTime(this)
    } catch (e: ParseException) {
        e.printStackTrace()
        Sentry.captureException(e)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        Sentry.captureException(e)
    }

    return dateTime
}
