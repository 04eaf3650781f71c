package co.norrilin.performance

import android.app.Activity
import android.app.Dialog
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation

/** Sign-in through the app's own screens, and small view helpers for tests that act as the user. */
object SignIn {

    /**
     * Signs in on the password screen (organisation without two-factor) as the user does and returns the access
     * token the server issued. The app is then in the state the launcher routes to home from.
     */
    fun withPassword(email: String, org: String = "acme", password: String = "secret123"): String {
        val context = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(PasswordLoginV2Activity::class.java,
            PasswordLoginV2Activity.newIntent(context, email, org, "", false)).setup().get()
        screen.views<EditText>().first().setText(password)
        screen.viewWithText("Sign In").performClick()
        // the screen stores the organisation name, then restarts the launcher in a new task
        AppTest.waitUntil("signed in as $email") { PrefShareUtil.isLogin() && PrefShareUtil.getOrganizationName() == org }
        drainStarted(screen)
        return PrefShareUtil.getAccessToken()!!
    }

    /**
     * Records the activities started through android.app.TaskStackBuilder (Context.startActivitiesAsUser), which
     * Robolectric's own shadow leaves out: use with @Config(shadows = [SignIn.StartActivitiesShadow::class]).
     */
    @Implements(Instrumentation::class)
    class StartActivitiesShadow : ShadowInstrumentation() {
        @Implementation
        protected fun execStartActivitiesAsUser(who: Context?, contextThread: IBinder?, token: IBinder?, target: Activity?,
                                                intents: Array<Intent>?, options: Bundle?, userId: Int): Int {
            execStartActivities(who, contextThread, token, target, intents, options)
            return 0
        }
    }

    /** Waits for an activity of class [cls] to be started (Robolectric hands them back latest first; others met are dropped). */
    fun nextStarted(from: Activity, cls: Class<out Activity>): Intent {
        var found: Intent? = null
        AppTest.waitUntil("${cls.simpleName} started") {
            var i = shadowOf(from).nextStartedActivity
            while (i != null && i.component?.className != cls.name) i = shadowOf(from).nextStartedActivity
            found = i
            i != null
        }
        return found!!
    }

    /** Forgets the activities started so far. */
    fun drainStarted(from: Activity) {
        while (shadowOf(from).nextStartedActivity != null) { }
    }

    fun <T : View> View.descendants(cls: Class<T>): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            if (cls.isInstance(v)) out += cls.cast(v)!!
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    inline fun <reified T : View> Activity.views(): List<T> = window.decorView.descendants(T::class.java)

    /** The texts of the activity's window, its snackbars included. */
    fun Activity.texts(): List<String> = window.decorView.descendants(TextView::class.java).map { it.text.toString() }

    /** The message of the snackbar the activity shows, if any. */
    fun Activity.snackbarText(): String? {
        val id = resources.getIdentifier("snackbar_text", "id", packageName)
        return window.decorView.descendants(TextView::class.java).lastOrNull { it.id == id }?.text?.toString()
    }

    /** The row (the nearest clickable view) holding [text], as the user taps it. */
    fun Activity.rowWithText(text: String): View {
        var v: View = viewWithText(text)
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: throw AssertionError("\"$text\" is not in a clickable row")
        return v
    }

    fun Activity.viewWithText(text: String): View = window.decorView.descendants(TextView::class.java)
        .firstOrNull { it.text.toString() == text } ?: throw AssertionError("no view with text \"$text\" in ${texts()}")

    /** The dialog shown last, if it is still showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Taps the dialog's positive (button1) or negative (button2) button. */
    fun Dialog.tap(button: Int) = findViewById<View>(button)!!.performClick()

    fun Dialog.texts(): List<String> = window!!.decorView.descendants(TextView::class.java).map { it.text.toString() }
}
