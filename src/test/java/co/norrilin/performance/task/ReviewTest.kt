/*
 * Drives the performance review wizard and its summary screen against the test server, then checks
 * what the server's store holds afterwards. Each test opens a task's detail screen, starts the
 * wizard from it, and works through the wizard's pager pages by tapping a rating, picking skill
 * suggestions and typing comments. It then submits through the summary screen. The helpers reach
 * each page through the pager's FragmentPagerAdapter and wait for views to show before acting,
 * because the wizard fills its pages after it starts. The rating picked on page 0 decides the
 * pages reached: page 1 takes a strength and page 2 takes an improvement.
 */
package co.norrilin.performance.task

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.stub.CultureValue
import co.norrilin.performance.ui.review.PerformanceReviewSummaryActivity
import co.norrilin.performance.ui.review.PerformanceReviewWizardActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Jobs 41 and 42: review a completed task through the wizard and its summary, and edit a review. */
class ReviewTest : DetailTest("maria@acme.test") {

    /**
     * Builds the wizard that the detail screen started and waits until its rating page shows the
     * Outstanding option. The helpers below touch the pages only after that, once the pages have
     * views.
     */
    private fun wizardFrom(detail: DetailTaskActivity): PerformanceReviewWizardActivity {
        val wizard = openStarted(detail, PerformanceReviewWizardActivity::class.java)
        waitUntil("the review wizard") { hasText(wizard.window.decorView, "Outstanding") }
        return wizard
    }

    private fun pager(wizard: PerformanceReviewWizardActivity) = wizard.requireViewById<ViewPager>(R.id.viewPager)
    /**
     * requireView throws unless the fragment the adapter gives for position i already has its
     * view, so this is used only after wizardFrom or an equivalent wait has seen the wizard
     * showing.
     */
    private fun page(wizard: PerformanceReviewWizardActivity, i: Int): View = (pager(wizard).adapter as FragmentPagerAdapter).getItem(i).requireView()
    private fun comment(page: View) = page.requireViewById<EditText>(R.id.etComment)
    private fun tap(wizard: PerformanceReviewWizardActivity, id: Int) {
        // The wizard hides Next until the current page's choice is made, so the click waits until
        // the button is shown.
        waitUntil("the wizard's button") { wizard.requireViewById<View>(id).isShown }
        wizard.requireViewById<View>(id).performClick()
    }

    /** Taps the skill suggestion [skill] on the wizard page [i] as the user picks it. */
    private fun pickSkill(wizard: PerformanceReviewWizardActivity, i: Int, skill: String) {
        // Suggestions arrive after the page opens, so the click waits until the skill's text is on
        // the page.
        waitUntil("the suggestion $skill") { hasText(page(wizard, i), skill) }
        clickText(page(wizard, i), skill)
    }

    /** Opens the summary the wizard started, checks it shows [shown], submits it and closes the success dialog. */
    private fun submitSummary(wizard: PerformanceReviewWizardActivity, vararg shown: String) {
        // The wizard's last Next starts the summary; openStarted builds that started activity so
        // the test can drive it.
        val summary = openStarted(wizard, PerformanceReviewSummaryActivity::class.java)
        waitUntil("the submit action") { hasText(summary.window.decorView, "Submit") }
        // Each expected text doubles as the assertion message, so a failure names the text missing
        // from the summary.
        for (s in shown) assertTrue(s, hasText(summary.window.decorView, s))
        clickText(summary.window.decorView, "Submit")
        // The success dialog is closed through its OK button before the wait below for both
        // screens to finish.
        dialogWith("You review has been sent.").requireViewById<View>(R.id.buttonOk).performClick()
        // Both the summary and the wizard must be finishing, so one submit closes the whole review
        // flow.
        waitUntil("the wizard to close") { summary.isFinishing && wizard.isFinishing }
    }

    @Test
    fun reviewACompletedTask() {
        // The final check on task.state only holds if this object is the one the server updates on
        // submit.
        val task = objective("Record a product demo video")
        val detail = openDetail(task.name)
        clickText(detail.window.decorView, "Review")
        val wizard = wizardFrom(detail)
        // Great asks for a strength on page 1 and, as the comment on the second Next says, for no
        // improvement.
        clickText(page(wizard, 0), "Great")
        comment(page(wizard, 0)).setText("Clear, well paced demo")
        tap(wizard, R.id.btnNext)
        pickSkill(wizard, 1, "Communication")
        comment(page(wizard, 1)).setText("Built it with the sales team")
        tap(wizard, R.id.btnNext) // "Great" asks for no improvement: on to the summary
        submitSummary(wizard, task.name, "Clear, well paced demo", "Communication")

        // single fails if the submit stored no review or more than one for this task.
        val review = server.store.reviews.single { it.objectiveId == task.id }
        assertEquals(me.id, review.reviewerId)
        // The review holds only the mark's id; the store resolves it back to the rating picked.
        assertEquals("Great", server.store.mark(review.markId)!!.name)
        assertEquals("Clear, well paced demo", review.comment)
        // The strength is its own behavior record, linked by strengthId, holding page 1's skill
        // and comment.
        val strength = server.store.behaviors.single { it.id == review.strengthId }
        assertEquals("Communication" to "Built it with the sales team", strength.skill to strength.comment)
        // No improvement page was filled, so no weakness is linked.
        assertNull(review.weaknessId)
        assertEquals("reviewed", task.state)
    }

    @Test
    fun editAReview() {
        val task = objective("Run quarterly business reviews")
        val detail = openDetail(task.name)
        // Editing starts from the detail screen's menu action rather than from the Review button.
        tapAction(detail, R.id.action_edit_review)
        val wizard = wizardFrom(detail)
        // The wizard opens prefilled with the comment of the review already stored for this task.
        assertEquals("Well run reviews", comment(page(wizard, 0)).text.toString())
        assertTrue(hasText(page(wizard, 0), "Step 1 of 3"))
        clickText(page(wizard, 0), "Fair")
        comment(page(wizard, 0)).setText("Two of the reviews ran late")
        tap(wizard, R.id.btnNext) // "Fair" asks for no recognition: straight to the feedback page
        // Page 1 is passed over: after Fair, the pager lands on index 2.
        assertEquals(2, pager(wizard).currentItem)
        // Skip leaves the improvement unset and moves on to the summary.
        tap(wizard, R.id.btnSkip)
        submitSummary(wizard, "Two of the reviews ran late")

        // The edit updates the task's one review instead of adding another, which single checks.
        val review = server.store.reviews.single { it.objectiveId == task.id }
        assertEquals("Fair", server.store.mark(review.markId)!!.name)
        assertEquals("Two of the reviews ran late", review.comment)
        // The stored score follows the new rating: 2.0 after Fair, compared with no tolerance.
        assertEquals(2.0, review.score, 0.0)
    }

    /** The skill sheet lists its suggestions once, however often the screen is left and come back to. */
    @Test
    fun skillSheetListsItsSuggestionsOnceAfterThePhoneSleeps() {
        // The state is set before the detail screen opens, so that screen reads a completed task.
        val task = objective("Call the top 50 leads").apply { state = "completed" }
        val detail = openDetail(task.name)
        clickText(detail.window.decorView, "Review")
        // Unlike wizardFrom, this keeps the ActivityController as screen so the test can pause and
        // resume the wizard later. nextStarted supplies the intent that the detail screen started.
        val screen = Robolectric.buildActivity(PerformanceReviewWizardActivity::class.java,
            SignIn.nextStarted(detail, PerformanceReviewWizardActivity::class.java)).setup()
        val wizard = screen.get()
        waitUntil("the review wizard") { hasText(wizard.window.decorView, "Outstanding") }
        clickText(page(wizard, 0), "Outstanding")
        tap(wizard, R.id.btnNext)
        // Tapping the selected-skill area opens the skill sheet, the fragment tagged Custom Bottom
        // Sheet.
        page(wizard, 1).requireViewById<View>(R.id.llSelectedSkill).performClick()
        // These local functions look the sheet up afresh on every call rather than holding its
        // view, so checks after resume see what the sheet then shows.
        fun sheet() = wizard.supportFragmentManager.findFragmentByTag("Custom Bottom Sheet")?.view
        // Zero when there is no sheet, list or adapter yet.
        fun rows() = sheet()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0
        fun sheetShows(text: String) = sheet()?.let { hasText(it, text) } == true
        waitUntil("the sheet's suggestions") { sheetShows("Communication") }
        // The row count before the screen sleeps, taken once the first suggestion is showing.
        val shown = rows()

        // A competency added meanwhile shows when the screen comes back, in a list read afresh
        server.store.values += CultureValue(server.store.nextId(), me.orgId, "competency", "Negotiation", "")
        // pause then resume plays the phone sleeping and waking while the sheet stays open.
        screen.pause().resume()
        waitUntil("the new suggestion") { sheetShows("Negotiation") }
        // Exactly one row more, for the added competency, with none repeated: if 5 rows showed
        // before, 6 are expected now, not 11.
        assertEquals(shown + 1, rows())
    }

    /** The rating picked decides which of the recognition and feedback steps follow, and which must be filled. */
    @Test
    fun ratingDecidesTheStepsThatFollow() {
        val task = objective("Call the top 50 leads").apply { state = "completed" }
        val detail = openDetail(task.name)
        clickText(detail.window.decorView, "Review")
        val wizard = wizardFrom(detail)
        // Held once; its isShown is read at each step while the wizard shows and hides it.
        val next = wizard.requireViewById<View>(R.id.btnNext)
        assertFalse("no Next before a rating", next.isShown)

        clickText(page(wizard, 0), "Poor") // needs an improvement, shows no recognition
        tap(wizard, R.id.btnNext)
        // Poor passes over page 1, so the pager moves from index 0 to index 2.
        assertEquals(2, pager(wizard).currentItem)
        // Next stays hidden on page 2 until an improvement is picked.
        assertFalse(next.isShown)
        pickSkill(wizard, 2, "Planning")
        waitUntil("Next once an improvement is picked") { next.isShown }
        // The step labels still count to 3 even though one page was passed over.
        assertTrue(hasText(page(wizard, 0), "Step 1 of 3") && hasText(page(wizard, 2), "Step 3 of 3"))

        // One back press from page 2 returns to the rating, without stopping at the unvisited page
        // 1.
        wizard.onBackPressed()
        waitUntil("back on the rating") { pager(wizard).currentItem == 0 }
        clickText(page(wizard, 0), "Outstanding") // needs a strength, shows no feedback
        tap(wizard, R.id.btnNext)
        // Outstanding leads to page 1 instead, where Next again waits for a skill.
        assertEquals(1, pager(wizard).currentItem)
        assertFalse(next.isShown)
        pickSkill(wizard, 1, "Leadership")
        assertTrue(hasText(page(wizard, 1), "Step 2 of 3"))
        tap(wizard, R.id.btnNext)
        // The summary lists the strength picked after the new rating and drops the improvement
        // picked under the earlier one.
        val summary = openStarted(wizard, PerformanceReviewSummaryActivity::class.java)
        assertTrue(hasText(summary.window.decorView, "Leadership"))
        assertFalse(hasText(summary.window.decorView, "Planning"))
    }
}
