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

/** Job 14: the main shell with its tabs and the unseen-activities badge. */
class MainShellTest : SignedInTest("dan@acme.test") {

    @Test
    fun tabsSwitchScreensAndBadgeCountsUnseenActivities() {
        val maria = server.store.users.first { it.email == "maria@acme.test" }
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
        assertNull(vm.toolbarSubTitle.get())

        // Once read on the server, a refresh of the count hides the badge
        server.store.notifications.forEach { it.seen = true }
        bar.getChildAt(0).performClick()
        waitUntil("the home tab") { content() is HomePageFragment }
        co.norrilin.performance.util.RxBus.getDefault().send(co.norrilin.performance.event.DataUpdateEvent())
        waitUntil("the badge to clear") { badge.visibility == View.GONE }
    }
}
