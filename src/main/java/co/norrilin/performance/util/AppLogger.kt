/*
 * Forwards to android.util.Log at debug, warning and error level, using the caller's tag.
 */
package co.norrilin.performance.util

import android.util.Log

object AppLogger {

    fun d(tag: String, message: String?) {
        Log.d(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
