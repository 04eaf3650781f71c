/*
 * Routes the user from app launch to the right first screen. Logged-in users wait for a config
 * request to finish, succeed or fail, before locale setup runs and the extras pick the target: the
 * goal-creation screen, a screen taken from notification extras, or the home screen. Logged-out
 * users go through locale setup and then onboarding. Each target is launched with a
 * TaskStackBuilder so that MainActivity sits beneath any detail screen. The config subscription is
 * kept in a field so onDestroy can dispose of it.
 */
package co.norrilin.performance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder

import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.v2.value.ValueHistoryDetailV2Activity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class BootstrapActivity : AppCompatActivity() {
    companion object {

        const val EXTRA_FROM_NOTIFICATION = "fromNotification"
        /**
         * Always puts the boolean extra, so intents built here never arrive with empty extras.
         */
        fun newIntent(context: Context, isFromNotification: Boolean): Intent {
            val intent = Intent(context, BootstrapActivity::class.java)
            intent.putExtra(EXTRA_FROM_NOTIFICATION, isFromNotification)
            return intent
        }
    }

    private var configDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null saved state is swapped for an empty Bundle before it is passed to the superclass.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        if (PrefShareUtil.isLogin()) {
            val listener = Runnable {
                LocaleProvider.initLocale(Runnable {
                    val bundle = intent.extras
                    var fromCulture: String? = null
                    if (bundle != null && !bundle.isEmpty) {
                        fromCulture = intent.extras?.getString("from_culture", null)
                        // Home is pushed before CreateGoal, so Back from goal creation lands on
                        // MainActivity.
                        if (!TextUtils.isEmpty(fromCulture) && "create_goal" == fromCulture) {
                            val createGoalIntent =
                                Intent(this@BootstrapActivity, CreateGoalActivity::class.java)
                            val homeIntent = Intent(this@BootstrapActivity, MainActivity::class.java)
                            TaskStackBuilder.create(this@BootstrapActivity)
                                .addNextIntent(homeIntent)
                                .addNextIntent(createGoalIntent)
                                .startActivities()
                            finish()
                        } else openFromTapNotification()
                    } else {
                        // This branch runs only when the intent has no extras at all.
                        val isFromNotification: Boolean = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
                        AnalyticProvider.trackOpenApp(if (isFromNotification) "notification" else "direct")
                        openHomeScreen()
                    }
                })
            }
            // The result is ignored: success and error both run the listener, so navigation goes
            // ahead even if the config request fails.
            configDisposable = CommonProvider.getUpdateConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { onResponse: DataResponseModel<ConfigResponseModel> -> listener.run() },
                    Consumer { onError: Throwable ->
                        listener.run()
                        onError.printStackTrace()
                    })
        } else {
            LocaleProvider.initLocale(Runnable{
                LocaleProvider.init(this, Runnable { openOnBoardingScreen() })},
                "pegadaian")
        }
    }

    override fun onDestroy() {
        // Disposing stops a late response from running navigation on a destroyed activity.
        configDisposable?.dispose()
        configDisposable = null
        super.onDestroy()
    }

    fun openFromTapNotification() {
        val type = intent.extras?.getString("type")
        val id = intent.extras?.getString("id")
        val message = intent.extras?.getString("message")

        val context = this
        val stackBuilder = TaskStackBuilder.create(context)

        // If id, type or message is missing or blank, no child screen is built and only
        // MainActivity is started.
        val behaviourChild : Intent? = if (id.isNullOrBlank() || type.isNullOrBlank() || message.isNullOrBlank()) null else {
            // For "objective", id must be numeric, or toInt throws NumberFormatException.
            when(type) {
                "objective" -> DetailTaskActivity.newIntent(context, id.toInt(), "notification", "notification")
                "recognition_feedback" -> {
                    val viewModel = ItemValueHistoryV2ViewModel(PrefShareUtil.getCurrentUserId())
                    // subtype has the form "<prefix>::<kind>"; the kind decides weakness or strength
                    val subType = intent.extras?.getString("subtype")?.split("::")?.get(1)?.lowercase(Locale.getDefault())
                    val behaviorType = intent.extras?.getString("behavior_type")
                    // The subtype picks the suffix and behavior_type picks the prefix. For
                    // example, subtype "x::Strength" with behavior_type "skill" yields
                    // "skill_strength". Any behavior_type other than "value", null included,
                    // counts as skill.
                    viewModel.valueType.set(
                        when (subType == "weakness") {
                            true -> when (behaviorType == "value") {
                                true -> "value_weakness"
                                else -> "skill_weakness"
                            }
                            else -> when (behaviorType == "value") {
                                true -> "value_strength"
                                else -> "skill_strength"
                            }
                        })
                    // behavior_id is optional. If it is absent, behaviorId keeps the view model's
                    // default. A non-numeric value throws.
                    intent.extras?.getString("behavior_id")?.let { viewModel.behaviorId = it.toInt() }
                    viewModel.withMarginHorizontal = false
                    viewModel.isClickable = false
                    ValueHistoryDetailV2Activity.newIntent(context, viewModel)
                }
                else -> null
            }
        }

        // With a child, MainActivity gets 2 and true; without one, it gets 0 and false. The child
        // is then stacked above it.
        stackBuilder.addNextIntent(MainActivity.newIntent(context,if (behaviourChild != null) 2 else 0, behaviourChild != null))
        behaviourChild?.let { stackBuilder.addNextIntent(it) }
        stackBuilder.startActivities()
    }

    fun openHomeScreen() {
        val context = this
        val stackBuilder = TaskStackBuilder.create(context)
        // Starts a fresh stack holding only MainActivity, opened with 0 and false, then closes
        // this launcher.
        stackBuilder.addNextIntent(MainActivity.newIntent(context, 0, false))
        stackBuilder.startActivities()
        finish()
    }

    fun openOnBoardingScreen() {
        val context = this
        val stackBuilder = TaskStackBuilder.create(context)
        // Onboarding is the only screen in the new stack, and this activity finishes after
        // starting it.
        stackBuilder.addNextIntent(Intent(context, OnboardingActivity::class.java))
        stackBuilder.startActivities()
        finish()
    }
}
