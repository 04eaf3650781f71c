package co.norrilin.performance.util

import android.os.Handler
import android.os.Looper

object TimerUtil {

    private const val DEFAULT_DELAY = 500L

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    /**
     * Debounce: runs activity on the main thread after delay milliseconds, cancelling the one
     * scheduled before it if that has not run yet. There is a single slot for the whole app, so a
     * new call from any screen cancels the previous one.
     */
    fun scheduleCanceler(delay: Long = DEFAULT_DELAY, activity: () -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            pending = null
            activity()
        }
        pending = runnable
        handler.postDelayed(runnable, delay)
    }
}
