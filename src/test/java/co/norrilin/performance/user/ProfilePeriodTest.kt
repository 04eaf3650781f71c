/*
 * Checks the period filter and the "See All" rows on the signed-in user's own profile. The config
 * qualifier makes the screen tall enough for the recycler to lay out every row. Tests add
 * objectives and behaviors to the stub store before building the profile, drive the filter by
 * tapping its texts, and read results only from the recycler view. firstQuarterTask dates a task
 * from January 1 to March 31 of the current year, so the chosen quarter and year decide whether it
 * is listed.
 */
package co.norrilin.performance.user

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.stub.Behavior
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.user.UserProfileActivity
import co.norrilin.performance.ui.v2.value.ValueHistoryV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Job 57's period filter, and the profile's "See All" rows, on Dan's own profile: a screen tall enough for every row. */
@Config(qualifiers = "h12000dp")
class ProfilePeriodTest : SignedInTest("dan@acme.test") {

    /**
     * A getter, so each use reads server.store again instead of a copy captured at construction.
     */
    private val store get() = server.store

    private fun profile(): UserProfileActivity = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(context, UserProfileActivity::class.java).putExtra("user_id", me.id)).setup().get()

    private fun rows(screen: Activity): RecyclerView = screen.requireViewById(R.id.recyclerView)

    private fun shows(screen: Activity, text: String) = hasText(rows(screen), text)

    /** Taps a radio button of the filter row. */
    private fun tap(screen: Activity, text: String) {
        // Waits for the text to be present in the recycler first, since the filter row appears
        // only after loading.
        waitUntil("\"$text\" on the filter") { textView(rows(screen), text) != null }
        textView(rows(screen), text)!!.performClick()
    }

    /** A first-quarter task of Dan's, without a parent so his profile lists it. */
    private fun firstQuarterTask(name: String, setup: Objective.() -> Unit = {}) {
        // The dates are set in apply after construction; setup runs last, so a caller can override
        // them or the state.
        store.objectives += Objective(store.nextId(), me.orgId, "task", name, me.id, now().minusDays(30)).apply {
            // Day 1 of the year through March 31 of now()'s year spans the first quarter.
            startDate = now().withDayOfYear(1); dueDate = now().withMonth(3).withDayOfMonth(31)
            // The assignee stake ties the task to the user's current placement.
            stakeholders += Stake(me.id, "assignee", me.currentPlacementId)
            setup()
        }
    }

    @Test
    fun periodFilterReloadsScoresAndCurrentTasks() {
        firstQuarterTask("Win the pilot deal")
        // A reviewed task with the mark "Good" and score 3.0, so "Good" should show only in
        // periods that include Q1.
        firstQuarterTask("Renew the spring contracts") { state = "reviewed"; finalMarkId = store.marks.first { it.name == "Good" }.id; finalScore = 3.0 }
        val screen = profile()
        waitUntil("the profile of all time") { shows(screen, "Win the pilot deal") && shows(screen, "Good") }

        tap(screen, "Period") // this year, annual
        tap(screen, "Q4")
        // Q4 drops both first-quarter tasks but keeps the seeded "Close 20 new accounts", so
        // "Good" disappears too.
        waitUntil("the fourth quarter") { !shows(screen, "Win the pilot deal") && shows(screen, "Close 20 new accounts") }
        assertFalse(shows(screen, "Good"))

        tap(screen, "Annual")
        waitUntil("the whole year") { shows(screen, "Win the pilot deal") && shows(screen, "Close 20 new accounts") }

        tap(screen, "Q1")
        waitUntil("the first quarter") { shows(screen, "Win the pilot deal") && shows(screen, "Good") }

        // single fails unless the recycler holds exactly one spinner; its selected item starts at
        // the current year.
        val years = views(rows(screen)) { it is AppCompatSpinner }.single() as AppCompatSpinner
        assertEquals("${now().year}", years.selectedItem)
        years.setSelection(2) // last year's first quarter
        // For that year neither the new tasks nor the seeded one should show, and neither should a
        // mark.
        waitUntil("last year") { !shows(screen, "Win the pilot deal") && !shows(screen, "Close 20 new accounts") }
        assertFalse(shows(screen, "Good"))
    }

    @Test
    fun seeAllStrengthsOpensTheWholeList() {
        val maria = store.users.first { it.email == "maria@acme.test" }
        val skills = listOf("Problem solving", "Leadership", "Planning")
        for (title in skills) {
            val skill = store.values.first { it.orgId == me.orgId && it.title == title }
            // One strength per skill is added, each linked to that org's value with the same
            // title; first throws if the title is missing.
            store.behaviors += Behavior(store.nextId(), me.orgId, maria.id, me.id, "strength", "competency", skill.id, title, "Well done", null, now())
        }
        val screen = profile()
        waitUntil("the skills") { shows(screen, "See All Strengths") }
        clickText(rows(screen), "See All Strengths")
        val intent = startedFrom(screen)
        assertEquals(ValueHistoryV2Activity::class.java.name, intent.component?.className)
        val all = Robolectric.buildActivity(ValueHistoryV2Activity::class.java, intent).setup().get()
        // The seeded "Communication" strength is expected too, so the full list must show every
        // strength received, not only the three added.
        waitUntil("every strength received") { (skills + "Communication").all { shows(all, it) } }
    }
}
