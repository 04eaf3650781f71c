/*
 * Checks, as a colleague outside the goal, that following adds the user to the goal's followers
 * list and that unfollowing removes them. It also checks which actions the detail offers to each
 * role and state. actions() reads the toolbar buttons, then the visible items of the "More" menu.
 * offers and tapAction work on that same menu. The second test signs in again only when the viewer
 * changes. It reopens the detail each time, so the offered actions reflect the current viewer.
 */
package co.norrilin.performance.task

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.home.rows
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.home.layOutAllRows
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.follower.ListFollowerActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 44 as a colleague outside the goal, and which actions the detail offers to whom. */
class DetailFollowTest : DetailActionTest("sam@shared.test") {

    @Test
    fun followShowsMeAmongTheFollowersThenUnfollow() {
        val goal = objective("Close 20 new accounts")
        val detail = openDetail(goal.name)
        tapAction(detail, R.id.action_follow)
        // Both conditions must hold: the follower stake on the server, and the menu showing
        // Unfollow once the detail has reloaded.
        waitUntil("following") { me.id in goal.ids("follower") && offers(detail, R.id.action_unfollow) }
        assertFalse(offers(detail, R.id.action_follow))

        val list = detail.requireViewById<RecyclerView>(R.id.recyclerView)
        layOutAllRows(list)
        // The follower avatars share a parent with the "Followers" label. Tapping the first avatar
        // starts the follower list.
        val avatars = textView(list, "Followers")!!.parent as ViewGroup
        views(avatars) { it is ImageView }.first().performClick()
        val followers = Robolectric.buildActivity(ListFollowerActivity::class.java, SignIn.nextStarted(detail, ListFollowerActivity::class.java)).setup().get()
        // The names are compared as a set, so their order does not matter. The list holds the
        // goal's earlier follower plus the signed-in user.
        assertEquals(setOf("Rita Report", me.name), rows<UserItem>(followers.requireViewById(R.id.recyclerView)).map { it.name }.toSet())

        tapAction(detail, R.id.action_unfollow)
        waitUntil("not following") { me.id !in goal.ids("follower") && offers(detail, R.id.action_follow) }
    }

    @Test
    fun actionsFollowTheUsersPartAndTheState() {
        var signedIn = me.email
        fun seenBy(email: String, name: String): DetailTaskActivity {
            // The local signedIn tracks the current account, so repeat views by the same person
            // skip a new sign-in.
            if (email != signedIn) SignIn.withPassword(email).also { signedIn = email }
            return openDetail(name)
        }
        val goal = "Close 20 new accounts"
        val completed = "Record a product demo video"
        val mine = seenBy(me.email, goal)
        val byConfig = "Delete Goal and Sub" // offered by the config alone, to whoever looks
        // Subtracting byConfig drops that one title, so the comparison covers only the actions
        // that depend on the viewer's part.
        assertEquals(listOf("Follow"), actions(mine) - byConfig)
        assertFalse(commentBarShown(mine))
        val follower = seenBy("rita@acme.test", goal)
        assertEquals(listOf("Unfollow"), actions(follower) - byConfig)
        assertTrue(commentBarShown(follower))
        // The owner sees the toolbar button first, then every More item in menu order.
        assertEquals(listOf("Mark as Complete", "Edit Goal", "Add Sub Goal", "Add Task", "Update Progress", "Clone", "Delete Goal Only", "Delete Goal and Sub"),
                actions(seenBy("dan@acme.test", goal)))
        // Progress that rolls up from the sub goals and tasks is not updated by hand
        objective(goal).rollUp = "auto"
        try {
            assertFalse(actions(seenBy("dan@acme.test", goal)).contains("Update Progress"))
        } finally {
            objective(goal).rollUp = null
        }
        // For a completed task, the owner gets a "Completed" button while the reviewer gets
        // "Review" and "Remind".
        assertEquals(listOf("Completed", "Clone", "Delete Task"), actions(seenBy("dan@acme.test", completed)))
        assertEquals(listOf("Review", "Remind", "Clone", "Decline this task", "Delete Task"), actions(seenBy("maria@acme.test", completed)))
    }

    /**
     * The bar counts as shown when its bottom container holds any child views.
     */
    private fun commentBarShown(detail: DetailTaskActivity) = bindingOf<CommonRecyclerBinding>(detail).bottomContainer.childCount > 0
}
