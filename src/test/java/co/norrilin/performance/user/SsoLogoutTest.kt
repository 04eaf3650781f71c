/*
 * Checks that signing out of an organisation that signs in through Google or Azure also signs out
 * at the provider. Each test first signs in through the provider's auth screen with `ssoSignIn`.
 * It then confirms Logout from the main menu with `logoutFromMenu`. Last, `finishLogout` checks
 * the provider logout screen: it must open with the user already signed out, its page must load,
 * and it must hand over to e-mail login. The tests then check that the server no longer holds the
 * session token.
 */
package co.norrilin.performance.user

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import co.norrilin.performance.AppTest
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.v2.auth.azure.AzureAuthActivity
import co.norrilin.performance.ui.v2.auth.azure.AzureLogoutActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.ui.v2.auth.google.GoogleAuthActivity
import co.norrilin.performance.ui.v2.auth.google.GoogleLogoutActivity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Job 68 for the SSO organizations: logging out goes through the provider's logout page. */
class SsoLogoutTest : AppTest() {

    /**
     * Searches the activity's content view depth first and returns the first WebView it meets; the
     * `!!` makes the test fail at once when there is none.
     */
    private fun webViewOf(activity: Activity): WebView {
        // A view that is itself a WebView is returned; otherwise each child of a ViewGroup is
        // searched in order, and a plain view gives null.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(content(activity))!!
    }

    /** What the web view does with the provider's page: fetch it, and tell the app's client the page is shown. */
    private fun showPage(webView: WebView, url: String): Int {
        // Redirects are not followed, so a 3xx answer from the test server comes back as its own
        // status instead of the target page's.
        val status = (URL(url).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; responseCode }
        // Robolectric's WebView does not load pages, so the app's WebViewClient is told here that
        // the page is showing; this is where the app reacts to the URL.
        shadowOf(webView).webViewClient.onPageCommitVisible(webView, url)
        return status
    }

    /** Signs in on the provider's stand-in page as the web view would: submit the e-mail, land on the callback. */
    private fun ssoSignIn(activity: Activity, email: String, org: String) {
        val webView = webViewOf(activity)
        // The auth screen has put the provider's login URL into its web view, for example `baseUrl
        // + "sso/google/initech/login"`.
        val login = shadowOf(webView).lastLoadedUrl
        // Swaps the trailing `/login` for the authorize step, giving for example
        // `…/sso/google/initech/authorize?email=ian%40initech.test` (`@` is encoded as `%40`).
        val authorize = login.substringBeforeLast("/login") + "/authorize?email=" + URLEncoder.encode(email, "UTF-8")
        // The authorize step answers with a redirect; its Location header is the app's callback
        // URL, read without following it.
        val callback = (URL(authorize).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }
        showPage(webView, callback)
        // Sign-in is done only once the app has stored a login and the expected organisation name.
        waitUntil("SSO sign-in of $email") { PrefShareUtil.isLogin() && PrefShareUtil.getOrganizationName() == org }
    }

    private fun logoutFromMenu(): MainActivity {
        // Opens the main screen and waits for the Logout item before tapping it, then confirms
        // with the dialog's positive button.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 3, false)).setup().get()
        waitForText(main, "Logout")
        viewWithText(content(main), "Logout").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return main
    }

    private fun finishLogout(main: Activity, logoutClass: Class<out Activity>) {
        // The logout screen must be the next activity, and the local login must already be cleared
        // before the provider page is shown.
        val intent = startedFrom(main)
        assertEquals(logoutClass.name, intent.component?.className)
        assertFalse(PrefShareUtil.isLogin())
        val page = Robolectric.buildActivity(logoutClass, intent).setup().get()
        val webView = webViewOf(page)
        // The provider logout page that the screen loaded must answer 200 directly, not through a
        // redirect.
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals(200, showPage(webView, url))
        // Once the page shows, the logout screen hands over to e-mail login and finishes itself.
        val next = startedFrom(page)
        assertEquals(EmailLoginV2Activity::class.java.name, next.component?.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun googleOrganizationLogsOutThroughGoogleLogoutPage() {
        val login = Robolectric.buildActivity(GoogleAuthActivity::class.java,
            GoogleAuthActivity.newIntent(context, server.baseUrl + "sso/google/initech/login", "ian@initech.test")).setup().get()
        ssoSignIn(login, "ian@initech.test", "initech")
        // The token is read before logout clears it, so afterwards the test can check that the
        // server dropped that session.
        val token = PrefShareUtil.getAccessToken()
        val main = logoutFromMenu()
        finishLogout(main, GoogleLogoutActivity::class.java)
        assertFalse(server.store.sessions.containsKey(token))
    }

    @Test
    fun azureOrganizationLogsOutThroughAzureLogoutPage() {
        // Same flow as the Google test, through the Azure auth and logout screens.
        val login = Robolectric.buildActivity(AzureAuthActivity::class.java,
            AzureAuthActivity.newIntent(context, server.baseUrl + "sso/microsoft/umbrella/login", "ada@umbrella.test")).setup().get()
        ssoSignIn(login, "ada@umbrella.test", "umbrella")
        val token = PrefShareUtil.getAccessToken()
        val main = logoutFromMenu()
        finishLogout(main, AzureLogoutActivity::class.java)
        assertFalse(server.store.sessions.containsKey(token))
    }
}
