/*
 * Launches the app's entry screens and checks which screen each one starts, with which extras. The
 * bootstrap screen routes by sign-in state and by push or culture extras. The deep-link screen
 * routes by sign-in state alone. The onboarding screen pages toward the e-mail sign-in and warns
 * on a rooted build. Sign-in comes from SignIn.withPassword, which leaves a session that
 * PrefShareUtil reads, and started intents are read off the Robolectric shadow of the screen that
 * started them.
 */
package co.norrilin.performance.ui

import android.content.Intent
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.SignIn.nextStarted
import co.norrilin.performance.SignIn.shownDialog
import co.norrilin.performance.SignIn.tap
import co.norrilin.performance.SignIn.texts
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * Applies SignIn's StartActivitiesShadow to every test in this class whenever these screens start
 * activities.
 */
@Config(shadows = [SignIn.StartActivitiesShadow::class])
class LaunchTest : AppTest() {

    @Test
    fun loggedOutLaunchOpensOnboarding() {
        // setup takes the launcher through create, start and resume, where it picks the next
        // screen.
        val launcher = Robolectric.buildActivity(BootstrapActivity::class.java).setup().get()
        val next = startedFrom(launcher)
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // The README's start command shows what this first screen holds.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        println("First screen (${onboarding.javaClass.simpleName}): " + onboarding.texts().filter { it.isNotBlank() })
    }

    @Test
    fun loggedInLaunchRefreshesConfigThenOpensHome() {
        SignIn.withPassword("dan@acme.test")
        // The name is changed on the server after sign-in, so finding it in preferences later
        // shows the launcher fetched fresh config instead of reusing the sign-in data.
        server.store.users.first { it.email == "dan@acme.test" }.name = "Dan Renamed"
        val launcher = Robolectric.buildActivity(BootstrapActivity::class.java).setup().get()
        val home = nextStarted(launcher, MainActivity::class.java)
        // Home opens on page 0; the default of -1 makes a missing extra fail.
        assertEquals(0, home.getIntExtra(MainActivity.EXTRA_MAIN_PAGE, -1))
        // the home screen opens only after the config call, whose user data the app stored
        assertEquals("Dan Renamed", PrefShareUtil.userFullname)
    }

    @Test
    fun pushExtrasAndCultureLaunchOpenTheirStacks() {
        SignIn.withPassword("dan@acme.test")
        val goal = server.store.objectives.first { it.name == "Close 20 new accounts" }

        // A push carries type, id and message extras, with the id sent as text.
        val push = Intent(context, BootstrapActivity::class.java)
            .putExtra("type", "objective").putExtra("id", goal.id.toString()).putExtra("message", "Maria commented")
        val fromPush = Robolectric.buildActivity(BootstrapActivity::class.java, push).setup().get()
        // Waits until the launcher has started something before draining its started intents.
        waitUntil("push stack") { shadowOf(fromPush).peekNextStartedActivity() != null }
        // Robolectric hands started activities back last first: reversed, the stack from the bottom
        val pushStack = mutableListOf<Intent>()
        // Each started intent is inserted at the front, and break ends the loop once none is left.
        while (true) pushStack.add(0, shadowOf(fromPush).nextStartedActivity ?: break)
        assertEquals(listOf(MainActivity::class.java.name, DetailTaskActivity::class.java.name), pushStack.map { it.component!!.className })
        // The home screen under the task opens on its page 2.
        assertEquals(2, pushStack[0].getIntExtra(MainActivity.EXTRA_MAIN_PAGE, -1))
        // Any extra key passes whose value equals goal.id, so the key name is left unchecked. The
        // text id from the push must arrive as a value equal to the id itself.
        assertTrue(pushStack[1].extras!!.keySet().any { pushStack[1].extras!!.get(it) == goal.id })

        // from_culture set to create_goal leads to goal creation over the home screen.
        val culture = Intent(context, BootstrapActivity::class.java).putExtra("from_culture", "create_goal")
        val fromCulture = Robolectric.buildActivity(BootstrapActivity::class.java, culture).setup().get()
        waitUntil("culture stack") { shadowOf(fromCulture).peekNextStartedActivity() != null }
        val cultureStack = mutableListOf<String>()
        while (true) cultureStack.add(0, (shadowOf(fromCulture).nextStartedActivity ?: break).component!!.className)
        assertEquals(listOf(MainActivity::class.java.name, CreateGoalActivity::class.java.name), cultureStack)
    }

    @Test
    fun deepLinkOpensOnboardingLoggedOutAndHomeLoggedIn() {
        val loggedOut = Robolectric.buildActivity(DeepLinkingActivity::class.java).setup().get()
        // Signed out, the deep link starts onboarding and finishes itself.
        assertEquals(OnboardingActivity::class.java.name, startedFrom(loggedOut).component?.className)
        assertTrue(loggedOut.isFinishing)

        SignIn.withPassword("rita@acme.test")
        val link = Robolectric.buildActivity(DeepLinkingActivity::class.java).setup().get()
        // Signed in, the same deep link starts the home screen.
        assertEquals(MainActivity::class.java.name, startedFrom(link).component?.className)
    }

    @Test
    fun onboardingPagesLeadToSignIn() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val next = onboarding.binding.nextButton
        // Three taps take the pager from page 0 to page 3, its last, where Next is disabled.
        repeat(3) { next.performClick(); waitUntil("page turned") { true } }
        assertEquals(3, onboarding.binding.viewPager.currentItem)
        assertFalse(onboarding.binding.nextButton.isEnabled)
        onboarding.binding.signIn.performClick()
        // Sign in goes to the e-mail step and finishes onboarding.
        assertEquals(EmailLoginV2Activity::class.java.name, startedFrom(onboarding).component?.className)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun rootedDeviceWarningKeepsYesAndClosesOnNo() {
        // With test-keys in the build tags, onboarding treats the device as rooted.
        ShadowBuild.setTags("release-keys,test-keys")
        val first = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val warning = shownDialog()!!
        assertTrue(warning.texts().toString(), warning.texts().contains("Your device is rooted"))
        // button2 is the dialog's negative button: it closes onboarding and records nothing.
        warning.tap(android.R.id.button2)
        waitUntil("onboarding closed") { first.isFinishing }
        assertFalse(PrefShareUtil.isHasShowWarningRoot)

        val second = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val again = shownDialog()!!
        // button1, the positive button, keeps onboarding open and stores that the warning was
        // accepted.
        again.tap(android.R.id.button1)
        waitUntil("warning accepted") { PrefShareUtil.isHasShowWarningRoot }
        assertFalse(second.isFinishing)

        val third = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Once the warning is accepted, later launches show no dialog.
        assertEquals(null, shownDialog())
        assertFalse(third.isFinishing)
    }
}
