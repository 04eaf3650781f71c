/*
 * Shows the sign-out web page. It passes the URL from newIntent to its view model, and when the
 * view model reports that a page is visible, it opens email login and closes every activity
 * sharing this task affinity.
 */
package co.norrilin.performance.ui.v2.auth.azure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityAzureLogoutBinding
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity

class AzureLogoutActivity : AppCompatActivity(), AzureLogoutNavigator {

    private lateinit var binding: ActivityAzureLogoutBinding
    private lateinit var viewModel: AzureLogoutViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_azure_logout)
        viewModel = AzureLogoutViewModel(this)
        binding.viewModel = viewModel
        intent?.extras?.let {
            // With no extras, the url field stays unset.
            viewModel.url.set(it.getString(EXTRA_URL, ""))
        }
    }

    override fun onSuccessLogout() {
        startActivity(Intent(this, EmailLoginV2Activity::class.java))
        // finishAffinity also closes the screens below this one in the task, so Back cannot return
        // to signed-in screens.
        finishAffinity()
    }

    companion object {

        private const val EXTRA_URL = "url"

        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, AzureLogoutActivity::class.java)
                    .apply {
                        putExtra(EXTRA_URL, url)
                    }
        }
    }
}
