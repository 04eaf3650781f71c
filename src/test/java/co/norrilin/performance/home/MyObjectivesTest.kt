/*
 * Checks the signed-in user's goals on the Home tab: which goals appear, expanding a goal into its
 * tasks, loading more pages, and the quota and weight warnings. Each test starts from openHome,
 * which returns once at least one row is listed. Changes made to the store are undone in finally
 * blocks, so later tests in the class see the seeded data. Row view models are reached through
 * homeItems after layOutAllRows, because a row's handlers are only set once the row has been
 * bound.
 */
package co.norrilin.performance.home

import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 15: my objectives on Home, their children, and more pages. */
class MyObjectivesTest : SignedInTest("dan@acme.test") {

    @Test
    fun myGoalsShowAndExpandIntoTheirTasks() {
        val home = openHome().second
        val names = homeRowNames(home)
        assertTrue(names.toString(), names.containsAll(listOf("Close 20 new accounts", "Improve demo conversion")))
        assertFalse(names.toString(), "Keep churn below 5%" in names) // Rita's goal

        // Laying out every row binds its view model, so the goal found next already has its expand
        // handler.
        layOutAllRows(home.view!!.requireViewById<androidx.recyclerview.widget.RecyclerView>(co.norrilin.performance.R.id.recyclerView))
        val goal = homeItems(home).first { it.taskViewModel?.taskName?.get() == "Close 20 new accounts" }.taskViewModel!!
        goal.onExpandClick.onClick(home.view)
        val children = setOf("Call the top 50 leads", "Prepare the quarterly pitch deck")
        // Takes the two names right after the goal's row; for example, if the goal is at index 3,
        // rows 4 and 5 are read. If the goal is missing, indexOf gives -1, and drop(0) would read
        // the first two rows instead.
        fun underGoal() = homeRowNames(home).let { n -> n.indexOf("Close 20 new accounts").let { i -> n.drop(i + 1).take(2).toSet() } }
        waitUntil("the goal's tasks under it") { underGoal() == children }
        assertTrue(goal.isExpand.get())

        // Collapsing hides them again
        goal.onExpandClick.onClick(home.view)
        waitUntil("the tasks to fold away") { underGoal() != children && !goal.isExpand.get() }
    }

    @Test
    fun moreGoalsThanOnePageLoadAtTheEndOfTheList() {
        // Thirty goals that are running now are more than one page; the first wait expects between
        // 1 and 29 of them to be listed.
        val extra = (1..30).map { i ->
            Objective(server.store.nextId(), me.orgId, "goal", "Extra goal $i", me.id, now()).apply {
                startDate = now().minusDays(1); dueDate = now().plusMonths(1)
                stakeholders += Stake(me.id, "assignee", me.currentPlacementId)
            }
        }
        server.store.objectives += extra
        try {
            val home = openHome().second
            val names = { homeRowNames(home).filter { it.startsWith("Extra goal") }.toSet() }
            waitUntil("the first page") { names().size in 1 until 30 }
            val list = home.view!!.requireViewById<androidx.recyclerview.widget.RecyclerView>(co.norrilin.performance.R.id.recyclerView)
            // Every check lays out the whole list again, so the end of the list keeps being
            // reached and the next page is loaded until all 30 are shown.
            waitUntil("the next pages") { layOutAllRows(list); names().size == 30 } // laid out whole, the list shows its end
        } finally {
            server.store.objectives -= extra
        }
    }

    @Test
    fun goalQuotaAndWeightWarningsFollowTheOrganisationLimits() {
        // acme: at most 10 goals, weights adding up to 100 %; dan's two goals now weigh 60 + 50
        val goal = server.store.objectives.first { it.name == "Improve demo conversion" }
        // With 50 the total becomes 60 + 50 = 110, which the check below expects; the finally
        // block puts back 40, which makes the total 100 again.
        goal.weight = 50
        try {
            val root = openHome().second.view!!
            waitUntil("the weight warning") { hasText(root, "Total weight must be 100 %") }
            assertTrue(hasText(root, "110 %"))
            // 8 is the limit of 10 goals minus the user's two goals.
            assertTrue(hasText(root, "8 quotas available"))
        } finally {
            goal.weight = 40
        }
    }
}
