/*
 * Routes an incoming deep link by login state: a logged-in user is counted as an app open and sent
 * to MainActivity, anyone else to OnboardingActivity.
 */
package co.norrilin.performance.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.util.PrefShareUtil

class DeepLinkingActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        if (PrefShareUtil.isLogin()) {
            AnalyticProvider.trackOpenApp("deep link")

            // TaskStackBuilder starts the target in a fresh task stack, and finish removes this
            // pass-through screen afterwards.
            TaskStackBuilder.create(this)
                .addNextIntent(MainActivity.newIntent(this, 0, false))
                .startActivities()
            finish()
        } else {
            TaskStackBuilder.create(this)
                .addNextIntent(Intent(this, OnboardingActivity::class.java))
                .startActivities()
            finish()
        }
    }
}
