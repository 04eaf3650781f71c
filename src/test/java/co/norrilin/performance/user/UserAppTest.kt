package co.norrilin.performance.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.AppTest
import co.norrilin.performance.databinding.V2ActivityPasswordLoginBinding
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sign-in through the password screen, and reading what a screen shows. */
abstract class UserAppTest : AppTest() {

    protected val context: Context get() = RuntimeEnvironment.getApplication()

    /** Like waitFor, but also lets the main looper's clock run, so delayed posts (dialog animations) happen. */
    protected fun waitUntil(what: String, timeoutMs: Long = 10_000, shown: (() -> Any?)? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what" + (shown?.let { "; shown: ${it()}" } ?: ""))
            Thread.sleep(20)
        }
    }

    /** The activity [from] started next, letting delayed posts run meanwhile. */
    protected fun startedFrom(from: Activity): Intent {
        var intent: Intent? = null
        waitUntil("an activity started from ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Waits until [activity] shows [text], telling what it shows if it never does. */
    protected fun waitForText(activity: Activity, text: String) =
        waitUntil("${activity.javaClass.simpleName} to show \"$text\"", shown = { texts(content(activity)) }) { text in texts(content(activity)) }

    /** Signs in as the user does on the password screen (e-mail and organization come from the screens before). */
    protected fun signIn(email: String, org: String = "acme", password: String = "secret123") {
        val controller = Robolectric.buildActivity(PasswordLoginV2Activity::class.java,
            PasswordLoginV2Activity.newIntent(context, email, org, "", false)).setup()
        val activity = controller.get()
        val binding = DataBindingUtil.findBinding<V2ActivityPasswordLoginBinding>(content(activity))!!
        binding.viewModel!!.password.set(password)
        binding.viewModel!!.doSubmit()
        waitUntil("sign-in of $email") { PrefShareUtil.isLogin() && PrefShareUtil.getOrganizationName() == org }
        controller.pause().stop().destroy()
    }

    protected fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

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

    /** The texts of the shown text views under [root]. */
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

    /** Taps what the user taps to act on [text]: the view itself or the row around it. */
    protected fun tap(root: View, text: String, nth: Int = 1) {
        var v: View = viewWithText(root, text, nth)
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }
}
