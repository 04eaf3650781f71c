/*
 * Opens the Home tab and checks the plus menu and a goal row's long-press menu, and where each
 * chosen action leads. Menus are searched by text in the activity's decor view, since they do not
 * sit inside the fragment's view. Each action's result is read from the intent the activity
 * started, or from the store. The culture-app test turns on the organisation's flag and registers
 * a launcher activity before Home opens, and turns the flag off again in finally.
 */
package co.norrilin.performance.home

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCommentProgressBinding
import co.norrilin.performance.ui.CommentProgressActivity
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.main.home.personal.HomePersonalFragment
import co.norrilin.performance.ui.task.CreateTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 22 (long-press quick actions) and the plus menu, each action shown only with its permission. */
class QuickActionsTest : SignedInTest("dan@acme.test") {

    @Test
    fun plusMenuOffersOnlyWhatMyPermissionsAllow() {
        val (main, _) = openHome()
        // The plus tab belongs to the activity, so it is looked up there and not in the fragment.
        main.requireViewById<android.view.View>(R.id.tabPlus).performClick()
        val root = main.window.decorView
        waitUntil("the plus menu") { hasText(root, "Create Goal") }
        // Each entry is passed as the assertion message, so a failure names the missing entry.
        for (entry in listOf("Create Task", "Give Recognition", "Give Feedback")) assertTrue(entry, hasText(root, entry))
        assertFalse(hasText(root, "Create Project")) // dan manages nobody
        assertFalse(hasText(root, "Public Recognition")) // not linked to the culture app

        clickText(root, "Create Task")
        // Choosing an entry only starts the form, so the test checks just the target class of the
        // started intent.
        assertEquals(CreateTaskActivity::class.java.name, startedFrom(main).component?.className)
    }

    @Test
    fun longPressOffersTheRowsActionsAndOpensSubTaskForm() {
        val (main, home) = openHome()
        val root = main.window.decorView
        // A running goal with a metric: every action
        longPress(home, "Close 20 new accounts")
        // Only Complete is waited for; once it shows, the other actions are expected to be there
        // too.
        waitUntil("the quick actions") { hasText(root, "Complete") }
        for (a in listOf("Comment", "Update Target", "Create Task", "Add Sub Goal")) assertTrue(a, hasText(root, a))
        clickText(root, "Add Sub Goal")
        val goal = server.store.objectives.first { it.name == "Close 20 new accounts" }
        val intent = startedFrom(main)
        assertEquals(CreateGoalActivity::class.java.name, intent.component?.className)
        // The sub goal form gets the parent's id and name as extras. With the default of -1, a
        // missing id fails the comparison.
        assertEquals(goal.id, intent.getIntExtra("parent_id", -1))
        assertEquals(goal.name, intent.getStringExtra("parent_name"))
    }

    private fun longPress(home: HomePersonalFragment, name: String) {
        val rv = home.view!!.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        layOutAllRows(rv) // binds every row, and with it the row's long-press handler
        // The handler is called directly, with the RecyclerView as its view argument, rather than
        // through a touch event.
        homeItems(home).first { it.taskViewModel?.taskName?.get() == name }.taskViewModel!!.onLongClickTask.onLongClick(rv)
    }

    @Test
    fun commentFromTheRowIsPostedOnTheGoal() {
        val (main, home) = openHome()
        val root = main.window.decorView
        longPress(home, "Improve demo conversion")
        waitUntil("the quick actions") { hasText(root, "Comment") }
        clickText(root, "Comment")
        // The comment screen is built from the intent that choosing Comment started.
        val screen = Robolectric.buildActivity(CommentProgressActivity::class.java, startedFrom(main)).setup().get()
        val binding = bindingOf<ActivityCommentProgressBinding>(screen)
        binding.comment.setText("Demo script rewritten")
        // The submit label is read from the view model, so the test does not depend on its
        // wording.
        clickText(screen.window.decorView, binding.viewModel!!.buttonSubmitText.get()!!)
        val goal = server.store.objectives.first { it.name == "Improve demo conversion" }
        // Goal, user and exact text must all match, so an earlier activity on the same goal does
        // not count.
        waitUntil("the comment on the server") {
            server.store.activities.any { it.objectiveId == goal.id && it.userId == me.id && it.comment == "Demo script rewritten" }
        }
    }

    @Test
    fun publicRecognitionOpensTheCultureApp() {
        val org = server.store.org(me.orgId)
        org.linkToCultureRecognition = true
        try {
            // The culture app is installed
            val culture = android.content.ComponentName("co.norrilin.culture", "co.norrilin.culture.Launcher")
            shadowOf(context.packageManager).apply {
                addActivityIfNotPresent(culture)
                addIntentFilterForActivity(culture, android.content.IntentFilter(android.content.Intent.ACTION_MAIN).apply {
                    addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                })
            }
            // The flag was changed in the store after sign-in, so the config is fetched again
            // before Home opens.
            co.norrilin.performance.provider.CommonProvider.getUpdateConfig().blockingFirst() // the launcher's config refresh
            val (main, _) = openHome()
            main.requireViewById<android.view.View>(R.id.tabPlus).performClick()
            val root = main.window.decorView
            waitUntil("the plus menu") { hasText(root, "Public Recognition") }
            clickText(root, "Public Recognition")
            val intent = startedFrom(main)
            assertEquals(culture, intent.component)
            assertEquals("give_recognition", intent.getStringExtra("from_performance"))
        } finally {
            // Restoring the flag keeps Public Recognition out of the plus menu in later tests, as
            // plusMenuOffersOnlyWhatMyPermissionsAllow expects.
            org.linkToCultureRecognition = false
        }
    }
}
