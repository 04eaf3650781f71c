/*
 * Drives the create-task and create-goal forms through their picker screens under Robolectric,
 * then checks what the save wrote to the test server's store. openForm sets up the main screen,
 * starts the form as the plus menu does, and waits for the default reviewer. open builds each
 * picker from the intent the previous screen started. tapRow and tap wait for visible text and
 * then click it. save records the objective ids before tapping Save and returns the one new
 * objective, so it must be called once per form.
 */
package co.norrilin.performance.create

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.ActivityCreateMetricBinding
import co.norrilin.performance.databinding.ActivityEditUserGroupBinding
import co.norrilin.performance.databinding.V2ActivityCreateGoalBinding
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.home.layOutAllRows
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.goal.SelectGoalParentsActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.task.CreateLabelActivity
import co.norrilin.performance.ui.task.CreateMetricActivity
import co.norrilin.performance.ui.task.CreateTaskActivity
import co.norrilin.performance.ui.task.MetricFaqActivity
import co.norrilin.performance.ui.task.SelectAssigneeActivity
import co.norrilin.performance.ui.task.SelectAssignerActivity
import co.norrilin.performance.ui.task.SelectTaskSuggestionActivity
import co.norrilin.performance.ui.user.EditUserGroupActivity
import co.norrilin.performance.ui.user.SelectUserActivity
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import com.anton46.collectionitempicker.CollectionPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 25-28: the pickers of the create form (people and groups, alignment, name and labels, metric). */
class FormPickersTest : SignedInTest("dan@acme.test") {

    /**
     * Finds a seeded user by email in the server's store; first throws when none matches, which
     * fails the test at once.
     */
    private fun user(email: String) = server.store.users.first { it.email == email }

    /** Opens the create-task (or goal) form as the plus menu does. */
    private fun openForm(goal: Boolean = false): Pair<Activity, CreateTaskViewModel> {
        // The form is reached only through the intent the main screen starts, so the main screen
        // is built and set up first.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        // In Robolectric this call only records the intent on the main screen's shadow; the form
        // itself is built from that intent two lines below.
        if (goal) CreateGoalActivity.startActivity(main, null, -1, null, false, "direct")
        else CreateTaskActivity.startActivity(main, -1, -1, null, "direct")
        val cls = if (goal) CreateGoalActivity::class.java else CreateTaskActivity::class.java
        val form = Robolectric.buildActivity(cls, shadowOf(main).nextStartedActivity).setup().get()
        // The view model comes from the layout's binding; the tests use it to fire picker handlers
        // and set fields without typing.
        val vm = bindingOf<V2ActivityCreateGoalBinding>(form).viewModel!!
        // This wait gives the form a known starting reviewer, the seeded manager, before any test
        // changes the owners or the reviewer.
        waitUntil("the default reviewer") { vm.reviewerOwnerViewModel.reviewerId.get() == user("maria@acme.test").id }
        return form to vm
    }

    /** Starts the screen [from] started, its extras copied through a parcel as Android delivers them. */
    private fun <T : Activity> open(from: Activity, cls: Class<T>): T {
        // Writing the started intent into a Parcel and reading it back runs every extra through
        // parceling, so an extra that cannot be written or restored fails here as it would between
        // screens on a device.
        val parcel = Parcel.obtain()
        SignIn.nextStarted(from, cls).writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        // The parcel is recycled only after the intent has been read.
        parcel.setDataPosition(0)
        return Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }).setup().get()
    }

    /** Taps the row showing [text] in the screen's list, once the list shows it (laid out whole, as if scrolled). */
    private fun tapRow(a: Activity, text: String) {
        // layOutAllRows runs inside each check because the test window is too short to bind every
        // row; a 20000 px layout binds rows that load further down.
        val list = a.requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("\"$text\" in the list") { layOutAllRows(list); hasText(list, text) }
        clickText(list, text)
    }

    private fun tap(a: Activity, text: String) {
        // Searches the whole window, so it also matches text outside any list, such as the
        // screen's buttons.
        waitUntil("\"$text\" shown") { hasText(a.window.decorView, text) }
        clickText(a.window.decorView, text)
    }

    /** Saves the form; answers the objective it created. */
    private fun save(form: Activity): Objective {
        // Only ids are recorded, so objectives edited during the test do not count as new. single
        // then fails if the save created no objective or more than one.
        val before = server.store.objectives.map { it.id }.toSet()
        tap(form, "Save")
        // The wait reads the server store rather than the form, because the save completes
        // asynchronously.
        waitUntil("the new objective on the server") { server.store.objectives.any { it.id !in before } }
        return server.store.objectives.single { it.id !in before }
    }

    @Test
    fun ownersSavedAsGroupReviewerAndFollowerAreOnTheTask() {
        // The list is destructured in order, so the three names match the three emails one for
        // one.
        val (rita, sam, maria) = listOf("rita@acme.test", "sam@shared.test", "maria@acme.test").map(::user)
        val (form, vm) = openForm()

        // Owners: me and Rita, assigned as a group that is saved on the way
        vm.reviewerOwnerViewModel.onClickOwner.onClick(content(form))
        // The expected group of two is the signed-in user plus the one row tapped here; this is
        // what the "Save Group of 2?" prompt below counts.
        val owners = open(form, SelectAssigneeActivity::class.java)
        tapRow(owners, rita.name)
        tap(owners, "Assign")
        // Choosing "Group" in the first dialog leads to the save prompt. Answering Yes starts the
        // group editor from the owner picker, not from the form.
        clickText(dialogWith("Group"), "Group")
        val save = dialogWith("Save Group of 2?")
        clickText(save, "Yes")
        val edit = open(owners, EditUserGroupActivity::class.java)
        // The name is set on the binding's data instead of being typed; the test later finds the
        // saved team in the store by this name.
        bindingOf<ActivityEditUserGroupBinding>(edit).data!!.teamName.set("Key accounts")
        // Sam joins the group through the co-worker picker
        tap(edit, "Add Coworker")
        val coworkers = open(edit, SelectUserActivity::class.java)
        assertEquals("Search user", coworkers.requireViewById<EditText>(R.id.search).hint.toString())
        tapRow(coworkers, sam.name)
        tap(edit, "Save")
        // Saving the group fills the form's owners with all three members, including the one added
        // through the co-worker picker.
        waitUntil("the owners on the form") { vm.reviewerOwnerViewModel.ownersId.toSet() == setOf(me.id, rita.id, sam.id) }
        val group = server.store.teams.single { it.name == "Key accounts" }
        // The saved team's members must equal the form's owners; toSet ignores order.
        assertEquals(setOf(me.id, rita.id, sam.id), group.memberIds.toSet())

        // Reviewer: Sam instead of my manager, which takes him out of the owners
        vm.reviewerOwnerViewModel.onClickReviewer.onClick(content(form))
        // The reviewer is picked from the group's third member. The saved task's assignees below
        // leave that member out, so choosing the reviewer removes them from the owners.
        tapRow(open(form, SelectAssignerActivity::class.java), sam.name)
        waitUntil("the reviewer on the form") { vm.reviewerOwnerViewModel.reviewerId.get() == sam.id }

        // Follower: Maria
        vm.onClickFollowers(content(form))
        // Followers use the same picker class as owners, opened again from the form rather than
        // from the owner screen.
        val followers = open(form, SelectAssigneeActivity::class.java)
        tapRow(followers, maria.name)
        tap(followers, "Assign")

        vm.name.set("Review the key accounts")
        val task = save(form)
        // Two assignees remain after the reviewer change, while grouped stays true from the owner
        // step.
        assertEquals(setOf(me.id, rita.id), task.ids("assignee").toSet())
        assertEquals(listOf(sam.id), task.ids("assigner"))
        // Followers are checked by membership, not equality; on failure the message shows the ids
        // actually saved.
        assertTrue(task.ids("follower").toString(), maria.id in task.ids("follower"))
        assertEquals(true, task.grouped)
    }

    @Test
    fun newGoalIsAlignedToTheParentPicked() {
        // The new goal is due at the end of this year, as the seeded goals are
        val parent = server.store.objectives.first { it.name == "Grow revenue" }
        // The seeded goal's due date is moved back one day so the picker refuses it as a parent,
        // with the message awaited below.
        val earlier = server.store.objectives.first { it.name == "Hire two account managers" }
        val due = earlier.dueDate!!
        earlier.dueDate = due.minusDays(1)
        try {
            val (form, vm) = openForm(goal = true)
            vm.onClickParentGoal(content(form))
            val picker = open(form, SelectGoalParentsActivity::class.java)
            tapRow(picker, earlier.name)
            waitUntil("the refusal") { hasText(picker.window.decorView, "Due date must be the same or earlier than parent goal’s start date. Please choose another goal to align.") }
            // A refused row leaves the parent unset, and the picker stays open so another row can
            // be tapped.
            assertEquals(null, vm.parentGoal.get())
            tapRow(picker, parent.name)
            // parentGoal holds the parent's name, while the saved objective records the parent's
            // id.
            waitUntil("the parent on the form") { vm.parentGoal.get() == parent.name }
            vm.name.set("Win three enterprise deals")
            assertEquals(parent.id, save(form).parentId)
        } finally {
            // Restores the seeded due date even when an assertion above has failed.
            earlier.dueDate = due
        }
    }

    @Test
    fun suggestedNameAndPickedLabelsAreOnTheTask() {
        val (form, vm) = openForm()
        // The suggestion picker is opened by clicking its view, not through a view-model handler
        // as the other pickers are.
        form.requireViewById<View>(R.id.taskSuggestion).performClick()
        tapRow(open(form, SelectTaskSuggestionActivity::class.java), "Call the top 50 leads")
        waitUntil("the suggested name on the form") { vm.name.get() == "Call the top 50 leads" }

        vm.onClickLabel(content(form))
        val labels = open(form, CreateLabelActivity::class.java)
        // The chips arrive after setup, so the wait looks for one chip's text before any chip is
        // tapped.
        waitUntil("the label chips") { hasText(labels.requireViewById<CollectionPicker>(R.id.suggestionPicker), "hiring") }
        val chips = labels.requireViewById<CollectionPicker>(R.id.suggestionPicker)
        // The chips are tapped in this order, and the form and the saved task must list them in
        // the same order. Swapping the taps would fail both list checks.
        clickText(chips, "q2")
        clickText(chips, "hiring")
        tap(labels, "Add Label")
        waitUntil("the labels on the form") { vm.labels.toList() == listOf("q2", "hiring") }

        val task = save(form)
        assertEquals("Call the top 50 leads", task.name)
        assertEquals(listOf("q2", "hiring"), task.tags)
    }

    @Test
    fun newTopGoalsMetricStartsWithTheConfiguredRollup() {
        // Only the metric screen opened from a goal form is checked here: its roll-up must read
        // "average" before any input.
        val (form, vm) = openForm(goal = true)
        vm.onClickMetric(content(form))
        val metric = open(form, CreateMetricActivity::class.java)
        assertEquals("average", bindingOf<ActivityCreateMetricBinding>(metric).viewModel!!.rollUp.get())
    }

    @Test
    fun metricAndTargetAreOnTheTaskAndFaqOpens() {
        val (form, vm) = openForm()
        vm.onClickMetric(content(form))
        val metric = open(form, CreateMetricActivity::class.java)
        val mvm = bindingOf<ActivityCreateMetricBinding>(metric).viewModel!!
        // The info handler must start the FAQ screen. The check reads the intent recorded on the
        // metric screen's shadow and does not build that screen.
        mvm.showInitialValueInformation(content(metric))
        assertEquals(MetricFaqActivity::class.java.name, shadowOf(metric).nextStartedActivity.component?.className)

        // The metric screen must hold exactly one Spinner; single fails if there are none or
        // several.
        val spinner = views(metric.window.decorView) { it is Spinner }.single() as Spinner
        // Returns the adapter position whose item equals the label, or null while the metrics have
        // not loaded. As a local function, it reads the spinner's current items on each call.
        fun revenue() = (0 until spinner.count).firstOrNull { spinner.getItemAtPosition(it) == "Revenue (USD)" }
        waitUntil("the metrics") { revenue() != null }
        spinner.setSelection(revenue()!!)
        // The selected id must be the organisation's USD unit in the store, which ties the spinner
        // label to a stored unit.
        waitUntil("the metric picked") { mvm.metricId.get() == server.store.units.first { it.orgId == me.orgId && it.unit == "USD" }.id }
        // The values are set as strings, as the text fields hold them; the saved task carries them
        // as the doubles 1000.0 and 5000.0.
        mvm.initialValue.set("1000")
        mvm.targetValue.set("5000")
        tap(metric, "Add Target")

        vm.name.set("Upsell the top accounts")
        val task = save(form)
        // The metric screen's view model is still readable after returning to the form, and its id
        // must equal the task's saved unit.
        assertEquals(mvm.metricId.get(), task.unitId)
        assertEquals(1000.0, task.startingValue)
        assertEquals(5000.0, task.targetValue)
    }
}
