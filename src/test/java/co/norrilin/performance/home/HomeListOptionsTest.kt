/*
 * Tests two home-list options: sorting through the sheet opened from the toolbar subtitle, and the
 * filter screen. The sort test switches to Z - A and then back to A - Z, and checks the order of
 * two seeded goal names in the rows. sheetAgain reopens the sheet if it has closed. The filter
 * test adds three tasks in this year's Q1 and Q4, one of them completed. It turns Q4 on and
 * Completed off, and expects only the running Q4 task to remain.
 */
package co.norrilin.performance.home

import android.widget.TextView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityFilterHomeTaskBinding
import co.norrilin.performance.databinding.ActivityMainBinding
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.ui.main.HomeSortBSDialog
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.task.FilterHomeTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** Jobs 19 and 20: sort my objectives, and filter them by period and status. */
class HomeListOptionsTest : SignedInTest("dan@acme.test") {

    @Test
    fun sortZtoAReordersTheList() {
        val (main, home) = openHome()
        val a = "Close 20 new accounts"
        val b = "Improve demo conversion"
        val vm = bindingOf<ActivityMainBinding>(main).viewModel!!
        vm.onClickSubtitle!!.onClick(main.window.decorView)
        waitUntil("the sort sheet") { main.supportFragmentManager.fragments.any { it is HomeSortBSDialog } }
        val sheet = main.supportFragmentManager.fragments.first { it is HomeSortBSDialog }.view!!
        sheet.requireViewById<android.widget.RadioButton>(R.id.shortZA).performClick()
        sheet.requireViewById<android.view.View>(R.id.done).performClick()
        // The check holds only when both names are listed with b first. For rows [b, a],
        // lastIndexOf(b) is 0, which lies in 0 until 1; if b is missing, -1 fails the check.
        waitUntil("the list in Z - A order") { homeRowNames(home).let { it.lastIndexOf(b) in 0 until it.lastIndexOf(a) } }
        // The toolbar subtitle shows the sort that was chosen.
        assertEquals("Z - A", vm.toolbarSubTitle.get())

        sheetAgain(main).requireViewById<android.widget.RadioButton>(R.id.shortAZ).performClick()
        sheetAgain(main).requireViewById<android.view.View>(R.id.done).performClick()
        waitUntil("the list in A - Z order") { homeRowNames(home).let { it.lastIndexOf(a) in 0 until it.lastIndexOf(b) } }
    }

    /**
     * Reopens the sheet only when no added sort sheet remains, then returns the view of one that
     * has a view. The test calls it twice in a row, and the second call reuses the same sheet.
     */
    private fun sheetAgain(main: MainActivity): android.view.View {
        if (main.supportFragmentManager.fragments.none { it is HomeSortBSDialog && it.isAdded })
            bindingOf<ActivityMainBinding>(main).viewModel!!.onClickSubtitle!!.onClick(main.window.decorView)
        waitUntil("the sort sheet") { main.supportFragmentManager.fragments.any { it is HomeSortBSDialog && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is HomeSortBSDialog && it.view != null }.view!!
    }

    @Test
    fun periodAndStatusFilterNarrowTheList() {
        val store = server.store
        // Dates are built in the current UTC year, so the tasks fall in this year's quarters:
        // January to February is Q1, October to December is Q4.
        val year = OffsetDateTime.now(ZoneOffset.UTC).year
        fun day(m: Int, d: Int) = OffsetDateTime.of(year, m, d, 0, 0, 0, 0, ZoneOffset.UTC)
        fun add(name: String, start: OffsetDateTime, due: OffsetDateTime, state: String = "running") =
                Objective(store.nextId(), me.orgId, "task", name, me.id, start).apply {
                    startDate = start; dueDate = due; this.state = state
                    stakeholders += Stake(me.id, "assignee", me.currentPlacementId)
                    store.objectives += this
                }
        add("Q1 kickoff", day(1, 5), day(2, 1))
        add("Q4 budget review", day(10, 1), day(12, 15))
        add("Closed deal paperwork", day(10, 2), day(10, 20), state = "completed")

        val (main, home) = openHome()
        assertTrue(homeRowNames(home).containsAll(listOf("Q1 kickoff", "Q4 budget review", "Closed deal paperwork")))

        FilterHomeTaskActivity.startActivity(main)
        val filter = Robolectric.buildActivity(FilterHomeTaskActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val binding = bindingOf<ActivityFilterHomeTaskBinding>(filter)
        binding.viewModel!!.filterQ4.set(true)
        binding.cbCompleted.performClick() // off
        (shadowOf(filter).optionsMenu.findItem(R.id.action_textview).actionView as TextView).performClick()
        // Tapping the toolbar action must finish the filter screen; the home list is then expected
        // to change.
        assertTrue(filter.isFinishing)

        waitUntil("the filtered list") { homeRowNames(home).let { "Q4 budget review" in it && "Q1 kickoff" !in it } }
        assertTrue("Closed deal paperwork" !in homeRowNames(home))
    }
}
