/*
 * Drives Maria's approval screens through Robolectric against the stub server's store, and checks
 * both what the screens show and what the store holds afterwards. Each test starts from the store
 * that requests() prepares and signs in through signInAs. It then builds each next activity by
 * hand from the intent the previous screen started, so the tests chain the screens themselves.
 * Text lookups use AppTest helpers on the content view. Because signInAs pauses the Choreographer,
 * button() idles the main looper before it searches, so the layout is current.
 */
package co.norrilin.performance.approval

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.AppTest
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.ItemTabNotifBinding
import co.norrilin.performance.stub.Approval
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.approval.SelectApprovalActivity
import co.norrilin.performance.ui.approvalconfirmation.ApprovalConfirmationActivity
import co.norrilin.performance.ui.approvaldetail.ApprovalDetailActivity
import co.norrilin.performance.ui.main.HomePageFragment
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.main.home.NeedResponseActivity
import co.norrilin.performance.ui.task.FilterHomeTaskActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Jobs 49-52: a manager's need-response counts, lists, and goal approvals. */
class ApprovalTest : AppTest() {

    /**
     * A getter, so each use reads the current server's store instead of one captured when the test
     * object was built.
     */
    private val store get() = server.store
    /**
     * Matches the email only within the acme organisation. Both `orgByName` with `!!` and `first`
     * throw if nothing matches, which fails the test at once.
     */
    private fun user(email: String) = store.users.first { it.email == email && it.orgId == store.orgByName("acme")!!.id }
    /**
     * Matches by name alone, across every organisation. `first` throws when the name is absent,
     * and the earliest match wins if names repeat.
     */
    private fun goal(name: String) = store.objectives.first { it.name == name }
    /**
     * The latest approval this user requested. requests() removes the older ones, so each
     * requester has exactly one here.
     */
    private fun approvalOf(email: String) = store.approvals.last { it.requesterId == user(email).id }

    /** Dan and Rita each have a draft goal and have asked Maria to approve their goals. */
    @Before
    fun requests() {
        // Turns approvals on for acme before each test. noApprovalRowWithoutPermission turns them
        // off again, because its body runs after this setup.
        store.orgByName("acme")!!.approvals = true
        // For Dan and Rita, the goal goes back to draft and any earlier approval is swapped for a
        // fresh one dated now. Every test therefore starts with exactly two requests waiting.
        for ((email, goal) in listOf("dan@acme.test" to "Improve demo conversion", "rita@acme.test" to "Keep churn below 5%")) {
            goal(goal).state = "draft"
            store.approvals.removeAll { it.requesterId == user(email).id }
            store.approvals += Approval(store.nextId(), user(email).id, now())
        }
        // Marking Dan's demo video completed gives Maria the one item her Need Review count
        // expects.
        for (name in listOf("Record a product demo video")) goal(name).state = "completed"
    }

    /** The approval screen's app bar lays itself out again on every frame: once signed in, frames run only as the clock moves. */
    private fun signInAs(email: String) {
        // The pause comes after sign-in, so the login screen still runs its frames normally. From
        // here on, frames advance only when the looper clock is moved.
        SignIn.withPassword(email)
        ShadowChoreographer.setPaused(true)
    }

    private fun button(activity: Activity, text: String): View {
        // With frames paused, 50 ms of idle time lets posted layout work run, so isShown and
        // isEnabled are current before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Only Buttons that are visible and have exactly this text count. `first` throws when the
        // button is not shown yet.
        return views(content(activity)) { it is Button && it.isShown && it.text.toString() == text }.first()
    }

    /**
     * Builds a fresh MainActivity on each call and takes it through create, start and resume with
     * setup().
     */
    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()

    /**
     * Reads the count bound to the custom view of the second tab (index 1) in HomePageFragment's
     * TabLayout. Each `!!` fails fast when the fragment, tab or binding is missing. Callers wrap
     * the read in waitUntil because the count arrives later.
     */
    private fun badge(main: MainActivity): Int {
        val pager = main.supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().first()
        val tab = pager.requireView().findViewById<TabLayout>(R.id.tab)!!.getTabAt(1)!!
        return DataBindingUtil.getBinding<ItemTabNotifBinding>(tab.customView!!)!!.data!!.count.get()
    }

    /** Job 49 and 50: the Need Responses tab counts, its badge, and the need-review list with its filter. */
    @Test
    fun needResponseCountsAndLists() {
        signInAs("maria@acme.test")
        val main = main()
        // Waiting for the employee row first ensures the home counts have loaded before the texts
        // are read below.
        waitForText(main, "2 employee(s)")
        val shown = texts(content(main))
        assertTrue(shown.toString(), "1 objective(s) / task(s)" in shown) // need review: Dan's completed task
        assertTrue(shown.toString(), "0 objective(s) / task(s)" in shown) // overdue: none of Maria's own
        // The expected badge equals the rows shown above: 2 waiting employees plus 1 task to
        // review gives 3.
        waitUntil("the tab badge of 3") { badge(main) == 3 }

        tap(content(main), "Need Review")
        // startedFrom returns the intent that MainActivity launched on the tap. Robolectric does
        // not start that activity itself, so the next line builds it.
        val intent = startedFrom(main)
        assertEquals(NeedResponseActivity::class.java.name, intent.component?.className)
        val list = Robolectric.buildActivity(NeedResponseActivity::class.java, intent).setup().get()
        waitForText(list, "Record a product demo video")
        // Dan's overdue task must not appear in Maria's review list.
        assertFalse("Prepare the quarterly pitch deck" in texts(content(list)))
        // clickMenuItem fires the filter item directly, without opening any menu.
        shadowOf(list).clickMenuItem(R.id.action_filter)
        assertEquals(FilterHomeTaskActivity::class.java.name, startedFrom(list).component?.className)

        // The same MainActivity is reused: its Approval row must open the employee selection
        // screen.
        tap(content(main), "Approval")
        assertEquals(SelectApprovalActivity::class.java.name, startedFrom(main).component?.className)
    }

    /** Jobs 51 and 52: search the employees waiting, open Dan's goals by state, approve them. */
    @Test
    fun findAndApproveAnEmployee() {
        signInAs("maria@acme.test")
        val select = Robolectric.buildActivity(SelectApprovalActivity::class.java).setup().get()
        waitForText(select, "Dan Report")
        waitForText(select, "Rita Report")
        val search = views(select.window.decorView).filterIsInstance<SearchView>().first()
        // Passing true submits the query, as pressing search on the keyboard would.
        search.setQuery("dan", true)
        // The screen loads its full list twice (on create and with its menu); a late answer can land after the search's.
        var quiet = 0
        // `quiet` counts consecutive checks in which Rita is absent and resets to 0 whenever she
        // reappears. The wait ends only after 21 clean checks in a row.
        waitUntil("the search to leave only Dan") { if ("Rita Report" in texts(content(select))) quiet = 0 else quiet++; quiet > 20 }
        assertTrue("Dan Report" in texts(content(select)))

        tap(content(select), "Dan Report")
        val detailIntent = startedFrom(select)
        assertEquals(ApprovalDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(ApprovalDetailActivity::class.java, detailIntent).setup().get()
        waitForText(detail, "Improve demo conversion") // the Draft tab lists Dan's draft goal
        assertTrue(texts(content(detail)).toString(), "Draft" in texts(content(detail)))

        // button() idles first, so the detail screen's Approve button is laid out and found.
        button(detail, "Approve").performClick()
        val confirmIntent = startedFrom(detail)
        assertEquals(ApprovalConfirmationActivity::class.java.name, confirmIntent.component?.className)
        val confirm = Robolectric.buildActivity(ApprovalConfirmationActivity::class.java, confirmIntent).setup().get()
        button(confirm, "Approve").performClick()
        // The decision is checked in the store, not on screen. The goal then moving from draft to
        // running shows that the server applied it.
        waitUntil("the approval on the server") { approvalOf("dan@acme.test").status == "approved" }
        assertEquals("running", goal("Improve demo conversion").state)
        val back = startedFrom(confirm)
        assertEquals(SelectApprovalActivity::class.java.name, back.component?.className)
        // FLAG_ACTIVITY_CLEAR_TOP sends the user back to the existing selection list and drops the
        // detail and confirmation screens above it.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // A new selection screen loads again from the server: Dan is gone once he is approved, and
        // Rita still waits.
        val again = Robolectric.buildActivity(SelectApprovalActivity::class.java).setup().get()
        waitForText(again, "Rita Report")
        assertFalse("Dan Report" in texts(content(again)))
    }

    /** Rules: a reject needs a comment, and the rejected employee leaves the counts. */
    @Test
    fun rejectNeedsACommentAndCountsFollowDecisions() {
        signInAs("maria@acme.test")
        // The test reads rita.status and rita.comment after the server acts, so it relies on the
        // store updating this same object.
        val rita = approvalOf("rita@acme.test")
        // Opens the detail screen straight from the approval id, skipping the selection list.
        val detail = Robolectric.buildActivity(ApprovalDetailActivity::class.java,
            Intent(context, ApprovalDetailActivity::class.java)
                .putExtra(ApprovalDetailActivity.EXTRA_APPROVAL_ID, rita.id)).setup().get()
        waitForText(detail, "Keep churn below 5%")
        button(detail, "Reject").performClick()
        val confirm = Robolectric.buildActivity(ApprovalConfirmationActivity::class.java, startedFrom(detail)).setup().get()

        val reject = button(confirm, "Reject")
        // Without a comment, Reject is disabled. Clicking it anyway must leave the status
        // unchanged and start no screen, which is checked after 300 ms of idle time.
        assertFalse(reject.isEnabled)
        reject.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("waiting_for_approval", rita.status)
        assertNull(shadowOf(confirm).nextStartedActivity)

        // Fills only the EditText with id etComment. `first` throws if that field is absent.
        views(confirm.window.decorView).filterIsInstance<EditText>().first { it.id == R.id.etComment }.setText("Add a metric to this goal")
        // The button is looked up again on each check, because its enabled state follows the
        // comment text.
        waitUntil("the reject button to enable") { button(confirm, "Reject").isEnabled }
        button(confirm, "Reject").performClick()
        waitUntil("the rejection on the server") { rita.status == "rejected" }
        assertEquals("Add a metric to this goal", rita.comment)
        // The rejected goal stays in draft, while the approved goal moved to running.
        assertEquals("draft", goal("Keep churn below 5%").state)
        assertEquals(SelectApprovalActivity::class.java.name, startedFrom(confirm).component?.className)

        val main = main()
        // With Rita rejected, the badge drops from 3 to 2: 1 waiting employee plus 1 task to
        // review.
        waitForText(main, "1 employee(s)") // only Dan waits now
        waitUntil("the tab badge of 2") { badge(main) == 2 }
    }

    /** Rule: without approvals in the organization there is no Approval row. */
    @Test
    fun noApprovalRowWithoutPermission() {
        // Runs after requests() turned approvals on and before sign-in, so the app loads acme
        // without approvals.
        store.orgByName("acme")!!.approvals = false
        signInAs("maria@acme.test")
        val main = main()
        waitForText(main, "Overdue")
        // The counts are awaited first, so a missing employee row cannot simply be a screen that
        // has not loaded yet.
        waitUntil("the counts") { "1 objective(s) / task(s)" in texts(content(main)) }
        assertFalse(texts(content(main)).any { it.endsWith("employee(s)") })
        assertFalse("Approval" in texts(content(main)))
    }
}
