/*
 * Exercises MainActivity's menu tab (index 3) and colleagues tab (index 4) for seeded accounts. It
 * covers the menu contents, viewing profiles, colleague search, the support email intent, logout
 * and a session that expires on the server. Each test signs in, builds the activity on the wanted
 * tab and waits for a known text before acting. Where the app starts another screen, the test
 * checks the started intent and builds that activity from it. Session, push and login state are
 * checked on both the stub server store and PrefShareUtil, so these reads only make sense after
 * sign-in.
 */
package co.norrilin.performance.user

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.ui.main.ColleaguesActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 56, 57, 58, 67, 68 (password organization) and 69, from MainActivity's menu and colleagues tabs. */
class MenuProfileTest : AppTest() {

    /**
     * newIntent's second argument picks the tab; the third is false in every use here.
     */
    private fun openTab(tab: Int): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, tab, false)).setup().get()

    /**
     * The cast throws if no dialog was shown or the latest one is not an AppCompat AlertDialog.
     */
    private fun clickDialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(which).performClick()
    }

    @Test
    fun menuShowsNameRoleAndVersion() {
        SignIn.withPassword("maria@acme.test")
        val main = openTab(3)
        waitForText(main, "Head of Sales")
        // texts is read once, after the awaited text appears, so every later assertion checks the
        // same snapshot.
        val shown = texts(content(main))
        assertTrue(shown.toString(), "Maria Manager" in shown)
        assertTrue(shown.toString(), "Version 1.0 1" in shown)
        // Maria holds one position only, so no role to switch to
        assertFalse(shown.toString(), "Switch Role" in shown)
        assertTrue(shown.toString(), "Change Password" in shown && "Logout" in shown)
    }

    @Test
    fun viewOwnProfileFromMenuShowsManagerValuesAndGoals() {
        SignIn.withPassword("dan@acme.test")
        val main = openTab(3)
        waitForText(main, "Dan Report")
        tap(content(main), "View Profile")
        val intent = startedFrom(main)
        assertEquals(UserProfileActivity::class.java.name, intent.component?.className)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        // Goals are awaited before texts are read, so the other assertions see the fully loaded
        // profile.
        waitForText(profile, "Close 20 new accounts")   // current goals
        val shown = texts(content(profile))
        assertTrue(shown.toString(), "Dan Report" in shown)
        assertTrue(shown.toString(), "Sales Executive" in shown)
        assertFalse(shown.toString(), "No Manager" in shown)     // Maria's avatar instead
        assertTrue(shown.toString(), "Teamwork" in shown)        // value received from Maria
    }

    @Test
    fun browseAndSearchColleaguesThenOpenOne() {
        SignIn.withPassword("maria@acme.test")
        val main = openTab(4)
        waitForText(main, "Rita Report")
        val all = texts(content(main))
        assertTrue(all.toString(), "Dan Report" in all && "Sam Shared" in all)
        // The colleagues list holds both other accounts but not the one signed in.
        assertFalse("the signed-in user is left out", "Maria Manager" in all)

        val search = main.findViewById<EditText>(co.norrilin.performance.R.id.search)!!
        search.setText("rita")
        // The wait needs the match shown and a non-match gone, so it cannot pass on the unfiltered
        // list.
        waitUntil("the search result") { texts(content(main)).let { "Rita Report" in it && "Dan Report" !in it } }

        tap(content(main), "Rita Report")
        val intent = startedFrom(main)
        assertEquals(UserProfileActivity::class.java.name, intent.component?.className)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        waitForText(profile, "Account Manager")
        assertTrue("Rita Report" in texts(content(profile)))
    }

    @Test
    fun colleaguesFromMenuOpensColleaguesScreen() {
        SignIn.withPassword("maria@acme.test")
        val main = openTab(3)
        waitForText(main, "Colleagues")
        viewWithText(content(main), "Colleagues").performClick()
        val intent = startedFrom(main)
        assertEquals(ColleaguesActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(ColleaguesActivity::class.java, intent).setup().get()
        waitForText(screen, "Dan Report")
    }

    @Test
    fun supportOpensAnEmailToSupport() {
        SignIn.withPassword("maria@acme.test")
        val main = openTab(3)
        waitForText(main, "Support")
        viewWithText(content(main), "Support").performClick()
        val chooser = startedFrom(main)
        // The email is wrapped in a chooser, so the real intent is taken from its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // For a mailto URI the scheme-specific part is the address.
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("support@mail.example", email.data!!.schemeSpecificPart)
    }

    @Test
    fun logoutEndsTheSessionAndOpensOnboarding() {
        SignIn.withPassword("maria@acme.test")
        // The token is read before logout, so the server session can still be looked up after the
        // local login state is cleared.
        val token = PrefShareUtil.getAccessToken()
        assertTrue(server.store.sessions.containsKey(token))
        assertNotNull("subscribed to push", maria().pushToken)
        val main = openTab(3)
        waitForText(main, "Logout")
        viewWithText(content(main), "Logout").performClick()
        // Logout asks for confirmation, and the positive button confirms it.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitUntil("onboarding") {
            // nextStartedActivity removes each intent it returns, so every poll moves past earlier
            // starts until onboarding shows up.
            shadowOf(main).nextStartedActivity?.component?.className == OnboardingActivity::class.java.name
        }
        assertFalse("the server session is closed", server.store.sessions.containsKey(token))
        assertNull("unsubscribed from push", maria().pushToken)
        assertFalse(PrefShareUtil.isLogin())
        // What sign-out keeps: the e-mail and name of the last user
        assertEquals("maria@acme.test", PrefShareUtil.userEmail)
        assertEquals("Maria Manager", PrefShareUtil.userFullname)
        // -1 is what the prefs hold once no user is current, while the email and name stay.
        assertEquals(-1, PrefShareUtil.getCurrentUserId())
    }

    @Test
    fun expiredSessionForcesLogout() {
        SignIn.withPassword("dan@acme.test")
        val main = openTab(3)
        waitForText(main, "Dan Report")
        // The session ends on the server side; the next call a screen makes answers 401
        server.store.sessions.clear()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(context, UserProfileActivity::class.java).putExtra("user_id", PrefShareUtil.getCurrentUserId())).setup().get()
        var dialog: android.app.AlertDialog? = null
        waitUntil("the session-expired dialog") {
            // Unlike clickDialogButton, this looks for the framework android.app.AlertDialog and
            // takes the last one still showing.
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().lastOrNull { it.isShowing }
            dialog != null
        }
        assertFalse("not cancelable", shadowOf(dialog!!).isCancelable)
        assertEquals("Logout", dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Either screen may handle the 401, so both are checked. peekNextStartedActivity leaves
        // the queue unchanged between polls.
        val screens = listOf(main, profile)
        waitUntil("onboarding") {
            screens.any { shadowOf(it).peekNextStartedActivity()?.component?.className == OnboardingActivity::class.java.name }
        }
        assertFalse(PrefShareUtil.isLogin())
        assertTrue(screens.any { it.isFinishing })
    }

    private fun maria() = server.store.users.first { it.email == "maria@acme.test" }
}
