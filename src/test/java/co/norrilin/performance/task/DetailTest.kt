package co.norrilin.performance.task

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.home.SignedInTest
import co.norrilin.performance.stub.Objective
import co.norrilin.performance.ui.task.DetailTaskActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric

/** Tests that open a goal or task detail as the signed-in user and act on it. */
abstract class DetailTest(email: String) : SignedInTest(email) {

    /**
     * The detail builds its menu from a page only once the menu exists. On a device the menu is made on the first
     * frame, long before an answer; the test clock stands still while the stub answers, so answers reach the main
     * thread a few frames late.
     */
    @Before
    fun answersAfterTheFirstFrame() {
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        val late = Schedulers.from { main.postDelayed(it, 50) }
        RxAndroidPlugins.setMainThreadSchedulerHandler { late }
    }

    /** Builds the screen [intent] starts. */
    protected fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen of class [cls] that [from] started. */
    protected fun <T : Activity> openStarted(from: Activity, cls: Class<T>): T = open(cls, SignIn.nextStarted(from, cls))

    @After
    fun answersAtOnce() = RxAndroidPlugins.reset()

    protected fun objective(name: String): Objective = server.store.objectives.first { it.name == name }

    /** Opens the detail of [name] as a row tap does, waiting for its page (and its options menu) to show. */
    protected fun openDetail(name: String): DetailTaskActivity {
        val detail = open(DetailTaskActivity::class.java, DetailTaskActivity.newIntent(context, objective(name).id, null, null))
        waitUntil("the detail of $name") { hasText(detail.window.decorView, name) && menu(detail, R.id.action_edit) != null }
        return detail
    }

    protected fun menu(detail: DetailTaskActivity, id: Int): MenuItem? = detail.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    /** Whether the detail offers the action [id] (in its "More" menu). */
    protected fun offers(detail: DetailTaskActivity, id: Int) = menu(detail, R.id.action_edit)!!.isVisible && menu(detail, id)!!.isVisible

    /** Taps the menu action [id] as the user does. */
    protected fun tapAction(detail: DetailTaskActivity, id: Int) {
        check(offers(detail, id)) { "action not offered" }
        detail.onOptionsItemSelected(menu(detail, id)!!)
    }
}
