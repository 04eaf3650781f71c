/*
 * Creates a task as Dan under one of his seeded goals. The due date comes from DatePickerActivity
 * and the weekly recurrence from a dialog. The test then checks the objective that the stub server
 * stores. Each screen is built by hand from the intent its caller started, and values go through
 * the bound view model instead of typing. The picker and the dialog both feed the same view model,
 * which the Save step submits.
 */
package co.norrilin.performance.create

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityDatePickerBinding
import co.norrilin.performance.databinding.V2ActivityCreateGoalBinding
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.ui.DatePickerActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.task.CreateTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** Jobs 24 and 29: create a task under a goal, with its due date and a weekly recurrence. */
class CreateTaskTest : SignedInTest("dan@acme.test") {

    @Test
    fun taskIsCreatedUnderItsGoalWithDueDateAndWeeklyRecurrence() {
        val parent = server.store.objectives.first { it.name == "Close 20 new accounts" }
        val maria = server.store.users.first { it.email == "maria@acme.test" }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        // As the row's "Create Task" quick action opens it
        CreateTaskActivity.startActivity(main, -1, parent.id, parent.name, "direct")
        // The intent that startActivity issued is taken from MainActivity's shadow and built into
        // the form by hand.
        val form = Robolectric.buildActivity(CreateTaskActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val vm = bindingOf<V2ActivityCreateGoalBinding>(form).viewModel!!
        val root = form.window.decorView
        // The content view stands in as the tapped view for the view model's click handlers.
        val content = form.requireViewById<android.view.View>(android.R.id.content)
        waitUntil("the default reviewer") { vm.reviewerOwnerViewModel.reviewerId.get() == maria.id }
        // The form shows the parent goal's name, passed in through startActivity.
        assertTrue(hasText(root, parent.name))
        vm.name.set("Visit ten prospects")

        // Due date: the picker's "Next Week"
        vm.onClickDate(content, false)
        val picker = Robolectric.buildActivity(DatePickerActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        bindingOf<ActivityDatePickerBinding>(picker).viewModel!!.onClickNextWeek!!.onClick(picker.window.decorView)
        assertTrue(picker.isFinishing)
        val due = LocalDate.now().plusWeeks(1)
        // dueDate is a string. Matching its start against the ISO form of LocalDate (yyyy-MM-dd),
        // one week from today, ignores any time part after it.
        waitUntil("the due date on the form") { vm.taskRequestBody.dueDate?.startsWith(due.toString()) == true }

        // Repeats weekly
        vm.onClickRecurring(content)
        // The recurrence options appear in the latest dialog, and the weekly option is clicked by
        // its id.
        ShadowDialog.getLatestDialog().requireViewById<android.view.View>(R.id.weekly).performClick()
        waitUntil("the recurrence on the form") { vm.recurring.get() != null }

        waitUntil("the save button") { textView(root, "Save")?.isEnabled == true }
        clickText(root, "Save")
        waitUntil("the task on the server") { server.store.objectives.any { it.name == "Visit ten prospects" } }
        val task = server.store.objectives.single { it.name == "Visit ten prospects" }
        assertEquals("task", task.type)
        assertEquals(parent.id, task.parentId)
        assertEquals(listOf(me.id), task.ids("assignee"))
        assertEquals(listOf(maria.id), task.ids("assigner"))
        assertEquals(due, task.dueDate!!.toLocalDate())
        // Weekly maps to type "week" with every = 1.
        assertEquals("week", task.recurrence?.type)
        assertEquals(1, task.recurrence?.every)
        // The task goes straight to running, while a goal created under acme's approvals starts in
        // draft.
        assertEquals("running", task.state)
    }
}
