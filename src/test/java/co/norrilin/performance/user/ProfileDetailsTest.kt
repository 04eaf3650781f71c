/*
 * Follows what a user profile screen leads to: the subordinate list, position details, other
 * positions, workload status, review history and received values. openProfile starts
 * UserProfileActivity directly with the user's id and current placement. follow checks the intent
 * the previous screen started and builds the next activity from it. sheet waits until a dialog
 * fragment with a given tag is showing, then returns its window's root view so taps can reach
 * views outside the activity content. Some tests change the stub store before signing in, so the
 * screens load the changed data.
 */
package co.norrilin.performance.user

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.ui.task.TaskHistoryByUserActivity
import co.norrilin.performance.ui.user.DetailSubordinateActivity
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.ui.v2.profile.position_detail.ProfilePositionDetailActivity
import co.norrilin.performance.ui.v2.value.ValueHistoryDetailV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Jobs 59, 60, 61, 62 and 63: what a profile leads to. */
class ProfileDetailsTest : AppTest() {

    private fun user(email: String) = server.store.users.first { it.email == email }

    private fun openProfile(email: String, waitForText: String): UserProfileActivity {
        val u = user(email)
        // Passing the current placement opens the profile in the user's current position.
        val intent = Intent(context, UserProfileActivity::class.java).putExtra("user_id", u.id).putExtra("placement_id", u.currentPlacementId)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        waitForText(profile, waitForText)
        return profile
    }

    /**
     * inline with reified T lets the class check and buildActivity use the type argument at
     * runtime.
     */
    private inline fun <reified T : Activity> follow(from: Activity, waitForText: String): T {
        val intent = startedFrom(from)
        assertEquals(T::class.java.name, intent.component?.className)
        val next = Robolectric.buildActivity(T::class.java, intent).setup().get()
        waitForText(next, waitForText)
        return next
    }

    /**
     * Waits for the dialog itself to be showing, not just for the fragment to be added, since the
     * fragment can exist before its dialog is up.
     */
    private fun sheet(activity: FragmentActivity, tag: String): View {
        waitUntil("the $tag sheet") {
            (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true
        }
        // Sheet views sit in the dialog's own window, not under content(), so the dialog's
        // decorView is returned as the root to search.
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    @Test
    fun managerAndSubordinatesLeadToProfiles() {
        SignIn.withPassword("maria@acme.test")
        val profile = openProfile("maria@acme.test", "Head of Sales")
        tap(content(profile), "See All")
        val list = follow<DetailSubordinateActivity>(profile, "Rita Report")
        assertTrue(texts(content(list)).containsAll(listOf("Dan Report", "Sam Shared")))
        tap(content(list), "Dan Report")
        follow<UserProfileActivity>(list, "Sales Executive")
    }

    @Test
    fun positionDetailsShowOrgUnitOnlyWhenTheUserHasOne() {
        // Set before sign-in and loading, so the details screen sees an org unit. The second
        // account has none, and its row must be hidden.
        user("dan@acme.test").info["org_unit"] = "Sales West"
        SignIn.withPassword("maria@acme.test")
        val dan = openProfile("dan@acme.test", "Sales Executive")
        tap(content(dan), "View Details")
        val details = follow<ProfilePositionDetailActivity>(dan, "Sales Executive")
        val shown = texts(content(details))
        assertTrue(shown.toString(), "Org Unit Name" in shown && "Sales West" in shown)
        assertTrue(shown.toString(), "Position Name" in shown)

        val rita = openProfile("rita@acme.test", "Account Manager")
        tap(content(rita), "View Details")
        val ritaDetails = follow<ProfilePositionDetailActivity>(rita, "Account Manager")
        assertFalse("no empty org unit row", "Org Unit Name" in texts(content(ritaDetails)))
    }

    @Test
    fun otherPositionOpensTheProfileAsThatPosition() {
        SignIn.withPassword("dan@acme.test")
        val profile = openProfile("dan@acme.test", "Sales Executive")
        assertFalse("Former position" in texts(content(profile)))
        tap(content(profile), "More")
        tap(sheet(profile, "view_more"), "Other Positions")
        // The positions list opens in the sheet tagged "set_workload", the same tag the workload
        // sheet uses below.
        val positions = sheet(profile, "set_workload")
        waitUntil("the positions", shown = { texts(positions) }) { "Sales Intern" in texts(positions) }
        assertTrue("Sales Executive" in texts(positions))
        tap(positions, "Sales Intern")
        // Picking another position reloads this same activity, which then shows a marker that was
        // absent before.
        waitForText(profile, "Former position")
        assertTrue("Sales Intern" in texts(content(profile)))
    }

    @Test
    fun setOwnWorkloadStatus() {
        SignIn.withPassword("dan@acme.test")
        val profile = openProfile("dan@acme.test", "Sales Executive")
        tap(content(profile), "More")
        tap(sheet(profile, "view_more"), "Set Workload Status")
        tap(sheet(profile, "set_workload"), "Manageable")
        waitUntil("the status on the server") { user("dan@acme.test").workloadStatus == "manageable" }
    }

    @Test
    fun reviewHistoryOfAUser() {
        SignIn.withPassword("maria@acme.test")
        val rita = openProfile("rita@acme.test", "Run quarterly business reviews")
        assertTrue("the review's mark", "Great" in texts(content(rita)))
        tap(content(rita), "See All Performance Reviews")
        val history = follow<TaskHistoryByUserActivity>(rita, "Run quarterly business reviews")
        waitForText(history, "Keep churn below 5%")

        // Turned, both lists are still Rita's
        val turned = recreated(history)
        waitForText(turned, "Run quarterly business reviews")
        waitForText(turned, "Keep churn below 5%")
    }

    @Test
    fun receivedStrengthsAndImprovementsWithComments() {
        SignIn.withPassword("dan@acme.test")
        val profile = openProfile("dan@acme.test", "Teamwork")
        tap(content(profile), "Teamwork")
        val value = follow<ValueHistoryDetailV2Activity>(profile, "Great help on the Q1 push")
        assertTrue("Maria Manager" in texts(content(value)))

        // Communication was received once as a strength and once as an improvement
        assertEquals(2, texts(content(profile)).count { it == "Communication" })
        // The last argument picks which of the two matching rows to tap. Each leads to a detail
        // screen with a different comment.
        tap(content(profile), "Communication", 1)
        follow<ValueHistoryDetailV2Activity>(profile, "Clear weekly updates")
        tap(content(profile), "Communication", 2)
        follow<ValueHistoryDetailV2Activity>(profile, "Share risks earlier")
    }
}
