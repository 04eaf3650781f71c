package co.norrilin.performance.approval

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.util.PrefShareUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** An [AppTest] that signs in through the app's password screen, with a few view look-ups. */
@Config(shadows = [SignIn.StartActivitiesShadow::class])
abstract class SignedInTest : AppTest() {

    /** Signs in as the password screen does (organization acme, password secret123). */
    protected fun signIn(email: String, org: String = "acme") {
        SignIn.withPassword(email, org)
        waitFor("subscribed to notifications") { PrefShareUtil.isSubscribeNotification }
    }

    protected fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)!!

    /** Lays the window out again, so lists bind the rows their data now has. */
    protected fun relayout(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    protected fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)!!) } else emptyList()

    protected fun texts(activity: Activity): List<String> {
        relayout(activity)
        return views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    /** Waits until the screen shows [text]. */
    protected fun waitForText(activity: Activity, text: String) =
        waitFor("\"$text\" on ${activity.javaClass.simpleName}") { text in texts(activity) }

    protected fun button(activity: Activity, text: String): Button {
        relayout(activity)
        return views(activity.window.decorView).filterIsInstance<Button>().first { it.text.toString() == text && it.isShown }
    }

    /** Clicks the row that shows [text]: its nearest clickable ancestor. */
    protected fun clickRow(activity: Activity, text: String) {
        relayout(activity)
        var v: View? = views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text && it.isShown }
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** Runs the main looper past the app's short delays (Handler.postDelayed). */
    protected fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
