/*
 * Shows a metric FAQ screen. onCreate reads a URL from the launching intent, wraps it in a
 * MetricFaqViewModel bound to the layout, and sets a localized title. Callers launch it through
 * the companion startActivity, which stores the URL under the key onCreate reads.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityMetricFaqBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.MetricFaqViewModel

class MetricFaqActivity : BaseActivity() {

    private lateinit var viewModel: MetricFaqViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_metric_faq
        ) as ActivityMetricFaqBinding

        val url = intent.getStringExtra(EXTRA_URL)
        viewModel = MetricFaqViewModel(url.toString())
        binding.viewModel = viewModel
        setAsChildActivity()
        title = LocaleProvider.getString("Auto roll up option")
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun startActivity(context: Context, url: String?) {
            val intent = Intent(context, MetricFaqActivity::class.java)
            // This literal has to stay equal to EXTRA_URL, or onCreate will not find the URL.
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
