/*
 * Acts as the manager who reviews the owner's goals. It checks that the detail pages its activity
 * log and lists its sub goals and tasks. It also checks that a comment with a mention reaches the
 * server and notifies the person mentioned, and that Remind notifies the owner. Each test seeds or
 * reads the stub store, drives the detail's views or menu, and then waits for the server change
 * and the refreshed log.
 */
package co.norrilin.performance.task

import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.home.layOutAllRows
import co.norrilin.performance.stub.Activity
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.goal.GoalChildListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Jobs 35, 36 and 43 as the manager and reviewer of Dan's goals. */
class DetailReviewerTest : DetailActionTest("maria@acme.test") {

    @Test
    fun detailShowsChildrenAndLogAndLoadsTheRest() {
        val goal = objective("Close 20 new accounts")
        val dan = server.store.users.first { it.email == "dan@acme.test" }
        // Two tasks assigned to the owner are added under the goal. Together with the two seeded
        // children, the goal then has four.
        for (name in listOf("Book ten demos", "Send the proposals")) server.store.objectives += Objective(server.store.nextId(), goal.orgId, "task", name, dan.id, now()).apply {
            parentId = goal.id; startDate = goal.startDate; dueDate = goal.dueDate; stakeholders += Stake(dan.id, "assignee", dan.currentPlacementId)
        }
        // The six comments are added in order, so Note 6 is the newest.
        for (i in 1..6) server.store.activities += Activity(server.store.nextId(), goal.id, dan.id, "objective.comment", now()).apply { comment = "Note $i"; action = "commented" }

        val detail = openDetail(goal.name)
        // The first page holds only five of the six notes, Note 2 to Note 6, oldest to newest.
        assertEquals((2..6).map { "Note $it" }, logComments(detail))
        val list = detail.requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the rows drawn") { layOutAllRows(list); hasText(list, "Show more activities...") }
        clickText(list, "Show more activities...")
        waitUntil("the whole log") { logComments(detail).size == 7 }
        // The full log has seven rows. The first row has no comment, so logComments gives "" for
        // it, followed by Note 1 to Note 6.
        assertEquals(listOf("") + (1..6).map { "Note $it" }, logComments(detail))
        waitUntil("the rows drawn") { layOutAllRows(list); hasText(list, "See All") }
        // Once the whole log is loaded, the "Show more activities..." link is gone.
        assertTrue(textView(list, "Show more activities...") == null)
        clickText(list, "See All")
        val children = Robolectric.buildActivity(GoalChildListActivity::class.java, SignIn.nextStarted(detail, GoalChildListActivity::class.java)).setup().get()
        waitUntil("the sub goals and tasks") { childNames(children).size == 4 }
        assertEquals(setOf("Call the top 50 leads", "Prepare the quarterly pitch deck", "Book ten demos", "Send the proposals"), childNames(children).toSet())
    }

    @Test
    fun commentWithMentionIsPostedAndShown() {
        val goal = objective("Keep churn below 5%")
        val dan = server.store.users.first { it.email == "dan@acme.test" }
        val detail = openDetail(goal.name)
        val comment = commentBox(detail)
        comment.setText("Nice trend, ")
        // The cursor is moved to the end, so the mention goes after the typed text.
        comment.setSelection(comment.length())
        commentAction(detail, "Mention").performClick()
        comment.text!!.append("Dan")
        val mentions = bindingOf<CommonRecyclerBinding>(detail).listMention
        // Picking a name needs the mention list to have rows and be on screen.
        waitUntil("the people to mention") { mentions.adapter!!.itemCount > 0 && mentions.isShown }
        layOutAllRows(mentions)
        clickText(mentions, dan.name)
        // The text is trimmed before comparing, so spacing at either end does not count.
        assertEquals("Nice trend, ${dan.name}", comment.text.toString().trim())
        commentAction(detail, "Submit").performClick()

        waitUntil("the comment on the server") { server.store.activities.any { it.objectiveId == goal.id && it.userId == me.id && it.comment?.startsWith("Nice trend") == true } }
        // The last activity on the goal is the posted comment. Its mentions must hold exactly the
        // owner's id.
        val posted = server.store.activities.last { it.objectiveId == goal.id }
        assertEquals(listOf(dan.id), posted.mentions.map { it.userId })
        // The mention sends an objective.comment.mention notification to the owner for this goal.
        assertTrue(server.store.notifications.any { it.recipientId == dan.id && it.event == "objective.comment.mention" && it.resourceId == goal.id })
        waitUntil("the comment in the log") { logComments(detail).lastOrNull() == posted.comment }
    }

    @Test
    fun remindTellsTheOwner() {
        val goal = objective("Improve demo conversion")
        val detail = openDetail(goal.name)
        tapAction(detail, R.id.action_remind)
        // dialogWith requires the reminder dialog to be showing before the store is checked.
        dialogWith("You’ve sent a reminder\nto respond the objective")
        val owner = server.store.users.first { it.email == "dan@acme.test" }
        assertTrue(server.store.notifications.any { it.recipientId == owner.id && it.event == "objective.remind" && it.resourceId == goal.id })
        // Remind leaves both a notification for the owner and an activity by the signed-in
        // reviewer.
        assertTrue(server.store.activities.any { it.objectiveId == goal.id && it.event == "objective.remind" && it.userId == me.id })
    }
}
