/*
 * Tests the Activities tab and push handling against the test server. Before each test, feed()
 * replaces the store's notifications with three for one user: two personal and one as reviewer. A
 * push is delivered by starting FcmMessagingService with a messaging intent and reading the single
 * notification it posts. The intents a tap would start are read from that notification's content
 * PendingIntent. Activities the app started are taken from the application's shadow. Tests empty
 * that queue before an action, so the next read only sees what the action started.
 */
package co.norrilin.performance.notification

import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.AppTest
import co.norrilin.performance.R
import co.norrilin.performance.SignIn
import co.norrilin.performance.databinding.ActivityMainBinding
import co.norrilin.performance.home.layOutAllRows
import co.norrilin.performance.receiver.FcmDeleteTokenService
import co.norrilin.performance.receiver.FcmInstanceIdService
import co.norrilin.performance.receiver.FcmMessagingService
import co.norrilin.performance.stub.Notification
import co.norrilin.performance.stub.now
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.main.HomeNotificationFragment
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.v2.value.ValueHistoryDetailV2Activity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 53-55: the Activities tab, push notifications and the push token. */
@Config(shadows = [SignIn.StartActivitiesShadow::class])
class NotificationTest : AppTest() {

    /**
     * These are getters, so every read goes to the server's store as it is at that moment.
     */
    private val store get() = server.store
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Matching both email and organisation picks one user even if the email exists in several
     * organisations; the !! throws if the organisation is missing.
     */
    private fun user(email: String) = store.users.first { it.email == email && it.orgId == store.orgByName("acme")!!.id }
    private val goal get() = store.objectives.first { it.name == "Close 20 new accounts" }
    /**
     * Set in feed() before each test, so tests can later check these same objects for their seen
     * flag.
     */
    private lateinit var goalUpdate: Notification
    private lateinit var praise: Notification
    private lateinit var completed: Notification

    /** Maria's feed: two personal notifications and one as reviewer. */
    @Before
    fun feed() {
        // Clearing first leaves exactly these three in the feed, which the unseen count of 3
        // relies on.
        store.notifications.clear()
        val maria = user("maria@acme.test")
        val dan = user("dan@acme.test")
        val behavior = store.behaviors.first { it.behaviorType == "value" }
        // The three are dated 3, 2 and 1 hours ago.
        goalUpdate = Notification(store.nextId(), maria.id, "personal", "objective.update", dan.id,
            "<b>Dan Report</b> updated Close 20 new accounts", now().minusHours(3)).apply { resourceId = goal.id }
        praise = Notification(store.nextId(), maria.id, "personal", "value.strength", user("rita@acme.test").id,
            "<b>Rita Report</b> recognized you for Teamwork", now().minusHours(2)).apply {
            // The recognition type and behaviour fields make this row open the value history
            // screen with that behaviour id.
            resourceType = "recognition_feedback"; resourceId = behavior.id; behaviorId = behavior.id; behaviorType = "value"
        }
        // As the "assigner" audience, this one is expected on the reviewer page (index 1), not the
        // personal page.
        completed = Notification(store.nextId(), maria.id, "assigner", "objective.complete", dan.id,
            "<b>Dan Report</b> completed Record a product demo video", now().minusHours(1)).apply {
            resourceId = store.objectives.first { it.name == "Record a product demo video" }.id
        }
        store.notifications += listOf(goalUpdate, praise, completed)
    }

    /**
     * The unseen count is read from the activity's binding view model rather than from a badge
     * view.
     */
    private fun unseen(main: MainActivity) = DataBindingUtil.findBinding<ActivityMainBinding>(content(main))!!.viewModel!!.unReadLogCount.get()

    /**
     * Idling the looper and laying out the whole window lets the pager create its page fragments.
     * Without that, requireView below can throw because the page has no view yet.
     */
    private fun page(main: MainActivity, i: Int): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        layOutAllRows(main.window.decorView)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeNotificationFragment>().first()
        return home.childFragmentManager.findFragmentByTag("f$i")!!.requireView()
    }

    private fun tabs(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<HomeNotificationFragment>().first().requireView().findViewById<TabLayout>(R.id.tab)!!

    private fun pageTexts(main: MainActivity, i: Int) = texts(page(main, i))

    /**
     * nextStartedActivity removes each intent as it returns it, so this both returns and clears
     * the queue; a bare call just throws earlier starts away.
     */
    private fun startedIntents(): List<Intent> {
        val all = mutableListOf<Intent>()
        while (true) all += shadowOf(app).nextStartedActivity ?: break
        return all
    }

    /** Delivers a push as the push service does and answers the notification shown. */
    private fun push(vararg data: Pair<String, String>): android.app.Notification {
        // Cancelling first leaves only this push's notification, so single() below throws if the
        // service posts none or more than one.
        val manager = app.getSystemService(NotificationManager::class.java)!!
        manager.cancelAll()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "performance")
        data.forEach { intent.putExtra(it.first, it.second) }
        // Running onStartCommand by hand lets the service handle the intent at once.
        Robolectric.buildService(FcmMessagingService::class.java, intent).create().startCommand(0, 1)
        return shadowOf(manager).allNotifications.single()
    }

    /**
     * More than one saved intent means the tap starts a stack; MainActivity comes first and the
     * target second, as the tests read them.
     */
    private fun tapTargets(n: android.app.Notification): List<Intent> = shadowOf(n.contentIntent).savedIntents.toList()

    /**
     * The cast throws if the extra is missing or of another type.
     */
    private fun valueItem(intent: Intent) = intent.getSerializableExtra("item_values_history") as ItemValueHistoryV2ViewModel

    /** Job 53: pages by type, the unseen count, opening a goal and a recognition, mark all as read. */
    @Test
    fun activityFeed() {
        // Sign-in happens after feed(), so the first load already sees the three notifications.
        SignIn.withPassword("maria@acme.test")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, 2, false)).setup().get()
        // The bold tags in the stored text are expected to show as plain text.
        waitUntil("the personal page") { "Dan Report updated Close 20 new accounts" in pageTexts(main, 0) }
        assertTrue("Rita Report recognized you for Teamwork" in pageTexts(main, 0))
        assertFalse("Dan Report completed Record a product demo video" in pageTexts(main, 0))
        // The count of 3 includes the reviewer notification, which is not on the personal page.
        waitUntil("3 unseen") { unseen(main) == 3 }
        // Selecting tab 1 lets the pager create the reviewer page; tab 0 is selected again for the
        // taps that follow.
        tabs(main).getTabAt(1)!!.select()
        waitUntil("the reviewer page") { "Dan Report completed Record a product demo video" in pageTexts(main, 1) }
        tabs(main).getTabAt(0)!!.select()

        tap(page(main, 0), "Dan Report updated Close 20 new accounts")
        // single() also proves the tap started exactly one activity.
        val detail = startedIntents().single()
        assertEquals(DetailTaskActivity::class.java.name, detail.component?.className)
        assertEquals(goal.id, detail.getIntExtra(DetailTaskActivity.EXTRA_TASK_ID, -1))
        waitUntil("the goal notification read on the server") { goalUpdate.seen }
        // Reading one notification lowers the count from 3 to 2.
        assertEquals(2, unseen(main))

        tap(page(main, 0), "Rita Report recognized you for Teamwork")
        val value = startedIntents().single()
        assertEquals(ValueHistoryDetailV2Activity::class.java.name, value.component?.className)
        // The notification type value.strength arrives as the value type value_strength.
        assertEquals("value_strength", valueItem(value).valueType.get())
        assertEquals(praise.behaviorId, valueItem(value).behaviorId)
        waitUntil("the recognition read on the server") { praise.seen }

        // Opening a read row again opens it, but lowers the count no further
        tap(page(main, 0), "Dan Report updated Close 20 new accounts")
        assertEquals(DetailTaskActivity::class.java.name, startedIntents().single().component?.className)
        // Counts so far: 3, then 2 after the goal, then 1 after the recognition; tapping the read
        // goal again leaves it at 1.
        assertEquals(1, unseen(main))

        // Mark all as read sits in the activity's content, not in a page.
        tap(content(main), "Mark all as read")
        waitUntil("all read on the server") { store.notifications.all { it.seen } }
        waitUntil("no unseen") { unseen(main) == 0 }
    }

    /** Job 54: a push while signed in, its tap stack, and the same push tapped from the tray while in the background. */
    @Test
    fun pushOpensItsGoal() {
        SignIn.withPassword("maria@acme.test")
        val n = push("type" to "objective", "id" to "${goal.id}", "title" to "Goal updated", "message" to "Dan updated Close 20 new accounts")
        assertEquals("FcmChannel", n.channelId)
        assertEquals("Goal updated", n.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertEquals("Dan updated Close 20 new accounts", n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        // Destructuring needs at least two intents: the Activities tab first, then the goal
        // detail.
        val (home, detail) = tapTargets(n)
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // Page 2 is the same index activityFeed uses to open the Activities tab.
        assertEquals(2, home.getIntExtra(MainActivity.EXTRA_MAIN_PAGE, -1))
        assertEquals(goal.id, detail.getIntExtra(DetailTaskActivity.EXTRA_TASK_ID, -1))
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeNotificationFragment })

        val tray = Intent(app, BootstrapActivity::class.java)
            .putExtra("type", "objective").putExtra("id", "${goal.id}").putExtra("message", "Dan updated Close 20 new accounts")
        // Empties the queue, so the stack read below holds only what BootstrapActivity starts.
        startedIntents()
        val bootstrap = Robolectric.buildActivity(BootstrapActivity::class.java, tray).setup().get()
        // BootstrapActivity does not start its stack right away, so the test waits for a queued
        // intent.
        waitUntil("the stack from the tray tap") { shadowOf(bootstrap).peekNextStartedActivity() != null }
        val started = startedIntents()
        val trayHome = started.first { it.component?.className == MainActivity::class.java.name }
        assertEquals(2, trayHome.getIntExtra(MainActivity.EXTRA_MAIN_PAGE, -1))
        assertEquals(goal.id, started.first { it.component?.className == DetailTaskActivity::class.java.name }.getIntExtra(DetailTaskActivity.EXTRA_TASK_ID, -1))
    }

    /** Rules: which screen each push type opens, from the notification and from the tray. */
    @Test
    fun pushTargetsByType() {
        SignIn.withPassword("maria@acme.test")
        // The subtype value::Strength becomes value_strength, and behavior_id "7" arrives as the
        // number 7; index 1 skips the MainActivity intent at index 0.
        val strength = tapTargets(push("type" to "recognition_feedback", "id" to "1", "message" to "Rita recognized you",
            "subtype" to "value::Strength", "behavior_id" to "7"))
        assertEquals(ValueHistoryDetailV2Activity::class.java.name, strength[1].component?.className)
        assertEquals("value_strength", valueItem(strength[1]).valueType.get())
        assertEquals(7, valueItem(strength[1]).behaviorId)
        val weakness = tapTargets(push("type" to "recognition_feedback", "id" to "1", "message" to "Rita gave feedback",
            "subtype" to "value::Weakness", "behavior_id" to "8"))
        assertEquals("value_weakness", valueItem(weakness[1]).valueType.get())
        // Another type, or no message, opens only the Activities tab
        for (other in listOf(push("type" to "approval", "id" to "3", "message" to "Dan asked for approval"), push("type" to "objective", "id" to "3"))) {
            // Exactly one target: MainActivity, with nothing stacked on top of it.
            assertEquals(listOf(MainActivity::class.java.name), tapTargets(other).map { it.component?.className })
        }

        // From the tray, the subtype together with behavior_type picks the value type:
        // skill::weakness with competency gives skill_weakness, and value::strength with value
        // gives value_strength.
        for ((extras, expected) in listOf(
            listOf("subtype" to "skill::weakness", "behavior_type" to "competency") to "skill_weakness",
            listOf("subtype" to "value::strength", "behavior_type" to "value") to "value_strength")) {
            val tray = Intent(app, BootstrapActivity::class.java).putExtra("type", "recognition_feedback").putExtra("id", "1")
                .putExtra("message", "Feedback").putExtra("behavior_id", "9")
            extras.forEach { tray.putExtra(it.first, it.second) }
            startedIntents()
            val bootstrap = Robolectric.buildActivity(BootstrapActivity::class.java, tray).setup().get()
            waitUntil("the stack from the tray tap") { shadowOf(bootstrap).peekNextStartedActivity() != null }
            val value = startedIntents().first { it.component?.className == ValueHistoryDetailV2Activity::class.java.name }
            assertEquals(expected, valueItem(value).valueType.get())
            assertEquals(9, valueItem(value).behaviorId)
        }
    }

    /** Rule: signed out, a push only shows and its tap starts the app from the launcher. */
    @Test
    fun pushWhileSignedOutOpensTheLauncher() {
        // No sign-in happens in this test, so the push arrives without a session.
        val n = push("type" to "objective", "id" to "${goal.id}", "message" to "Dan updated Close 20 new accounts")
        // The tap starts only BootstrapActivity, with no target stacked on top.
        assertEquals(listOf(BootstrapActivity::class.java.name), tapTargets(n).map { it.component?.className })
    }

    /** Job 55: sign-in registers the push token, sign-out unregisters it and gets a new one. */
    @Test
    fun pushTokenFollowsSignInAndOut() {
        SignIn.withPassword("maria@acme.test")
        val maria = user("maria@acme.test")
        // The token read here is the one sign-in registered; running the token event service next
        // must leave it unchanged.
        val token = FirebaseInstanceId.getInstance().token
        assertEquals(token, maria.pushToken)
        Robolectric.buildService(FcmInstanceIdService::class.java, Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1)
        assertEquals(token, FirebaseInstanceId.getInstance().token)

        // Page 3 is where this test expects the Logout entry.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, 3, false)).setup().get()
        waitForText(main, "Logout")
        tap(content(main), "Logout")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        // Sign-out must clear both the user's token on the server and the local login.
        waitUntil("the token unregistered") { maria.pushToken == null && !PrefShareUtil.isLogin() }
        // nextStartedService removes and returns the service that sign-out started; running it by
        // hand must produce a token other than the old one.
        val refresh = shadowOf(app).nextStartedService!!
        assertEquals(FcmDeleteTokenService::class.java.name, refresh.component?.className)
        Robolectric.buildService(FcmDeleteTokenService::class.java, refresh).create().startCommand(0, 1)
        waitUntil("a new token") { FirebaseInstanceId.getInstance().token != token }
        assertNotEquals(token, FirebaseInstanceId.getInstance().token)
    }
}
