/*
 * Drives the change-password screen under Robolectric. Each test signs in a seeded account, opens
 * the screen from the main menu, fills the old, new and confirm fields and presses Save. A valid
 * change must reach the stub server's user record and close the screen. A table of bad inputs is
 * run through one open screen, and each case checks the inline error on the expected field and
 * that the stored password is unchanged.
 */
package co.norrilin.performance.user

import android.os.Looper
import android.widget.EditText
import co.norrilin.performance.AppTest
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.user.ChangePasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 65 and its password rules. */
class ChangePasswordTest : AppTest() {

    /**
     * Checks that the menu click started ChangePasswordActivity, then builds that activity from
     * the same intent so whatever the menu put in it reaches the screen.
     */
    private fun openFromMenu(): ChangePasswordActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 3, false)).setup().get()
        waitForText(main, "Change Password")
        viewWithText(content(main), "Change Password").performClick()
        val intent = startedFrom(main)
        assertEquals(ChangePasswordActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().visible().get()
    }

    /**
     * All three fields are overwritten on every call, so a case in the loop never inherits text
     * from the one before.
     */
    private fun ChangePasswordActivity.fill(old: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.etOldPasswordContent)!!.setText(old)
        findViewById<EditText>(R.id.etNewPasswordContent)!!.setText(new)
        findViewById<EditText>(R.id.etConfirmPasswordContent)!!.setText(confirm)
    }

    private fun ChangePasswordActivity.save() {
        // runCatching turns a failed lookup into false, so the wait keeps polling instead of
        // failing on the first try.
        waitUntil("the Save action") { runCatching { viewWithText(window.decorView, "Save") }.isSuccess }
        viewWithText(window.decorView, "Save").performClick()
        // Idling the main looper runs the work the click posted before the caller reads errors or
        // server state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when the field shows no error, which assertEquals then reports as a mismatch.
     */
    private fun ChangePasswordActivity.error(id: Int): String? = findViewById<EditText>(id)!!.error?.toString()

    private fun user(email: String) = server.store.users.first { it.email == email }

    @Test
    fun changePasswordFromMenu() {
        SignIn.withPassword("rita@acme.test")
        val screen = openFromMenu()
        screen.fill("secret123", "Better2024", "Better2024")
        screen.save()
        // Reads the server's store directly, so it proves the request was sent and not only that
        // the UI changed.
        waitUntil("the new password on the server") { user("rita@acme.test").password == "Better2024" }
        waitUntil("the screen to close") { screen.isFinishing }
    }

    @Test
    fun passwordRulesStopWeakOrMismatchedPasswords() {
        SignIn.withPassword("dan@acme.test")
        val screen = openFromMenu()
        val new = R.id.etNewPasswordContent
        // Each case pairs (old, new, confirm) with the field expected to carry the error and its
        // text. For example, "Abcde1f" is 7 characters, one short of the minimum, and "better2024"
        // has the length and digits but no uppercase letter.
        val cases = listOf(
            Triple(Triple("", "Better2024", "Better2024"), R.id.etOldPasswordContent, "Shouldn't empty"),
            Triple(Triple("secret123", "", ""), new, "Shouldn't empty"),
            Triple(Triple("secret123", "Abcde1f", "Abcde1f"), new, "Minimum 8 characters"),
            Triple(Triple("secret123", "better2024", "better2024"), new, "Password must contain at least one uppercase character"),
            Triple(Triple("secret123", "BetterPass", "BetterPass"), new, "Password must contain at least one digit character"),
            Triple(Triple("secret123", "Better2024", ""), R.id.etConfirmPasswordContent, "Shouldn't empty"),
            Triple(Triple("secret123", "Better2024", "better2024"), R.id.etConfirmPasswordContent, "Password not match")
        )
        for ((input, field, message) in cases) {
            screen.fill(input.first, input.second, input.third)
            screen.save()
            assertEquals("$input", message, screen.error(field))
            // The seeded password surviving every case shows that validation stopped the request.
            assertEquals("$input is not sent", "secret123", user("dan@acme.test").password)
        }
    }
}
