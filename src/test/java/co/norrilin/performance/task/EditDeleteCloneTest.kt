/*
 * Covers, as a reviewer, editing a goal with a reason, picking a sub goal's weight, showing a
 * recurrence, deleting tasks and goals, and cloning a goal with its sub goals. objectiveOfDan adds
 * running objectives to the stub store, with the owner as assignee and the signed-in user as
 * assigner. delete and openEdit open a detail, check a menu title, tap the action and follow the
 * screen or dialog it opens. Tests change the shared store and the organisation's config. The
 * config change is undone in a finally block.
 */
package co.norrilin.performance.task

import android.widget.EditText
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.SignIn.views
import co.norrilin.performance.databinding.V2ActivityCreateGoalBinding
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Recurrence
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.CommentProgressActivity
import co.norrilin.performance.ui.clone.CloneObjectiveActivity
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.goal.weight.WeightBSDialog
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Jobs 45-47: edit a goal with its reason (and a sub goal's weight), delete a task or a goal (with or without its sub goals), clone a goal. */
@Config(shadows = [SignIn.StartActivitiesShadow::class])
class EditDeleteCloneTest : DetailTest("maria@acme.test") {

    /**
     * The getter searches the store on every read.
     */
    private val dan get() = server.store.users.first { it.email == "dan@acme.test" }

    /** A running goal (or task) of Dan's that I review, under [parent]. */
    private fun objectiveOfDan(name: String, parent: Objective? = null, type: String = "goal") =
        Objective(server.store.nextId(), me.orgId, type, name, dan.id, now()).apply {
            // A null parent gives a top-level objective.
            parentId = parent?.id
            stakeholders += Stake(dan.id, "assignee", dan.currentPlacementId)
            stakeholders += Stake(me.id, "assigner", me.currentPlacementId)
            // The objective is added to the store inside apply, so the returned object is the
            // stored one.
            server.store.objectives += this
        }

    /** Taps the delete action [id] (titled [title]) of [name]'s detail and confirms it; waits for the detail to close. */
    private fun delete(name: String, id: Int, title: String, confirm: String, yes: String) {
        val detail = openDetail(name)
        // The title is checked first, because the same menu id carries different titles in
        // different cases.
        assertEquals(title, menu(detail, id)!!.title)
        tapAction(detail, id)
        clickText(dialogWith(confirm), yes)
        // The detail finishing is taken as the sign that the delete went through.
        waitUntil("the detail to close") { detail.isFinishing }
    }

    /** Opens the edit form of [goal] from its detail; answers the form and its view model once the goal is in. */
    private fun openEdit(goal: Objective): Pair<CreateGoalActivity, CreateTaskViewModel> {
        val detail = openDetail(goal.name)
        assertEquals("Edit Goal", menu(detail, R.id.action_edit_task)!!.title)
        tapAction(detail, R.id.action_edit_task)
        val form = openStarted(detail, CreateGoalActivity::class.java)
        // The form fills in asynchronously, so the wait lasts until its name matches the goal's.
        waitUntil("the goal in the form") { bindingOf<V2ActivityCreateGoalBinding>(form).viewModel?.name?.get() == goal.name }
        return form to bindingOf<V2ActivityCreateGoalBinding>(form).viewModel!!
    }

    @Test
    fun editGoalWithReason() {
        val goal = objective("Improve demo conversion").apply { isPrivate = false }
        val (form, vm) = openEdit(goal)
        // isPrivate false shows in the form as "public".
        assertEquals("public", vm.visibilityObjective.get())
        vm.name.set("Lift demo conversion to 35%")
        waitUntil("the save button") { textView(form.window.decorView, "Save")?.isEnabled == true }
        clickText(form.window.decorView, "Save")

        // Saving opens the reason screen. The goal's name changes on the server only after "Add
        // Comment".
        val reason = openStarted(form, CommentProgressActivity::class.java)
        reason.requireViewById<EditText>(R.id.comment).setText("Target raised after the Q1 review")
        clickText(reason.window.decorView, "Add Comment")
        waitUntil("the edit on the server") { goal.name == "Lift demo conversion to 35%" }
        val logged = server.store.activities.last { it.objectiveId == goal.id }
        // The edit is logged as objective.update, carrying the reason as its comment.
        assertEquals("objective.update" to "Target raised after the Q1 review", logged.event to logged.comment)
        assertTrue(reason.isFinishing)
    }

    @Test
    fun subGoalWeightIsPickedWithoutTheTopGoalTotals() {
        val (form, vm) = openEdit(objective("Close 20 new accounts"))
        vm.onClickWeight()
        var sheet: android.view.View? = null
        waitUntil("the weight sheet") { sheet = form.supportFragmentManager.fragments.firstOrNull { it is WeightBSDialog }?.view; sheet != null }
        // For a sub goal, the weight sheet leaves out the "Total weight" line.
        assertFalse(hasText(sheet!!, "Total weight"))
        views(sheet!!) { it is EditText }.single().let { (it as EditText).setText("70") }
        clickText(sheet!!, "Save")
        // The saved weight reaches the form's view model as the string "70".
        waitUntil("the new weight on the form") { vm.weight.get() == "70" }
    }

    /** A task repeating every two weeks says so on its detail. */
    @Test
    fun recurrenceShowsItsInterval() {
        // The recurrence repeats every 2 weeks, is active, and ends two weeks from now.
        val task = objective("Call the top 50 leads").apply { recurrence = Recurrence("week", 2, now().plusWeeks(2).toString(), "active") }
        val detail = openDetail(task.name)
        // The interval 2 and unit "week" must both appear in the detail's text.
        waitUntil("the recurrence", shown = { texts(detail.window.decorView) }) { texts(detail.window.decorView).any { "every 2 week(s)" in it } }
    }

    @Test
    fun deleteATask() {
        val task = objective("Prepare the quarterly pitch deck")
        delete(task.name, R.id.action_delete, "Delete Task", "Are you sure you want to delete this task? Your action can’t be reversed.", "Delete")
        // Deleting marks the stored task "deleted" rather than removing it.
        assertEquals("deleted", task.state)
    }

    /** "Delete Goal Only" keeps the sub goals and tasks (now top level); "Delete Goal and Sub" removes them all, where allowed. */
    @Test
    fun deleteRemovesSubGoalsOnlyWhenAsked() {
        // A goal with no sub goals titles its delete "Delete Goal" and offers no sub-goal delete.
        val lone = objectiveOfDan("Open the Medan office")
        val detail = openDetail(lone.name)
        assertEquals("Delete Goal", menu(detail, R.id.action_delete)!!.title)
        assertFalse(offers(detail, R.id.action_delete_sub_goal))
        detail.finish()

        val only = objectiveOfDan("Grow the partner channel")
        // One sub goal and one task are placed under the parent.
        val kept = listOf(objectiveOfDan("Sign three resellers", only), objectiveOfDan("Draft the reseller terms", only, "task"))
        delete(only.name, R.id.action_delete, "Delete Goal Only", "Delete goal?", "Yes, Delete")
        assertEquals("deleted", only.state)
        // Each survivor must still be running and now be top level. Its name is the failure
        // message.
        for (k in kept) assertTrue(k.name, k.state == "running" && k.parentId == null)

        val all = objectiveOfDan("Enter the Vietnam market")
        val sub = objectiveOfDan("Hire a country lead", all)
        val subTask = objectiveOfDan("Post the job ad", sub, "task")
        delete(all.name, R.id.action_delete_sub_goal, "Delete Goal and Sub", "Delete goal and sub goal?", "Yes, Delete")
        // All three levels are deleted, down to the task under the sub goal.
        assertEquals(listOf("deleted", "deleted", "deleted"), listOf(all, sub, subTask).map { it.state })

        // Where the organisation keeps sub goals on delete, a goal with sub goals offers only "Delete Goal"
        server.store.org(me.orgId).deleteChildren = false
        try {
            CommonProvider.getUpdateConfig().blockingFirst()
            val parent = objectiveOfDan("Win the hospital sector").also { objectiveOfDan("Pitch two hospitals", it) }
            val kept = openDetail(parent.name)
            assertEquals("Delete Goal", menu(kept, R.id.action_delete)!!.title)
            assertFalse(offers(kept, R.id.action_delete_sub_goal))
        } finally {
            server.store.org(me.orgId).deleteChildren = true
        }
    }

    @Test
    fun cloneGoalWithItsSubGoals() {
        val goal = objective("Close 20 new accounts")
        val detail = openDetail(goal.name)
        tapAction(detail, R.id.action_clone)
        val clone = openStarted(detail, CloneObjectiveActivity::class.java)
        val root = clone.window.decorView
        waitUntil("the owner and reviewer") { hasText(root, "Dan Report") && hasText(root, "Maria Manager") }
        // The first EditText on the clone screen is taken to be the new goal's name.
        clone.views<EditText>().first().setText("Close 20 new accounts in H2")
        // "Clone Sub Objective" is tapped before "Clone", so the children are copied too.
        clickText(root, "Clone Sub Objective")
        clickText(root, "Clone")
        waitUntil("the clone on the server") { server.store.objectives.any { it.name == "Close 20 new accounts in H2" } }
        waitUntil("the clone screen to close") { clone.isFinishing }

        val copy = server.store.objectives.single { it.name == "Close 20 new accounts in H2" }
        assertEquals(goal.parentId, copy.parentId)
        // The copy keeps the owner as assignee and the signed-in user as assigner.
        assertEquals(listOf(dan.id) to listOf(me.id), copy.ids("assignee") to copy.ids("assigner"))
        val year = now().year
        // The copy's dates span the current calendar year: from January 1 to December 31, with the
        // due time 23:59.
        assertEquals("$year-01-01" to "$year-12-31", copy.startDate.toString().take(10) to copy.dueDate.toString().take(10))
        assertEquals(23 to 59, copy.dueDate!!.hour to copy.dueDate!!.minute)
        // The copy's children have the same names as the original's, compared after sorting.
        assertEquals(server.store.children(goal).map { it.name }.sorted(), server.store.children(copy).map { it.name }.sorted())
    }
}
