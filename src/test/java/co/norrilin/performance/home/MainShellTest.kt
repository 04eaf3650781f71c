/*
 * Checks the main screen's bottom tabs, the unseen-activities badge, and the coach-mark tutorial
 * on Home. coachMarksOnHome sets the user's tutorial flag, lets the sign-in finish and refreshes
 * the session so the stored preference matches. It then opens Home, expands a goal, and collects
 * the text of each coach mark while tapping it away. Marks shown in one call are not shown in a
 * later one, so the order of calls in the test decides each expected list.
 */
package co.norrilin.performance.home

import android.view.View
import android.view.ViewGroup
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityMainBinding
import co.norrilin.performance.stub.Notification
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.main.HomeNotificationFragment
import co.norrilin.performance.ui.main.HomePageFragment
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.project.ProjectsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 14: the main shell with its tabs, the unseen-activities badge and the first-run tutorial. */
class MainShellTest : SignedInTest("dan@acme.test") {

    /** Opens Home and expands my goal, whose overdue task is a tutorial target; answers the coach marks shown, tapped through. */
    private fun coachMarksOnHome(tutorialPassed: Boolean): List<String> {
        // The flag is set on the server's user record; the session refresh below is expected to
        // bring it into the app's preferences.
        me.tutorialPassed = tutorialPassed
        shadowOf(android.os.Looper.getMainLooper()).idle() // the sign-in's last steps, which store the flag too
        co.norrilin.performance.provider.CommonProvider.getAuth().blockingFirst() // as the launcher refreshes the session
        // Confirms that the stored flag matches before Home opens, so the marks shown depend on
        // this flag alone.
        assertEquals(tutorialPassed, co.norrilin.performance.util.PrefShareUtil.isTutorialPassed)
        val (main, home) = openHome()
        val list = home.view!!.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        layOutAllRows(list)
        val goal = homeItems(home).first { it.taskViewModel?.taskName?.get() == "Close 20 new accounts" }.taskViewModel!!
        goal.onExpandClick.onClick(list)
        // layOutAllRows repeats inside the wait so the expanded goal's task rows get bound.
        waitUntil("the goal's tasks") { layOutAllRows(list); goal.isExpand.get() }
        // Advances the main looper's clock by one second, past the fragment's 500 ms delay, so the
        // coach marks are added.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the fragment's 500 ms delay
        val decor = main.window.decorView as ViewGroup
        val shown = mutableListOf<String>()
        while (true) {
            // Coach marks are found among the decor view's direct children by the package of their
            // class. The loop ends when none is left, and each click on a mark's container is
            // expected to remove it.
            val mark = (0 until decor.childCount).map { decor.getChildAt(it) }.firstOrNull { it.javaClass.name.startsWith("com.rizafu.coachmark") } ?: break
            shown += texts(mark).joinToString()
            mark.requireViewById<View>(R.id.container).performClick()
        }
        return shown
    }

    @Test
    fun firstRunTutorialShowsEachCoachMarkOnce() {
        try {
            // With the tutorial passed no marks appear. The first unpassed run shows the overdue
            // mark, and a repeat run shows none.
            assertEquals(emptyList<String>(), coachMarksOnHome(tutorialPassed = true))
            val first = coachMarksOnHome(tutorialPassed = false)
            assertTrue(first.toString(), "Goal/Task is overdue" in first)
            assertEquals(emptyList<String>(), coachMarksOnHome(tutorialPassed = false))
            // A state not shown yet still gets its coach mark
            val goal = server.store.objectives.first { it.name == "Improve demo conversion" }
            // Setting the current value to the target gives the goal a progress state not shown
            // before, so exactly that one mark is expected.
            goal.currentValue = goal.targetValue
            assertEquals(listOf("Current progress is less than 25% behind expected progress"), coachMarksOnHome(tutorialPassed = false))
        } finally {
            // Restores the flag on the user record even when an assertion has failed.
            me.tutorialPassed = true
        }
    }

    @Test
    fun tabsSwitchScreensAndBadgeCountsUnseenActivities() {
        val maria = server.store.users.first { it.email == "maria@acme.test" }
        // Two unseen notifications for the signed-in user should make the badge read "2".
        repeat(2) {
            server.store.notifications += Notification(server.store.nextId(), me.id, "personal", "objective.comment",
                    maria.id, "<b>Maria Manager</b> commented on your goal", now())
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        val vm = bindingOf<ActivityMainBinding>(main).viewModel!!
        val root = main.window.decorView
        fun content() = main.supportFragmentManager.findFragmentById(R.id.content)

        // The bottom bar: Home, Project, plus, Activities (with its badge), ...
        val bar = main.requireViewById<View>(R.id.tabPlus).parent.parent as ViewGroup
        // The badge is found by position: the bar's child 3 is the Activities tab, and that tab's
        // child 1 is the count text. Reordering the tabs changes these indices.
        val badge = (bar.getChildAt(3) as ViewGroup).getChildAt(1) as android.widget.TextView
        waitUntil("the unseen badge") { badge.visibility == View.VISIBLE && badge.text.toString() == "2" }
        assertTrue(hasText(root, "Home"))
        assertTrue(content() is HomePageFragment)
        assertTrue(vm.toolbarSubTitle.get() != null)

        bar.getChildAt(1).performClick()
        waitUntil("the projects tab") { content() is ProjectsFragment }
        assertEquals("Project", vm.toolbarTitle.get())
        assertTrue(vm.toolbarSubTitle.get() != null)

        bar.getChildAt(3).performClick()
        waitUntil("the activities tab") { content() is HomeNotificationFragment }
        assertEquals("Activities", vm.toolbarTitle.get())
        // Unlike Home and Project, the Activities tab has no subtitle.
        assertNull(vm.toolbarSubTitle.get())

        // Once read on the server, a refresh of the count hides the badge
        server.store.notifications.forEach { it.seen = true }
        bar.getChildAt(0).performClick()
        waitUntil("the home tab") { content() is HomePageFragment }
        // The data-update event on the bus triggers a recount; with every notification seen, the
        // badge must become GONE.
        co.norrilin.performance.util.RxBus.getDefault().send(co.norrilin.performance.event.DataUpdateEvent())
        waitUntil("the badge to clear") { badge.visibility == View.GONE }
    }
}
