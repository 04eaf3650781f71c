/*
 * Follows the forgotten-password path from the e-mail step to a new password. It also checks the
 * rules the create-password screen applies before sending anything. Forgot Password asks the
 * server for an activation token, and the test reads that token from the store and types it on the
 * activation screen. That screen leads on to creating a password and then to the bootstrap screen,
 * signed in. One test changes a user's state in the store and restores it in a finally block.
 */
package co.norrilin.performance.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn.nextStarted
import co.norrilin.performance.SignIn.shownDialog
import co.norrilin.performance.SignIn.snackbarText
import co.norrilin.performance.SignIn.viewWithText
import co.norrilin.performance.SignIn.views
import co.norrilin.performance.ui.auth.ActivationActivity
import co.norrilin.performance.ui.auth.createpassword.CreatePasswordActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 11 and 12: forgot password, the code sent by e-mail, then a new password that signs the user in. */
class PasswordResetTest : AppTest() {

    /**
     * A getter, so each use reads the user from the store again, including after the server has
     * changed the password.
     */
    private val rita get() = server.store.users.first { it.email == "rita@acme.test" }

    /** Rita's password screen, reached from the e-mail screen as the user does. */
    private fun ritasPasswordScreen(): PasswordLoginV2Activity {
        val email = Robolectric.buildActivity(EmailLoginV2Activity::class.java).setup().get()
        email.views<EditText>().first().setText("rita@acme.test")
        // The e-mail step resolves the organisation and passes it on in the intent it starts.
        email.viewWithText("Next").performClick()
        return Robolectric.buildActivity(PasswordLoginV2Activity::class.java,
            nextStarted(email, PasswordLoginV2Activity::class.java)).setup().get()
    }

    @Test
    fun forgotPasswordThenCreateANewOneAndLandSignedIn() {
        val password = ritasPasswordScreen()

        val forgot = password.viewWithText("Forgot Password?")
        // The link is shown for this user before it is tapped.
        assertEquals(View.VISIBLE, forgot.visibility)
        forgot.performClick()
        val activationIntent = nextStarted(password, ActivationActivity::class.java)
        // The token the reset request stored for this user; !! fails the test if none was sent.
        val sent = server.store.activationTokens[rita.id]!!

        val activation = Robolectric.buildActivity(ActivationActivity::class.java, activationIntent).setup().get()
        activation.views<EditText>().first().setText(sent)
        activation.viewWithText("Submit").performClick()
        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java,
            nextStarted(activation, CreatePasswordActivity::class.java)).setup().get()

        // The screen's two EditTexts in order: the new password, then its confirmation.
        val (newPassword, confirm) = create.views<EditText>()
        newPassword.setText("Fresh2025")
        confirm.setText("Fresh2025")
        create.viewWithText("Submit").performClick()
        nextStarted(create, BootstrapActivity::class.java)
        // The server stored the new password, and the saved access token maps to this user's
        // session.
        assertEquals("Fresh2025", rita.password)
        assertEquals(rita.id, server.store.sessions[PrefShareUtil.getAccessToken()])
        assertEquals("acme", PrefShareUtil.getOrganizationName())
    }

    /** A refused reset request shows why, and its wait dialog closes so the user can go on. */
    @Test
    fun refusedResetRequestClosesItsWaitDialog() {
        val password = ritasPasswordScreen()
        // Deactivated after the screen opened, so only the reset request meets the new state.
        rita.state = "inactive"
        try {
            password.viewWithText("Forgot Password?").performClick()
            waitUntil("the refusal") { password.snackbarText() == "Your account had been deactivated" }
            // The wait dialog the request showed must be gone.
            assertEquals(null, shownDialog())
        } finally {
            // Runs even if the checks above fail, so the user is active again afterwards.
            rita.state = "active"
        }
    }

    @Test
    fun newPasswordRulesAreEnforcedBeforeAnythingIsSent() {
        // getValue throws if the pending user has no activation token.
        val token = server.store.activationTokens.getValue(server.store.users.first { it.email == "new@acme.test" }.id)
        // Built directly with org_name, email and token extras, as the activation step would pass
        // them on.
        val intent = android.content.Intent(context, CreatePasswordActivity::class.java)
            .putExtra("org_name", "acme").putExtra("email", "new@acme.test").putExtra("token", token)
        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java, intent).setup().get()
        val (newPassword, confirm) = create.views<EditText>()
        val submit = create.viewWithText("Submit")

        // Each entry is the typed password, its confirmation, and the snackbar text expected. The
        // rules run in order: length, uppercase, digit, then match. For example, Short1 has 6
        // characters, under the minimum of 8.
        for ((typed, again, refusal) in listOf(
            Triple("Short1", "Short1", "Minimum 8 characters"),
            Triple("lowercase1", "lowercase1", "Password must contain at least one uppercase character"),
            Triple("NoDigitsHere", "NoDigitsHere", "Password must contain at least one digit character"),
            Triple("Matching1", "Matching2", "Password not match"))) {
            newPassword.setText(typed)
            confirm.setText(again)
            submit.performClick()
            waitUntil("\"$refusal\" for $typed/$again") { create.snackbarText() == refusal }
        }
        val user = server.store.users.first { it.email == "new@acme.test" }
        // None of the refused tries reached the server: no password is set, the account is still
        // pending, nobody is signed in, and no screen was started.
        assertEquals(null, user.password)
        assertEquals("pending", user.state)
        assertFalse(PrefShareUtil.isLogin())
        shadowOf(create).nextStartedActivity.let { assertEquals(null, it) }

        newPassword.setText("Welcome123")
        confirm.setText("Welcome123")
        submit.performClick()
        nextStarted(create, BootstrapActivity::class.java)
        // A valid password is stored and activates the account.
        assertEquals("Welcome123", user.password)
        assertEquals("active", user.state)
    }
}
