package co.norrilin.performance.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import co.norrilin.performance.AppTest
import co.norrilin.performance.databinding.V2ActivityPasswordLoginBinding
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.stub.User
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import android.content.Intent
import android.os.Looper
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * A test class whose tests run as one signed-in user. The first test signs in through the password
 * screen; Robolectric clears the preferences between tests, so later tests restore that session as
 * the SSO screens do (store the server's token, then the app's auth and config calls).
 */
abstract class SignedInTest(private val email: String, private val org: String = "acme") : AppTest() {

    protected val context: Context get() = RuntimeEnvironment.getApplication()
    protected val me: User get() = server.store.users.first { it.email == email && server.store.org(it.orgId).name == org }

    @Before
    fun signIn() {
        val token = tokens[javaClass.name]
        if (token == null) {
            val login = Robolectric.buildActivity(PasswordLoginV2Activity::class.java,
                    PasswordLoginV2Activity.newIntent(context, email, org, "", false)).setup().get()
            val vm = bindingOf<V2ActivityPasswordLoginBinding>(login).viewModel!!
            vm.password.set("secret123")
            vm.doSubmit()
            // The screen stores the organisation just before it restarts the app at the launcher (startActivities,
            // which Robolectric does not record as a started activity)
            waitUntil("the sign-in of $email") { PrefShareUtil.getOrganizationName() == org && PrefShareUtil.isLogin() }
            tokens[javaClass.name] = PrefShareUtil.getAccessToken()!!
        } else {
            PrefShareUtil.putAccessToken(token)
            PrefShareUtil.putOrganizationName(org)
            CommonProvider.getAuth().blockingFirst()
            CommonProvider.getUpdateConfig().blockingFirst()
        }
    }

    /** Like waitFor, but lets the main looper's clock move on (animations, debounces, delayed posts). */
    protected fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The activity the app started next from [from]. */
    protected fun startedFrom(from: Activity): Intent {
        var intent: Intent? = null
        waitUntil("an activity started from ${from.javaClass.simpleName}") { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    protected fun <T : ViewDataBinding> bindingOf(activity: Activity): T =
            DataBindingUtil.getBinding<T>(activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** Views under [root] (depth first) that match [test]. */
    protected fun views(root: View, test: (View) -> Boolean): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (test(v)) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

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

    companion object {
        private val tokens = mutableMapOf<String, String>()
    }
}
