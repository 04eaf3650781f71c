package co.norrilin.performance

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app as Android starts it (App, then its activities) under Robolectric, against the stub backend on
 * this machine. Each test class gets a freshly seeded server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val context: Application get() = RuntimeEnvironment.getApplication()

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

    /** The activity the app started next from [from]. */
    protected fun startedFrom(from: Activity): Intent {
        var intent: Intent? = null
        waitUntil("an activity started from ${from.javaClass.simpleName}") { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The new instance of [activity] once Android has recreated it, as a rotation does. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> recreated(activity: T): T {
        activity.recreate()
        var next: T? = null
        waitUntil("${activity.javaClass.simpleName} recreated") { next = alive.lastOrNull { it !== activity && it.javaClass == activity.javaClass } as T?; next != null }
        return next!!
    }

    /** Waits until [activity] shows [text], telling what it shows if it never does. */
    protected fun waitForText(activity: Activity, text: String) =
        waitUntil("${activity.javaClass.simpleName} to show \"$text\"", shown = { texts(content(activity)) }) { text in texts(content(activity)) }

    protected fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    protected fun <T : ViewDataBinding> bindingOf(activity: Activity): T = DataBindingUtil.getBinding<T>(content(activity))!!

    /** Views under [root] (depth first) that match [test]. */
    protected fun views(root: View, test: (View) -> Boolean = { true }): List<View> = with(SignIn) { root.descendants(View::class.java) }.filter(test)

    protected fun textView(root: View, text: String): TextView? =
            views(root) { it is TextView && it.isShown && it.text.toString() == text }.firstOrNull() as TextView?

    protected fun hasText(root: View, text: String) = textView(root, text) != null

    /** Clicks the shown text [text] as a user does: on the nearest view that takes clicks. */
    protected fun clickText(root: View, text: String) {
        val matches = views(root) { it is TextView && it.isShown && it.text.toString() == text }
        if (matches.isEmpty()) throw AssertionError("no \"$text\" shown")
        for (m in matches) {
            var v: View? = m
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            if (v != null) { v.performClick(); return }
        }
        throw AssertionError("\"$text\" takes no click")
    }

    /** The window of the shown dialog that shows [text], waiting for it. */
    protected fun dialogWith(text: String): View {
        var found: View? = null
        waitUntil("a dialog showing \"$text\"") {
            found = ShadowDialog.getShownDialogs().reversed().map { it.window!!.decorView }.firstOrNull { hasText(it, text) }
            found != null
        }
        return found!!
    }

    /** Lays [v] out showing adapter position [i]. */
    private fun showRow(v: RecyclerView, i: Int) {
        v.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(v.left, v.top, v.left + 1080, v.top + 1920)
    }

    /** Visits the shown views under [root] in order; lists are scrolled through so every row is visited. Stops when [visit] says so. */
    private fun walk(root: View, visit: (View) -> Boolean): Boolean {
        if (root.visibility != View.VISIBLE) return false
        if (visit(root)) return true
        if (root is RecyclerView) {
            for (i in 0 until (root.adapter?.itemCount ?: 0)) {
                showRow(root, i)
                val row = root.findViewHolderForAdapterPosition(i)?.itemView ?: continue
                if (walk(row, visit)) return true
            }
            return false
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) if (walk(root.getChildAt(i), visit)) return true
        return false
    }

    /** The texts of the shown text views under [root], every list row included. */
    protected fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        walk(root) { v -> if (v is TextView && !v.text.isNullOrEmpty()) out += v.text.toString(); false }
        return out
    }

    /** The [nth] shown view with exactly this text (a list is left scrolled to it). */
    protected fun viewWithText(root: View, text: String, nth: Int = 1): View {
        var seen = 0
        var found: View? = null
        walk(root) { v -> if (v is TextView && v.text?.toString() == text && ++seen == nth) { found = v; true } else false }
        return found ?: throw AssertionError("no view shows \"$text\"; shown: ${texts(root)}")
    }

    /** Taps what the user taps to act on the [nth] [text], lists scrolled to it: the view itself or the row around it. */
    protected fun tap(root: View, text: String, nth: Int = 1) {
        var v: View = viewWithText(root, text, nth)
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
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

        /** Runs the main looper, letting its clock move on (animations, debounces, delayed posts), until [condition] holds. */
        fun waitUntil(what: String, timeoutMs: Long = 10_000, shown: (() -> Any?)? = null, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (condition()) return
                if (System.currentTimeMillis() > end) fail("timed out waiting for $what" + (shown?.let { "; shown: ${it()}" } ?: ""))
                Thread.sleep(20)
            }
        }
    }
}
