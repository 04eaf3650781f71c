/*
 * Checks that a user holding two placements can switch to the second one from the menu. The test
 * adds a second placement for Maria to the server store before she signs in. It then walks the
 * flow: the Switch Role menu item, then the picker screen, where the button stays disabled until a
 * position is tapped. Finally it checks that the app restarts from BootstrapActivity, that the
 * server and local prefs record the new placement, and that a fresh menu shows the new role.
 */
package co.norrilin.performance.user

import android.content.Intent
import co.norrilin.performance.AppTest
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.stub.Placement
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.user.SwitchRoleActivity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 66: a user holding two positions switches to the other one. */
class SwitchRoleTest : AppTest() {

    private fun menu(): MainActivity {
        // Waiting for "Logout" ensures the menu has loaded before the caller looks for other
        // items.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 3, false)).setup().get()
        waitForText(main, "Logout")
        return main
    }

    @Test
    fun switchRoleReloadsAsTheOtherPosition() {
        // Maria also heads a second unit
        val maria = server.store.users.first { it.email == "maria@acme.test" }
        val second = Placement(server.store.nextId(), maria.id, "Regional Director", "Regional Director", null)
        // Added before sign-in, so the signed-in session already sees both placements.
        server.store.placements += second
        SignIn.withPassword("maria@acme.test")

        val main = menu()
        // "Head of Sales" is her current role; the switch item is expected only when a second
        // placement exists.
        waitUntil("the role and the switch item") { texts(content(main)).containsAll(listOf("Head of Sales", "Switch Role")) }
        tap(content(main), "Switch Role")
        val intent = startedFrom(main)
        assertEquals(SwitchRoleActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(SwitchRoleActivity::class.java, intent).setup().get()
        waitForText(screen, "Regional Director")
        val button = screen.findViewById<android.view.View>(R.id.btnSwitchRole)!!
        // The button stays disabled until a position is picked.
        assertFalse("nothing picked yet", button.isEnabled)
        tap(content(screen), "Regional Director")
        assertTrue(button.isEnabled)
        button.performClick()

        val restart = startedFrom(screen)
        assertEquals(BootstrapActivity::class.java.name, restart.component?.className)
        // The restart clears the task, so no screen built for the old placement stays on the back
        // stack.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Both the server's user record and the locally stored placement must point to the new
        // one.
        assertEquals(second.id, maria.currentPlacementId)
        assertEquals(second.id, PrefShareUtil.getCurrentPlacementId())

        // A fresh main screen shows the menu under the new role.
        val again = menu()
        waitForText(again, "Regional Director")
    }
}
