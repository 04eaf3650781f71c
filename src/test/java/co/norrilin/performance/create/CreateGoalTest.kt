/*
 * Creates goals as Dan through CreateGoalActivity and checks the objective that the stub server
 * stores. It then covers the checks that CreateGoalActivity.startActivity makes before it opens
 * the form. createGoal builds the form by hand from the intent MainActivity started. It sets the
 * name on the bound view model instead of typing, waits for the default reviewer and an enabled
 * Save, and returns the single stored objective with that name.
 */
package co.norrilin.performance.create

import co.norrilin.performance.databinding.V2ActivityCreateGoalBinding
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.ConfigUtils
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.util.PrefShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 23 and 33: create a goal, a sub goal and a project, and the checks before the form opens. */
class CreateGoalTest : SignedInTest("dan@acme.test") {

    /**
     * Matches on email alone. If the email repeats across organisations, `first` returns the
     * earliest match.
     */
    private val maria get() = server.store.users.first { it.email == "maria@acme.test" }

    /** Opens the form from Home as the plus menu does, fills the name and saves; answers the new goal. */
    private fun createGoal(name: String, parentId: Int = -1, parentName: String? = null, isProject: Boolean = false): co.norrilin.performance.stub.Objective {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        // A null second argument opens an empty form for a new goal. The held-back test passes 5
        // to open an existing one.
        CreateGoalActivity.startActivity(main, null, parentId, parentName, isProject, "direct")
        val form = Robolectric.buildActivity(CreateGoalActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val vm = bindingOf<V2ActivityCreateGoalBinding>(form).viewModel!!
        // The reviewer defaults to my manager
        waitUntil("the default reviewer") { vm.reviewerOwnerViewModel.reviewerId.get() == maria.id }
        vm.name.set(name)
        // textView returns null until Save exists, so `?.isEnabled == true` keeps polling both
        // before the button exists and while it is disabled.
        waitUntil("the save button") { textView(form.window.decorView, "Save")?.isEnabled == true }
        clickText(form.window.decorView, "Save")
        waitUntil("the goal on the server") { server.store.objectives.any { it.name == name } }
        // `single` fails if the name was stored twice, so each test uses a name the seeded store
        // does not hold.
        return server.store.objectives.single { it.name == name }
    }

    @Test
    fun goalIsCreatedWithMeAsOwnerAndMyManagerAsReviewer() {
        val goal = createGoal("Open the Surabaya office")
        assertEquals("goal", goal.type)
        assertFalse(goal.isProject)
        assertEquals(listOf(me.id), goal.ids("assignee"))
        assertEquals(listOf(maria.id), goal.ids("assigner"))
        assertNull(goal.parentId)
        assertEquals("draft", goal.state) // acme approves goals first
        // The form fills in the dates itself: the due date must exist and must not fall before the
        // start date.
        assertTrue(goal.dueDate != null && !goal.dueDate!!.isBefore(goal.startDate))
    }

    @Test
    fun subGoalIsCreatedUnderItsParent() {
        // A seeded goal of Dan's, used as the parent.
        val parent = server.store.objectives.first { it.name == "Close 20 new accounts" }
        val sub = createGoal("Close 5 accounts in Bandung", parent.id, parent.name)
        assertEquals(parent.id, sub.parentId)
        assertEquals("goal", sub.type)
    }

    @Test
    fun projectIsCreatedAsProject() {
        val project = createGoal("Launch the partner portal", isProject = true)
        assertTrue(project.isProject)
    }

    @Test
    fun goalFormIsHeldBackByApprovalAndGoalLimit() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        // While my goals wait for approval (withdraw offered), no new goal
        PrefShareUtil.approval = ApprovalResponseModel(permissions = arrayListOf("withdraw"), approval_status = "waiting_for_approval")
        CreateGoalActivity.startActivity(main, null, -1, null, false, "direct")
        dialogWith("Can’t create goals")
        // The block shows as a dialog, and no activity is started.
        assertNull(shadowOf(main).nextStartedActivity)
        // Editing an existing goal is not held back
        CreateGoalActivity.startActivity(main, 5, -1, null, false, "direct")
        assertEquals(CreateGoalActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // At the organisation's maximum (10), adding asks first; below it, the form opens at once
        PrefShareUtil.approval = ApprovalResponseModel(permissions = arrayListOf("request"))
        // The warning turns on exactly at 10: with 9 goals it is false, and with 10 it is true.
        PrefShareUtil.putTotalObjective(9)
        assertFalse(ConfigUtils.isShowMaximumConfirmationWarning())
        PrefShareUtil.putTotalObjective(10)
        assertTrue(ConfigUtils.isShowMaximumConfirmationWarning())
        CreateGoalActivity.startActivity(main, null, -1, null, false, "direct")
        val dialog = dialogWith("Add new goal?")
        // The confirmation comes before the launch; only "Yes, Add" starts the form.
        assertNull(shadowOf(main).nextStartedActivity)
        clickText(dialog, "Yes, Add")
        assertEquals(CreateGoalActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
