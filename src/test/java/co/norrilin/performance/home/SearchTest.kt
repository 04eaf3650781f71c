/*
 * Opens the search screen directly, types a keyword and checks that the results narrow to one task
 * whose row opens the task detail screen. Result names come from the TaskItem view models through
 * rows. The main looper is advanced by hand so the delayed search runs.
 */
package co.norrilin.performance.home

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.task.SearchTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 21: search the goals and tasks I'm involved in, and open one. */
class SearchTest : SignedInTest("dan@acme.test") {

    @Test
    fun keywordFindsMyTaskAndOpensItsDetail() {
        val search = Robolectric.buildActivity(SearchTaskActivity::class.java, android.content.Intent(context, SearchTaskActivity::class.java)).setup().get()
        val recycler = search.requireViewById<RecyclerView>(R.id.recyclerView)
        fun names() = rows<TaskItem>(recycler).mapNotNull { it.itemTaskViewModel?.taskName?.get() }
        waitUntil("the first results") { names().isNotEmpty() } // a user types once the screen has loaded
        search.requireViewById<EditText>(co.norrilin.performance.pegadaian.R.id.search).setText("pitch")
        // Advancing the looper past the pause lets the delayed search run; without it, the list
        // could keep showing the first results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the search waits for typing to pause
        waitUntil("only the matching task") { names() == listOf("Prepare the quarterly pitch deck") }

        waitUntil("the result row") { recycler.childCount > 0 }
        // The first clickable view inside the first row is the one tapped.
        views(recycler.getChildAt(0)) { it.hasOnClickListeners() }.first().performClick()
        val intent = startedFrom(search)
        assertEquals(DetailTaskActivity::class.java.name, intent.component?.className)
        val task = server.store.objectives.first { it.name == "Prepare the quarterly pitch deck" }
        // With the default of -1, a missing task id fails the comparison.
        assertEquals(task.id, intent.getIntExtra(DetailTaskActivity.EXTRA_TASK_ID, -1))
    }
}
