/*
 * Walks the recognition wizard from the plus menu: pick a colleague, pick a competency and comment
 * on it, pick a value and comment on it, pick a goal, then submit. It then checks that two
 * recognitions were stored. Thirty tasks assigned to the colleague are added first so the goal
 * list needs more than one page. At each list step, backAndOn adds a row to the store, goes back
 * one page and forward again, and checks that the same list shows the new row and the visible row
 * just once. Local helpers find the shown wizard page, wait for list text and fill its single
 * comment field.
 */
package co.norrilin.performance.create

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.home.allFragments
import co.norrilin.performance.stub.CultureValue
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.stub.Stake
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.main.ColleaguesFragment
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.recognition.RecognitionFeedbackActivity
import co.norrilin.performance.ui.recognition.chooseobjective.RecognitionChooseObjectiveFragment
import co.norrilin.performance.ui.recognition.commentcompetency.RecognitionCommentCompetencyFragment
import co.norrilin.performance.ui.recognition.commentvalue.RecognitionCommentValueFragment
import co.norrilin.performance.ui.recognition.selectcompetency.RecognitionSelectCompetencyFragment
import co.norrilin.performance.ui.recognition.selectvalue.RecognitionSelectValueFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Job 30: private recognition through the wizard of the plus menu. */
class RecognitionTest : SignedInTest("dan@acme.test") {

    /**
     * Rita holds more goals and tasks than one page (25). Each list page is left and entered again,
     * and must then list each row once, a row added meanwhile included; the goal search must find
     * the first row (made after the others) while the list holds the cursor of its next page.
     */
    @Test
    fun recognitionWithCompetencyValueAndGoalIsStored() {
        // Rows are added straight to the server's store; the app sees them only when it loads
        // again.
        val store = server.store
        val rita = store.users.first { it.email == "rita@acme.test" }
        // Builds a task assigned to the colleague, started ten days ago and due dueDaysAgo days
        // ago, and adds it to the store. apply returns the objective, so callers can read its
        // name.
        fun task(name: String, dueDaysAgo: Long) = Objective(store.nextId(), me.orgId, "task", name, me.id, now()).apply {
            startDate = now().minusDays(10); dueDate = now().minusDays(dueDaysAgo)
            stakeholders += Stake(rita.id, "assignee", rita.currentPlacementId)
            store.objectives += this
        }
        // "%02d" pads the number to two digits, so the names run from "Client visit 01" to "Client
        // visit 30".
        for (i in 1..30) task("Client visit %02d".format(i), 2)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        main.requireViewById<View>(R.id.tabPlus).performClick()
        waitUntil("the plus menu") { hasText(main.window.decorView, "Give Recognition") }
        clickText(main.window.decorView, "Give Recognition")
        // The wizard is built from the intent the main screen started when "Give Recognition" was
        // clicked.
        val wizard = Robolectric.buildActivity(RecognitionFeedbackActivity::class.java, startedFrom(main)).setup().get()
        val root = wizard.window.decorView

        fun page(cls: Class<out Fragment>): View {
            var view: View? = null
            waitUntil("the ${cls.simpleName} page") {
                // Searches nested child fragments too and takes the first page of the class whose
                // menu is visible, which is the page currently shown. The result stays null until
                // that page has a view, so the wait repeats.
                view = allFragments(wizard.supportFragmentManager.fragments).firstOrNull { cls.isInstance(it) && it.isMenuVisible }?.view
                view != null
            }
            return view!!
        }
        fun listShowing(cls: Class<out Fragment>, text: String): RecyclerView {
            val list = page(cls).requireViewById<RecyclerView>(R.id.recyclerView)
            waitUntil("\"$text\" on the ${cls.simpleName} page") { hasText(list, text) }
            return list
        }
        fun tapRow(cls: Class<out Fragment>, text: String) = clickText(listShowing(cls, text), text)
        fun comment(cls: Class<out Fragment>, text: String) {
            // Each comment page must hold exactly one EditText. Next is clicked only after it
            // becomes enabled, which follows setting the text.
            views(page(cls)) { it is EditText }.single().let { (it as EditText).setText(text) }
            waitUntil("Next enabled") { textView(root, "Next")?.isEnabled == true }
            clickText(root, "Next")
        }

        // The list is captured before going back. After on() returns to the page, the added row
        // must appear in that same RecyclerView.
        fun backAndOn(cls: Class<out Fragment>, shown: String, add: () -> String, on: () -> Unit) {
            val list = listShowing(cls, shown)
            val added = add()
            wizard.onBackPressed()
            on()
            waitUntil("\"$added\" after going back and on to the ${cls.simpleName} page") { hasText(list, added) }
            // Counted among the rows laid out, without scrolling: reaching the end would load the next page.
            assertEquals(shown, 1, views(list) { it is TextView && it.text.toString() == shown }.size)
        }

        tapRow(ColleaguesFragment::class.java, rita.name)
        // The competency added while this page shows must appear after going back to the colleague
        // list and tapping the colleague again.
        backAndOn(RecognitionSelectCompetencyFragment::class.java, "Communication", {
            store.values += CultureValue(store.nextId(), me.orgId, "competency", "Negotiation", "Finds the deal"); "Negotiation"
        }) { tapRow(ColleaguesFragment::class.java, rita.name) }
        tapRow(RecognitionSelectCompetencyFragment::class.java, "Communication")
        comment(RecognitionCommentCompetencyFragment::class.java, "Clear status mails")
        // Going back from the value page lands on the competency comment page, so on() enters that
        // comment again to return.
        backAndOn(RecognitionSelectValueFragment::class.java, "Teamwork", {
            store.values += CultureValue(store.nextId(), me.orgId, "value", "Candor", "Say it plainly"); "Candor"
        }) { comment(RecognitionCommentCompetencyFragment::class.java, "Clear status mails") }
        tapRow(RecognitionSelectValueFragment::class.java, "Teamwork")
        comment(RecognitionCommentValueFragment::class.java, "Covered my accounts")
        // The goal row added here is made after the thirty others, and the search below must still
        // find it.
        backAndOn(RecognitionChooseObjectiveFragment::class.java, "Client visit 01", { task("Kickoff deck for the roadshow", 3).name }) {
            comment(RecognitionCommentValueFragment::class.java, "Covered my accounts")
        }
        val goal = store.objectives.single { it.name == "Kickoff deck for the roadshow" }
        val goals = page(RecognitionChooseObjectiveFragment::class.java)
        // Searching "kickoff" must leave only the new task; the condition stays false while the
        // first page's "Client visit 01" is still listed.
        goals.requireViewById<EditText>(R.id.search).setText("kickoff")
        waitUntil("the search to list the kickoff deck alone") { !hasText(goals, "Client visit 01") && hasText(goals, goal.name) }
        tapRow(RecognitionChooseObjectiveFragment::class.java, goal.name)
        waitUntil("the summary") { wizard.title == "Summary" && textView(root, "Submit") != null }
        clickText(root, "Submit")

        // Submitting stores one behavior per chosen skill, so the count for this pair of users
        // must reach exactly two.
        waitUntil("the recognition on the server") { server.store.behaviors.count { it.fromId == me.id && it.toId == rita.id } == 2 }
        // associateBy keys the records by skill. Two records with the same skill would collapse
        // into one key and fail the key-set check.
        val given = server.store.behaviors.filter { it.fromId == me.id && it.toId == rita.id }.associateBy { it.skill }
        assertEquals(setOf("Communication", "Teamwork"), given.keys)
        assertEquals("Clear status mails", given.getValue("Communication").comment)
        assertEquals("Covered my accounts", given.getValue("Teamwork").comment)
        for (b in given.values) {
            assertEquals("strength", b.kind)
            // Both records carry the kind "strength" and the id of the goal picked in the wizard.
            assertEquals(goal.id, b.objectiveId)
        }
    }
}
