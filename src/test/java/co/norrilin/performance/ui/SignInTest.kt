/*
 * Drives each sign-in step screen against the test server and checks where it leads and what it
 * saves. submitEmail types an address on the e-mail step and reports either the next screen's
 * intent or the not-registered message. The routing test uses it to cover the password, TFA
 * password, organisation-name, Google and Azure routes. The SSO tests submit the e-mail to the
 * login page's form outside the WebView and hand the resulting redirect to the WebView's client,
 * as a browser would. A finished sign-in ends at the bootstrap screen, with preferences holding an
 * access token that the server maps to the user.
 */
package co.norrilin.performance.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.SignIn.nextStarted
import co.norrilin.performance.SignIn.shownDialog
import co.norrilin.performance.SignIn.tap
import co.norrilin.performance.SignIn.texts
import co.norrilin.performance.SignIn.viewWithText
import co.norrilin.performance.SignIn.views
import co.norrilin.performance.ui.v2.auth.azure.AzureAuthActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.ui.v2.auth.google.GoogleAuthActivity
import co.norrilin.performance.ui.v2.auth.organizationname.OrgNameV2Activity
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Jobs 5, 6, 7, 9, 10 and 13: the e-mail, organisation, password and SSO sign-in steps. */
@Config(shadows = [SignIn.StartActivitiesShadow::class])
class SignInTest : AppTest() {

    /**
     * Builds the reified activity type, using the intent when one is given, and runs it to
     * resumed.
     */
    private inline fun <reified A : Activity> open(intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(A::class.java) else Robolectric.buildActivity(A::class.java, intent)).setup().get()

    private fun userId(email: String, org: String) =
        server.store.users.first { it.email == email && server.store.org(it.orgId).name == org }.id

    /** Types the e-mail on the e-mail step and taps Next; the intent of the screen it leads to, or null. */
    private fun submitEmail(email: String): Pair<EmailLoginV2Activity, Intent?> {
        val screen = open<EmailLoginV2Activity>()
        screen.views<EditText>().first().setText(email)
        screen.viewWithText("Next").performClick()
        var next: Intent? = null
        // Waits, with a limit of 5_000, until a screen is started or the not-registered text
        // shows. nextStartedActivity removes the intent it returns, so that intent is kept in
        // next.
        waitUntil("an answer to $email", 5_000) {
            next = shadowOf(screen).nextStartedActivity
            next != null || screen.texts().any { it.contains("not registered") }
        }
        // next is null when the address is not registered.
        return screen to next
    }

    @Test
    fun emailStepRoutesByLoginType() {
        val password = submitEmail("dan@acme.test").second!!
        assertEquals(PasswordLoginV2Activity::class.java.name, password.component!!.className)
        assertEquals("acme", password.getStringExtra("org_name"))
        // The default of true makes a missing extra fail; this organisation does not use TFA.
        assertFalse(password.getBooleanExtra("use_tfa", true))

        val tfa = submitEmail("gina@globex.test").second!!
        assertEquals(PasswordLoginV2Activity::class.java.name, tfa.component!!.className)
        assertEquals("globex", tfa.getStringExtra("org_name"))
        // Here the default is false, so only a true extra passes.
        assertTrue(tfa.getBooleanExtra("use_tfa", false))

        val several = submitEmail("sam@shared.test").second!!
        // An address in several organisations goes to the organisation-name step, carrying the
        // e-mail.
        assertEquals(OrgNameV2Activity::class.java.name, several.component!!.className)
        assertEquals("sam@shared.test", several.getStringExtra("email"))

        val google = submitEmail("ian@initech.test").second!!
        assertEquals(GoogleAuthActivity::class.java.name, google.component!!.className)
        // An SSO organisation gets its provider's login URL on the test server, under sso/google/
        // followed by the organisation name.
        assertTrue(google.getStringExtra("url")!!.startsWith(server.baseUrl + "sso/google/initech/login"))

        val azure = submitEmail("ada@umbrella.test").second!!
        assertEquals(AzureAuthActivity::class.java.name, azure.component!!.className)
        assertTrue(azure.getStringExtra("url")!!.startsWith(server.baseUrl + "sso/microsoft/umbrella/login"))

        // An unknown address starts nothing and shows the not-registered text.
        val (screen, none) = submitEmail("nobody@nowhere.test")
        assertNull(none)
        assertTrue(screen.texts().contains("This e-mail is not registered"))
    }

    @Test
    fun organisationNameStepForAnEmailInSeveralOrganisations() {
        val screen = open<OrgNameV2Activity>(OrgNameV2Activity.newIntent(context(), "sam@shared.test"))
        val name = screen.views<EditText>().first()

        name.setText("nope")
        screen.viewWithText("Next").performClick()
        waitUntil("wrong organisation answer") { screen.texts().contains("Wrong Organization Name") }
        // A wrong organisation name keeps the user on this screen.
        assertNull(shadowOf(screen).nextStartedActivity)

        name.setText("globex")
        screen.viewWithText("Next").performClick()
        val password = nextStarted(screen, PasswordLoginV2Activity::class.java)
        assertEquals("globex", password.getStringExtra("org_name"))
        assertEquals("sam@shared.test", password.getStringExtra("email"))
        // The TFA flag comes from the organisation chosen.
        assertTrue(password.getBooleanExtra("use_tfa", false))
    }

    @Test
    fun passwordStepSignsInAndRefusesWrongAnswers() {
        // An unknown organisation is refused before any sign-in.
        val wrongOrg = open<PasswordLoginV2Activity>(PasswordLoginV2Activity.newIntent(context(), "dan@acme.test", "nope", "", false))
        wrongOrg.views<EditText>().first().setText("secret123")
        wrongOrg.viewWithText("Sign In").performClick()
        waitUntil("wrong organisation answer") { wrongOrg.texts().contains("Organization not found") }
        assertFalse(PrefShareUtil.isLogin())

        val screen = open<PasswordLoginV2Activity>(PasswordLoginV2Activity.newIntent(context(), "dan@acme.test", "acme", "", false))
        val password = screen.views<EditText>().first()
        password.setText("wrong-one")
        screen.viewWithText("Sign In").performClick()
        // A wrong password shows a dialog, closed with its positive button before the retry.
        waitUntil("wrong password dialog") { shownDialog()?.texts()?.contains("Wrong Password") == true }
        assertFalse(PrefShareUtil.isLogin())
        shownDialog()!!.tap(android.R.id.button1)

        password.setText("secret123")
        screen.viewWithText("Sign In").performClick()
        nextStarted(screen, BootstrapActivity::class.java)
        // Success saves a session the server maps to this user, subscribes to notifications and
        // stores the organisation name.
        assertEquals(userId("dan@acme.test", "acme"), server.store.sessions[PrefShareUtil.getAccessToken()])
        assertTrue(PrefShareUtil.isSubscribeNotification)
        assertEquals("acme", PrefShareUtil.getOrganizationName())
    }

    /** What the WebView does on the stand-in SSO page: submit the e-mail and follow to the redirect it answers. */
    private fun ssoRedirect(loginUrl: String, email: String): String {
        val page = URL(loginUrl).readText()
        // Reads the form's action from the login page's HTML.
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Requests that action with the e-mail, URL-encoded, as a query parameter.
        val submit = URL(action + "?email=" + URLEncoder.encode(email, "UTF-8")).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302's Location, which carries the token, can be
        // returned.
        submit.instanceFollowRedirects = false
        assertEquals(302, submit.responseCode)
        return submit.getHeaderField("Location")
    }

    /** Opens the SSO screen the e-mail step leads to and lets its WebView reach the stand-in's redirect. */
    private fun ssoSignIn(email: String): Activity {
        val intent = submitEmail(email).second!!
        // The intent's target class decides which SSO screen to build.
        val screen: Activity = if (intent.component!!.className == GoogleAuthActivity::class.java.name) open<GoogleAuthActivity>(intent)
            else open<AzureAuthActivity>(intent)
        val webView = screen.views<WebView>().first()
        val loginUrl = shadowOf(webView).lastLoadedUrl
        // The screen loads exactly the URL the e-mail step passed.
        assertEquals(intent.getStringExtra("url"), loginUrl)
        val client = shadowOf(webView).webViewClient
        // The shadowed WebView fetches nothing, so the client is called directly: first for the
        // login page, then for the redirect, which the screen reads to sign in.
        client.onPageCommitVisible(webView, loginUrl)
        client.onPageCommitVisible(webView, ssoRedirect(loginUrl, email))
        return screen
    }

    @Test
    fun googleSignInUsesTheRedirectToken() {
        val deactivated = ssoSignIn("old@initech.test")
        // A deactivated SSO user gets a Sign In Failed dialog; its positive button sends the user
        // back to the e-mail step.
        waitUntil("deactivated answer") { shownDialog()?.texts()?.contains("Sign In Failed") == true }
        assertFalse(PrefShareUtil.isLogin())
        shownDialog()!!.tap(android.R.id.button1)
        nextStarted(deactivated, EmailLoginV2Activity::class.java)

        val screen = ssoSignIn("ian@initech.test")
        nextStarted(screen, BootstrapActivity::class.java)
        assertEquals(userId("ian@initech.test", "initech"), server.store.sessions[PrefShareUtil.getAccessToken()])
        assertEquals("initech", PrefShareUtil.getOrganizationName())
        // SSO sign-in also saves the current user's id.
        assertEquals(userId("ian@initech.test", "initech"), PrefShareUtil.getCurrentUserId())
    }

    @Test
    fun azureSignInUsesTheRedirectToken() {
        val screen = ssoSignIn("ada@umbrella.test")
        nextStarted(screen, BootstrapActivity::class.java)
        assertEquals(userId("ada@umbrella.test", "umbrella"), server.store.sessions[PrefShareUtil.getAccessToken()])
        assertEquals("umbrella", PrefShareUtil.getOrganizationName())
    }

    @Test
    fun requestTrialOpensTheBrowser() {
        val screen = open<OrgNameV2Activity>(OrgNameV2Activity.newIntent(context(), "someone@new.test"))
        // Request a trial hands its sign-up address to a browser through ACTION_VIEW.
        screen.viewWithText("Request a trial").performClick()
        val browse = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(Uri.parse("http://mailinglist.example/subscribe/post?u=YOUR_LIST_USER_ID&id=YOUR_LIST_ID"), browse.data)
    }

    /**
     * The Robolectric application, used as the Context for each newIntent call.
     */
    private fun context() = RuntimeEnvironment.getApplication()
}
