/*
 * Drives the personal Home screen through the approval flow and checks each step both on screen
 * and in the test server's store. Each test builds MainActivity on tab 0, keeps looking up the
 * HomePersonalFragment until its views exist, and then acts only through visible texts and
 * dialogs. It waits after every step because the screen loads asynchronously. The first test reads
 * the single approval chip and the draft goal list, then requests approval and withdraws it. The
 * second adds ten draft goals to the store before the screen opens, so the request is refused.
 */
package co.norrilin.performance.home

import android.widget.LinearLayout
import android.widget.TextView
import co.norrilin.performance.R
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.main.home.personal.HomePersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric

/** Jobs 16 and 17: the approval-state chips, and requesting then withdrawing approval of my goals. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the second adds goals on the server
class MyApprovalTest : SignedInTest("sam@shared.test") {

    /**
     * Tests run in ascending name order, so this one ("d…") runs before
     * requestIsBlockedWhileGoalWarningsStand ("r…"). The ten draft goals that test adds are
     * therefore not yet in the store when the drafts are counted here.
     */
    @Test
    fun draftChipListsDraftGoalsAndApprovalIsRequestedThenWithdrawn() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        var home: HomePersonalFragment? = null
        // home is looked up again on every check because the fragment may not exist yet. The wait
        // ends only when the filter row holds exactly one chip, so the title read below comes from
        // a fully built row.
        waitUntil("the approval chips") { home = findFragment(main); home?.view?.findViewById<LinearLayout>(R.id.root_filter)?.childCount == 1 }
        val chips = home!!.view!!.requireViewById<LinearLayout>(R.id.root_filter)
        assertEquals("1 draft", chips.getChildAt(0).requireViewById<TextView>(R.id.title).text.toString())
        // The draft list must equal exactly this one name; any extra draft goal in the store would
        // make the comparison fail.
        waitUntil("the draft goals") { homeRowNames(home!!) == listOf("Draft next year's territory plan") }

        val root = home!!.view!!
        waitUntil("the request button") { hasText(root, "Request Approval") }
        clickText(root, "Request Approval")
        // me is a getter that searches the store on every read; capturing it once gives the
        // lambdas below a fixed user.
        val sam = me
        // Here any matching request is enough. The withdrawal check below uses single, which
        // throws if the user has more than one approval, so withdrawing must change this same
        // record rather than add a new one.
        waitUntil("the request on the server") { server.store.approvals.any { it.requesterId == sam.id && it.status == "waiting_for_approval" } }
        waitUntil("the withdraw button") { hasText(root, "Withdraw Approval") }

        clickText(root, "Withdraw Approval")
        // Withdrawing asks for confirmation, and the Yes button is looked up in the dialog that
        // shows it, not in the fragment's view.
        clickText(dialogWith("Yes"), "Yes")
        waitUntil("the withdrawal on the server") { server.store.approvals.single { it.requesterId == sam.id }.status == "withdrawn" }
        waitUntil("the request button again") { hasText(root, "Request Approval") }
    }

    @Test
    fun requestIsBlockedWhileGoalWarningsStand() {
        // Over the organisation's maximum of goals: the server warns and the app refuses to send
        val store = server.store
        val sam = me
        // The drafts are added straight to the store before MainActivity is built, so the very
        // first load already counts them against the limit.
        repeat(10) { i ->
            store.objectives += co.norrilin.performance.stub.Objective(store.nextId(), sam.orgId, "goal", "Extra goal $i", sam.id, co.norrilin.performance.stub.now()).apply {
                state = "draft"; stakeholders += co.norrilin.performance.stub.Stake(sam.id, "assignee", sam.currentPlacementId)
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        var home: HomePersonalFragment? = null
        // This test waits for the button rather than for the chips, because the extra drafts
        // change what the chip row shows.
        waitUntil("the request button") { home = findFragment(main); home?.view?.let { hasText(it, "Request Approval") } == true }
        val root = home!!.view!!
        clickText(root, "Request Approval")
        val dialog = dialogWith("Can't request approval")
        assertTrue(hasText(dialog, "At most 10 goal(s) are allowed"))
        // The refusal happens in the app: the warning dialog appears, and the store still has no
        // waiting request from this user.
        assertTrue(store.approvals.none { it.requesterId == sam.id && it.status == "waiting_for_approval" })
    }
}
