package co.norrilin.performance

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import co.norrilin.performance.stub.StubServer
import co.norrilin.performance.util.RxBus
import io.reactivex.subjects.PublishSubject
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android starts it (App, then its activities) under Robolectric, against the stub backend on
 * this machine. Each test class gets a freshly seeded server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /** On a device the Picasso library's own manifest provider gives Picasso.get() its context; Robolectric makes none. */
    @Before
    fun createLibraryProviders() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    }

    private val alive = mutableListOf<Activity>()

    /**
     * Robolectric leaves the screens a test opens alive: they are closed after it, and each test gets a fresh app-wide
     * bus, so no earlier screen acts in a later test.
     */
    @Before
    fun trackScreens() {
        RxBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
            .set(RxBus.getDefault(), PublishSubject.create<Any>().toSerialized())
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { alive += activity }
            override fun onActivityDestroyed(activity: Activity) { alive -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    @After
    fun closeScreens() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        for (screen in alive.reversed()) {
            runCatching { instrumentation.callActivityOnPause(screen); instrumentation.callActivityOnStop(screen) }
            runCatching { instrumentation.callActivityOnDestroy(screen) }
            runCatching { screen.windowManager.removeViewImmediate(screen.window.decorView) }
        }
        alive.clear()
    }

    /** Runs the main looper until [condition] holds: network answers arrive on other threads. */
    protected fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The activity the app started last, waiting for it to be started. */
    protected fun nextStartedActivity(from: Activity): android.content.Intent {
        var intent: android.content.Intent? = null
        waitFor("an activity started from ${from.javaClass.simpleName}") {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer().start()
            System.setProperty("api.base.url", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
