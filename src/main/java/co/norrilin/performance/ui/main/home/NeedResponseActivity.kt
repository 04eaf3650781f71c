/*
 * Shows one filtered task list screen. The intent's task type picks the action bar title and the
 * fragment to host, and the task count fills the subtitle. Callers launch it through startActivity
 * in the companion, which writes both extras under the private keys that onCreate reads back.
 */
package co.norrilin.performance.ui.main.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.main.home.needresponse.NeedResponseFragment
import co.norrilin.performance.ui.task.FilterHomeTaskActivity
import co.norrilin.performance.util.ActivityUtil

import java.util.Locale

class NeedResponseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_need_response)
        // A missing type gives null, which leads to the Overdue title and skips adding the
        // fragment; a missing count shows as 0.
        val taskType = intent.getStringExtra(EXTRA_TASK_TYPE)
        val taskCount = intent.getIntExtra(EXTRA_TASK_COUNT, 0)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = when (taskType) {
                "needreview" -> LocaleProvider.getString("Need Review")
                else -> LocaleProvider.getString("Overdue")
            }
            // The count fills the %s slot of the localised pattern, so a count of 3 shows as 3
            // followed by the rest of the translated text.
            subtitle = String.format(Locale.getDefault(), LocaleProvider.getString("%s Objective(s) / Task(s)"), taskCount)
        }
        // Only on first creation; after recreation the fragment manager restores the earlier
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) taskType?.let {
            NeedResponseFragment.newInstance(taskType)?.also {
                ActivityUtil.addFragment(it, supportFragmentManager)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> FilterHomeTaskActivity.startActivity(this, false)
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val EXTRA_TASK_TYPE = "extra_task_type"
        private val EXTRA_TASK_COUNT = "extra_task_count"

        fun startActivity(context: Context, taskType: String, taskCount: Int) {
            val intent = Intent(context, NeedResponseActivity::class.java)
            intent.putExtra(EXTRA_TASK_TYPE, taskType)
            intent.putExtra(EXTRA_TASK_COUNT, taskCount)
            context.startActivity(intent)
        }
    }
}
