/*
 * Signs in as Dan, then as Maria, within one test and checks each Home row against the list it
 * opens. Each list must show only its own tasks, and its title and subtitle must match the row.
 * Two extra tasks are added to the stub store first, so each user's expected lists mix seeded and
 * added tasks.
 */
package co.norrilin.performance.approval

import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.User
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.main.home.NeedResponseActivity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import java.time.OffsetDateTime

/** Job 50: the Need Review and Overdue rows of Home tab 1 open their lists, for an employee and for a manager. */
class NeedResponseTest : AppTest() {

    private val store get() = server.store
    private fun user(name: String) = store.users.first { it.email == "$name@acme.test" && it.orgId == store.orgByName("acme")!!.id }

    /**
     * Adds a task created and started 20 days ago. The owner is always the assignee, and the
     * reviewer, when given, becomes the assigner. Each stakeholder is tied to that user's current
     * placement.
     */
    private fun task(name: String, owner: User, reviewer: User?, state: String, due: OffsetDateTime) {
        store.objectives += Objective(store.nextId(), owner.orgId, "task", name, owner.id, now().minusDays(20)).apply {
            this.state = state; startDate = now().minusDays(20); dueDate = due
            stakeholders += Stake(owner.id, "assignee", owner.currentPlacementId)
            reviewer?.let { stakeholders += Stake(it.id, "assigner", it.currentPlacementId) }
        }
    }

    @Test
    fun needReviewAndOverdueListsOfEmployeeAndManager() {
        // Rita's completed task goes to Dan's Need Review, and Maria's running task, due two days
        // ago, counts as overdue for her.
        task("Send the renewal quotes", user("rita"), user("dan"), "completed", now().plusDays(5))
        task("Book the sales offsite", user("maria"), null, "running", now().minusDays(2))
        // Dan reviews Rita's quotes and has two seeded tasks overdue; Maria reviews Dan's seeded demo video
        for ((name, rows) in listOf(
                "dan" to listOf("Need Review" to listOf("Send the renewal quotes"), "Overdue" to listOf("Prepare the quarterly pitch deck", "Call the top 50 leads")),
                "maria" to listOf("Need Review" to listOf("Record a product demo video"), "Overdue" to listOf("Book the sales offsite")))) {
            // Without this step, withPassword's wait for isLogin would already pass on Maria's
            // turn, with Dan's session still stored.
            PrefShareUtil.clearData() // as a sign-out leaves it
            SignIn.withPassword("$name@acme.test")
            val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
            // Each row must show its list size: for example, Dan's Overdue row, with two tasks,
            // must read "2 objective(s) / task(s)".
            waitUntil("the counts of $name") { rows.all { "${it.second.size} objective(s) / task(s)" in texts(content(main)) } }
            for ((row, tasks) in rows) {
                tap(content(main), row)
                val list = Robolectric.buildActivity(NeedResponseActivity::class.java, startedFrom(main)).setup().get()
                tasks.forEach { waitForText(list, it) }
                // No task from this user's other row may appear in this list.
                assertFalse(rows.flatMap { it.second }.any { it !in tasks && it in texts(content(list)) })
                assertEquals(row, list.supportActionBar!!.title)
                assertEquals("${tasks.size} Objective(s) / Task(s)", list.supportActionBar!!.subtitle)
            }
        }
    }
}
