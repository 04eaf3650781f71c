/*
 * Taps "Set weight" on the personal home list and moves the two goals' sliders to 70 and 30. It
 * then saves and enters a reason on the comment screen that follows. Finally it checks both
 * weights in the server's store and an activity with that comment for the signed-in user. The home
 * fragment and the weight sheet are looked up again inside each wait, because they may not exist
 * yet right after setup.
 */
package co.norrilin.performance.home

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCommentProgressBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.ui.CommentProgressActivity
import co.norrilin.performance.ui.goal.weight.WeightListBSDialog
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.main.home.personal.HomePersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 18: set my goal weights, with the reason asked for the change. */
class GoalWeightsTest : SignedInTest("dan@acme.test") {

    @Test
    fun newWeightsAreSavedWithTheirReason() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        var home: HomePersonalFragment? = null
        // findFragment runs inside the wait because the fragment or its view may not exist when
        // the main screen finishes setup.
        waitUntil("the set-weight entry") { home = findFragment(main); home?.view?.let { hasText(it, "Set weight") } == true }
        clickText(home!!.view!!, "Set weight")

        var sheet: WeightListBSDialog? = null
        // Only rows that carry a weight view model count as goals; the sheet's other rows are
        // dropped, so exactly two rows are expected.
        fun rows(): List<HomeItem> = sheet?.view?.let { co.norrilin.performance.home.rows<HomeItem>(it.requireViewById(R.id.recyclerView)) }.orEmpty().filter { it.weightDialogViewModel != null }
        waitUntil("my goals with their weights") { sheet = findFragment(main); rows().size == 2 }
        // Calls the slider's listener directly with fromUser true, as a drag would; the seek bar
        // argument is null.
        fun slide(goal: String, weight: Int) = rows().first { it.weightDialogViewModel!!.goal.get() == goal }
                .weightDialogViewModel!!.seekBarListener.onProgressChanged(null, weight, true)
        slide("Close 20 new accounts", 70)
        slide("Improve demo conversion", 30)
        clickText(sheet!!.view!!, "Save")

        // The reason for the change
        val reason = Robolectric.buildActivity(CommentProgressActivity::class.java, startedFrom(main)).setup().get()
        // The reason screen is built from the intent the main screen started after Save.
        val binding = bindingOf<ActivityCommentProgressBinding>(reason)
        binding.comment.setText("Demo conversion matters less this year")
        // The submit button is found by the text its view model supplies, not by a fixed label.
        clickText(reason.window.decorView, binding.viewModel!!.buttonSubmitText.get()!!)

        val store = server.store
        // Only the first weight is awaited; the second is then checked once, since both are saved
        // together.
        waitUntil("the weights on the server") { store.objectives.first { it.name == "Close 20 new accounts" }.weight == 70 }
        assertEquals(30, store.objectives.first { it.name == "Improve demo conversion" }.weight)
        assertTrue(store.activities.any { it.userId == me.id && it.comment == "Demo conversion matters less this year" })
    }
}
