/*
 * Walks the two-factor sign-in of an organisation that requires it, against the test server. The
 * flow runs from the password step through picking a phone and a delivery method to entering the
 * code. Each screen is built from the intent its predecessor started, as returned by nextStarted,
 * so the tests follow the real hand-offs and their extras. sentCode reads the code the server
 * issued, which lets the tests type a wrong code first and then the right one. Verification ends
 * at the bootstrap screen with both a session and a provision token stored.
 */
package co.norrilin.performance.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.SignIn.nextStarted
import co.norrilin.performance.SignIn.rowWithText
import co.norrilin.performance.SignIn.shownDialog
import co.norrilin.performance.SignIn.tap
import co.norrilin.performance.SignIn.texts
import co.norrilin.performance.SignIn.viewWithText
import co.norrilin.performance.SignIn.views
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.ui.v2.auth.verificationmethod.VerificationMethodActivity
import co.norrilin.performance.ui.v2.auth.verificationphone.VerificationPhoneActivity
import co.norrilin.performance.ui.v2.auth.verificationtoken.VerificationTokenActivity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 8: two-factor sign-in of an organisation with TFA on (globex). */
@Config(shadows = [SignIn.StartActivitiesShadow::class])
class OtpTest : AppTest() {

    /**
     * One e-mail can belong to several organisations, so the user is matched on organisation name
     * as well.
     */
    private fun user(email: String) = server.store.users.first { it.email == email && server.store.org(it.orgId).name == "globex" }

    /** The password step of [email]; the verification screen it leads to. */
    private fun signInWithPassword(email: String, next: Class<out android.app.Activity>): Intent {
        // The last argument turns TFA on, so this step leads to verification; with it false, the
        // same step signs straight in.
        val screen = Robolectric.buildActivity(PasswordLoginV2Activity::class.java,
            PasswordLoginV2Activity.newIntent(context, email, "globex", "", true)).setup().get()
        // The password field is the screen's first EditText.
        screen.views<EditText>().first().setText("secret123")
        screen.viewWithText("Sign In").performClick()
        // Returns the started intent and checks that it targets next. Which verification screen
        // follows depends on the user's phones, as the tests below show.
        return nextStarted(screen, next)
    }

    private fun sentCode(email: String): String? {
        val id = user(email).id
        // otps is keyed by the pending token and userTokens maps that token to a user id. The
        // result is null while no code has been sent to this user.
        return server.store.otps.entries.firstOrNull { server.store.userTokens[it.key] == id }?.value
    }

    @Test
    fun pickPhoneAndSmsThenEnterTheCode() {
        val phones = Robolectric.buildActivity(VerificationPhoneActivity::class.java,
            signInWithPassword("gina@globex.test", VerificationPhoneActivity::class.java)).setup().get()
        // Past the password but not yet verified, the user is not signed in.
        assertFalse(PrefShareUtil.isLogin())
        phones.rowWithText("+6281200000002").performClick()
        val methodIntent = nextStarted(phones, VerificationMethodActivity::class.java)

        val methods = Robolectric.buildActivity(VerificationMethodActivity::class.java, methodIntent).setup().get()
        methods.rowWithText("Through SMS to").performClick()
        val tokenIntent = nextStarted(methods, VerificationTokenActivity::class.java)
        // The method screen passes its choice on as an OtpRequestBody under auth_request.
        val request = tokenIntent.getParcelableExtra<OtpRequestBody>("auth_request")!!
        assertEquals("sms", request.methodName)
        // phoneId is the picked phone's id, carried as text.
        assertEquals("2", request.phoneId)
        val first = sentCode("gina@globex.test")!!

        val token = Robolectric.buildActivity(VerificationTokenActivity::class.java, tokenIntent).setup().get()
        val code = token.views<EditText>().first()
        val incorrect = token.viewWithText("Incorrect code, please try again")
        assertEquals(View.GONE, incorrect.visibility)
        // Types a code sure to differ from the sent one: 999998 if the sent code is 999999,
        // otherwise 999999.
        code.setText(if (first == "999999") "999998" else "999999")
        token.viewWithText("Verify").performClick()
        // The error label goes from GONE to VISIBLE and no session is created.
        waitUntil("incorrect code shown") { incorrect.visibility == View.VISIBLE }
        assertFalse(PrefShareUtil.isLogin())

        // a new code can be asked for only after 30 s
        val resend = token.findViewById<View>(co.norrilin.performance.R.id.tvDidntReceiveVerificationToken)!!
        // A resend within the first 30 s, once the main looper's pending work has run, leaves the
        // code unchanged.
        resend.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(first, sentCode("gina@globex.test"))
        // Moving the looper's clock on by 31 s passes the 30 s wait, and the resend label then
        // reads Request new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(token.texts().contains("Request new code"))
        resend.performClick()
        // The second resend issues a different code.
        waitUntil("a new code sent") { sentCode("gina@globex.test") != first }

        code.setText(sentCode("gina@globex.test"))
        token.viewWithText("Verify").performClick()
        nextStarted(token, BootstrapActivity::class.java)
        // Both the saved access token and the saved provision token map to this user on the
        // server.
        assertEquals(user("gina@globex.test").id, server.store.sessions[PrefShareUtil.getAccessToken()])
        assertEquals(user("gina@globex.test").id, server.store.provisions[PrefShareUtil.provisionToken])
    }

    @Test
    fun userWithNoPhoneGoesOnToTheMethodScreen() {
        // With no phone on file, the phone step is skipped.
        user("sam@shared.test").phones.clear()
        signInWithPassword("sam@shared.test", VerificationMethodActivity::class.java)
    }

    @Test
    fun whatsappFailureFallsBackToSmsAndDisablesWhatsapp() {
        // The user's only phone is marked as not on WhatsApp, so the server fails a WhatsApp
        // request.
        user("sam@shared.test").phones.single().onWhatsapp = false
        val methodIntent = signInWithPassword("sam@shared.test", VerificationMethodActivity::class.java)
        val methods = Robolectric.buildActivity(VerificationMethodActivity::class.java, methodIntent).setup().get()
        methods.rowWithText("Through Whatsapp to").performClick()

        val tokenIntent = nextStarted(methods, VerificationTokenActivity::class.java)
        // The failure travels as an extra, the request has already switched to SMS, and a code has
        // been sent.
        assertTrue(tokenIntent.getBooleanExtra("is_whatsapp_failed", false))
        assertEquals("sms", tokenIntent.getParcelableExtra<OtpRequestBody>("auth_request")!!.methodName)
        assertTrue(sentCode("sam@shared.test") != null)
        // Preferences now list this phone's id among those with WhatsApp disabled.
        assertEquals(arrayListOf(3), PrefShareUtil.whatsappDisableId)

        Robolectric.buildActivity(VerificationTokenActivity::class.java, tokenIntent).setup()
        // On opening, the token screen shows the WhatsApp failure in a dialog.
        assertTrue(shownDialog()!!.texts().any { it.startsWith("OTP through WhatsApp failed") })
        shownDialog()!!.dismiss()

        // back on the method screen, WhatsApp can no longer be chosen
        val again = Robolectric.buildActivity(VerificationMethodActivity::class.java, methodIntent).setup().get()
        // Walks from the label up through its parents; none may respond to clicks, so neither the
        // label nor any row around it can be chosen.
        val whatsapp = generateSequence(again.viewWithText("Through Whatsapp to")) { it.parent as? View }
        assertTrue(whatsapp.none { it.hasOnClickListeners() })
        // The SMS row is still offered.
        again.rowWithText("Through SMS to")
    }
}
