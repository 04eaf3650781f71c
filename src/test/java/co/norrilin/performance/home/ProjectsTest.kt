/*
 * Builds a small project tree in the store, then walks through the Projects tab: the listed cards,
 * the tab's filter screen, and the detail screen with the project's children. Started activities
 * are not run by themselves here. Each next screen is built from the intent startedFrom returns,
 * and its views are reached through data binding. Card names are read from the adapter's view
 * models rather than from views, so they can be checked before any row is laid out.
 */
package co.norrilin.performance.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityDetailProjectBinding
import co.norrilin.performance.databinding.ActivityFilterHomeTaskBinding
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.project.DetailProjectActivity
import co.norrilin.performance.ui.project.ListChildProjectFragment
import co.norrilin.performance.ui.project.ProjectsFragment
import co.norrilin.performance.ui.task.FilterHomeTaskActivity
import co.norrilin.performance.viewmodel.project.ItemHomeProjectViewModel
import co.norrilin.performance.ui.BaseRecyclerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 32 and 34: browse and filter my projects, open one and see its children. */
class ProjectsTest : SignedInTest("dan@acme.test") {

    @Test
    fun projectsTabListsMyProjectAndOpensItsDetailWithChildren() {
        val store = server.store
        // add creates an objective assigned to the current user, starting two days ago and due in
        // sixty days. It puts the objective in the store and returns it, so the apply blocks after
        // each call change the very object the store holds.
        fun add(type: String, name: String, parentId: Int?) = Objective(store.nextId(), me.orgId, type, name, me.id, now().minusDays(2)).apply {
            startDate = now().minusDays(2); dueDate = now().plusDays(60); this.parentId = parentId
            stakeholders += Stake(me.id, "assignee", me.currentPlacementId)
            store.objectives += this
        }
        val project = add("goal", "Partner portal", null).apply { isProject = true }
        add("goal", "Sign three partners", project.id)
        add("task", "Write the partner FAQ", project.id)
        // The completed project is listed at first, which gives the filter below something to
        // remove.
        add("goal", "Old reseller portal", null).apply { isProject = true; state = "completed" }

        // Page index 1 is where this test expects ProjectsFragment to be found.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 1, false)).setup().get()
        var projects: ProjectsFragment? = null
        @Suppress("UNCHECKED_CAST")
        fun cards(): BaseRecyclerAdapter<ItemHomeProjectViewModel>? =
                projects?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as BaseRecyclerAdapter<ItemHomeProjectViewModel>?
        waitUntil("the project cards") { projects = findFragment(main); (cards()?.itemCount ?: 0) > 0 }
        // cards() reads the adapter again on every call, so a reload that sets a new adapter is
        // still seen; cards without a name are dropped.
        fun names() = (0 until cards()!!.itemCount).mapNotNull { cards()!!.getItem(it)?.projectName?.get() }
        assertEquals(setOf("Partner portal", "Old reseller portal"), names().toSet())

        // The tab's filter (job 20): with Completed unticked the list reloads without the completed project
        shadowOf(main).clickMenuItem(R.id.action_filter)
        // The menu click only records an intent; building FilterHomeTaskActivity from it gives the
        // filter screen.
        val filter = Robolectric.buildActivity(FilterHomeTaskActivity::class.java, startedFrom(main)).setup().get()
        // Unticking Completed takes effect only when the text action in the options menu is
        // pressed, which applies the filter.
        bindingOf<ActivityFilterHomeTaskBinding>(filter).cbCompleted.performClick()
        (shadowOf(filter).optionsMenu.findItem(R.id.action_textview).actionView as TextView).performClick()
        // Comparing with a one-item list also proves that the open project is kept.
        waitUntil("the filtered projects") { names() == listOf("Partner portal") }

        // Tap the card
        val recycler = projects!!.view!!.requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the card laid out") { recycler.childCount > 0 }
        // The first clickable view inside the first row is taken as the card.
        val card = views(recycler.getChildAt(0)) { it.hasOnClickListeners() }.first()
        card.performClick()
        val detail = Robolectric.buildActivity(DetailProjectActivity::class.java, startedFrom(main)).setup().get()
        val vm = bindingOf<ActivityDetailProjectBinding>(detail).viewModel!!
        waitUntil("the project detail") { vm.title.get() == "Partner portal" }
        var children: ListChildProjectFragment? = null
        // Exactly two children are expected: the goal and the task added with the project's id as
        // parent.
        waitUntil("the project's children") { children = findFragment(detail); children?.view != null && homeRowNames(children!!).size == 2 }
        assertTrue(homeRowNames(children!!).containsAll(listOf("Sign three partners", "Write the partner FAQ")))
    }
}
