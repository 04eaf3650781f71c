package co.norrilin.performance.create

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.home.allFragments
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

    @Test
    fun recognitionWithCompetencyValueAndGoalIsStored() {
        val rita = server.store.users.first { it.email == "rita@acme.test" }
        val goal = server.store.objectives.first { it.name == "Keep churn below 5%" }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        main.requireViewById<View>(R.id.tabPlus).performClick()
        waitUntil("the plus menu") { hasText(main.window.decorView, "Give Recognition") }
        clickText(main.window.decorView, "Give Recognition")
        val wizard = Robolectric.buildActivity(RecognitionFeedbackActivity::class.java, startedFrom(main)).setup().get()
        val root = wizard.window.decorView

        fun page(cls: Class<out Fragment>): View {
            var view: View? = null
            waitUntil("the ${cls.simpleName} page") {
                view = allFragments(wizard.supportFragmentManager.fragments).firstOrNull { cls.isInstance(it) && it.isMenuVisible }?.view
                view != null
            }
            return view!!
        }
        fun tapRow(cls: Class<out Fragment>, text: String) {
            val list = page(cls).requireViewById<RecyclerView>(R.id.recyclerView)
            waitUntil("\"$text\" on the ${cls.simpleName} page") { hasText(list, text) }
            clickText(list, text)
        }
        fun comment(cls: Class<out Fragment>, text: String) {
            views(page(cls)) { it is EditText }.single().let { (it as EditText).setText(text) }
            waitUntil("Next enabled") { textView(root, "Next")?.isEnabled == true }
            clickText(root, "Next")
        }

        tapRow(ColleaguesFragment::class.java, rita.name)
        tapRow(RecognitionSelectCompetencyFragment::class.java, "Communication")
        comment(RecognitionCommentCompetencyFragment::class.java, "Clear status mails")
        tapRow(RecognitionSelectValueFragment::class.java, "Teamwork")
        comment(RecognitionCommentValueFragment::class.java, "Covered my accounts")
        tapRow(RecognitionChooseObjectiveFragment::class.java, goal.name)
        waitUntil("the summary") { wizard.title == "Summary" && textView(root, "Submit") != null }
        clickText(root, "Submit")

        waitUntil("the recognition on the server") { server.store.behaviors.count { it.fromId == me.id && it.toId == rita.id } == 2 }
        val given = server.store.behaviors.filter { it.fromId == me.id && it.toId == rita.id }.associateBy { it.skill }
        assertEquals(setOf("Communication", "Teamwork"), given.keys)
        assertEquals("Clear status mails", given.getValue("Communication").comment)
        assertEquals("Covered my accounts", given.getValue("Teamwork").comment)
        for (b in given.values) {
            assertEquals("strength", b.kind)
            assertEquals(goal.id, b.objectiveId)
        }
    }
}
