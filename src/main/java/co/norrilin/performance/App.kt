/*
 * Application subclass that sets up storage, analytics, time-zone data and locale at startup, then
 * registers itself for activity lifecycle events to report app open and close. A background flag
 * links the callbacks: onTrimMemory sets it when the UI hides, and the next resumed activity
 * clears it. It also builds typefaces on demand and exposes a static instance.
 */
package co.norrilin.performance

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle

import androidx.multidex.MultiDexApplication

import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.textfont.TypeFactory

import com.orhanobut.hawk.Hawk

import net.danlew.android.joda.JodaTimeAndroid

class App : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    private var mFontFactory: TypeFactory? = null

    override fun onCreate() {
        super.onCreate()

        // Set before the other setup so the companion getter returns this object rather than
        // building its own.
        instance = this

        Hawk.init(this).build()

        AnalyticProvider.init(this)

        // Joda Time
        JodaTimeAndroid.init(this)

        LocaleProvider.initLocale(null)

        // Needed for onActivityResumed below to be called for every activity.
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Lifecycle callback for Activity.
     *
     * [onTrimMemory] -> [onActivityResumed] -> use [isInBackground] for detect user in background
     */
    private var isInBackground = false

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Other trim levels leave the flag and analytics untouched.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true

            AnalyticProvider.trackCloseApp()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Only the first resume after the UI hid reports an open; later resumes find the flag
        // already false.
        if (isInBackground) {
            isInBackground = false

            AnalyticProvider.trackOpenApp("direct from background")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * The factory is created on the first call and reused. Any code other than MEDIUM, BOLD or
     * ITALIC gives regular, e.g. 0 or 7.
     */
    fun getTypeFace(typeFaceType: Int): Typeface {
        if (mFontFactory == null) {
            mFontFactory = TypeFactory(this)
        }
        return if (typeFaceType == Constants.MEDIUM) {
            mFontFactory!!.medium
        } else if (typeFaceType == Constants.BOLD) {
            mFontFactory!!.bold
        } else if (typeFaceType == Constants.ITALIC) {
            mFontFactory!!.italic
        } else {
            mFontFactory!!.regular
        }
    }

    private interface Constants {
        companion object {
            val REGULAR = 0
            val MEDIUM = 1
            val BOLD = 2
            val ITALIC = 3
        }
    }

    companion object {
        var instance: App? = null

        /**
         * Context function in Java.
         */
        val application: App
            /**
             * If onCreate has not yet stored an instance, a new App is constructed and kept; the
             * lock stops two threads from each making one.
             */
            @Synchronized get() {
            if (instance == null) {
                instance = App()
            }
            return instance ?: throw NullPointerException("null cannot be cast to non-null type co.norrilin.performance.App")
        }
    }
}
