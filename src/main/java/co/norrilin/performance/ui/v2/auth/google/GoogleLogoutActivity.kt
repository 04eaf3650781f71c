/*
 * Shows a logout web page through GoogleLogoutViewModel. When the view model reports a committed
 * page, this activity opens email login and clears its task. onCreate copies the url extra from
 * newIntent into the view model, with "" as the default.
 */
package co.norrilin.performance.ui.v2.auth.google

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityGoogleLogoutBinding
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity

class GoogleLogoutActivity : AppCompatActivity(), GoogleLogoutNavigator {

    private lateinit var binding: ActivityGoogleLogoutBinding
    private lateinit var viewModel: GoogleLogoutViewModel
    /**
     * Page commits can repeat during redirects, and each calls onSuccessLogout. This flag makes
     * only the first one start email login in this activity instance.
     */
    private var loggedOut = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_logout)
        viewModel = GoogleLogoutViewModel(this)
        binding.viewModel = viewModel
        intent?.extras?.let {
            viewModel.url.set(it.getString(EXTRA_URL, ""))
        }
    }

    override fun onSuccessLogout() {
        if (loggedOut) {
            startActivity(Intent(this, EmailLoginV2Activity::class.java))
            loggedOut = false
            finishAffinity()
        }
    }

    companion object {
        private const val EXTRA_URL = "url"

        /**
         * url may be null; Bundle.getString with a default returns "" for a null value, so
         * onCreate sets "".
         */
        fun newIntent(context: Context, url: String?): Intent {
            val intent = Intent(context, GoogleLogoutActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }
}
