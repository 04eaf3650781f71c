/*
 * Runs the Google sign-in screen: onCreate binds the layout, creates a GoogleAuthViewModel with
 * this activity as its GoogleAuthNavigator, and copies the url and email extras from newIntent
 * into the view model's observable fields. The view model calls back through the navigator.
 * onLoginSuccess saves the organisation name and restarts the app at BootstrapActivity.
 * showDeactivateAlertDialog shows a blocking dialog that wipes WebView cookies and opens email
 * login.
 */
package co.norrilin.performance.ui.v2.auth.google

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.app.TaskStackBuilder

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityGoogleAuthBinding
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil

class GoogleAuthActivity : AppCompatActivity(), GoogleAuthNavigator {

    private lateinit var binding: ActivityGoogleAuthBinding
    private lateinit var viewModel: GoogleAuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_auth)
        viewModel = GoogleAuthViewModel(this)
        binding.viewModel = viewModel
        // With no extras at all the fields stay unset (null); a missing key yields "" instead.
        intent?.extras?.let {
            viewModel.email.set(it.getString(EXTRA_EMAIL, ""))
            viewModel.url.set(it.getString(EXTRA_URL, ""))
        }
    }

    override fun onLoginSuccess(orgName: String) {
        // Override when user logged in
        PrefShareUtil.putOrganizationName(orgName)
        // BootstrapActivity is started as a fresh task stack, then finishAffinity closes this
        // activity and those below it in the same affinity, so Back cannot return to the sign-in
        // flow.
        TaskStackBuilder.create(this)
            .addNextIntent(BootstrapActivity.newIntent(this, false))
            .startActivities()
        finishAffinity()
    }

    override fun showDeactivateAlertDialog() {
        alertDialog(
            LocaleProvider.getString("Your account had been deactivated, you are no longer able to access this page"),
            LocaleProvider.getString("Sign In Failed")
        ) {
            // Both flags keep the dialog up until the button is pressed, so clearing cookies and
            // moving to email login is the only way onward.
            setCancelable(false)
            setFinishOnTouchOutside(false)
            positiveButton(LocaleProvider.getString("OK"))
            positiveButton {
                // Cookies are cleared before email login opens so a later WebView load does not
                // send the old session's cookies; this activity itself is not finished here.
                clearCookies(context)
                startActivity(Intent(context, EmailLoginV2Activity::class.java))
            }
        }
    }

    @Suppress("DEPRECATION")
    internal fun clearCookies(context: Context?) {
        // On API 22 and above, cookies are removed asynchronously with no callback and flush
        // writes the store. Older versions go through CookieSyncManager, which needs a Context, so
        // a null context there clears nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else if (context != null) {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_EMAIL = "email"

        /**
         * The extra keys are private, so this is how callers supply the url and email that
         * onCreate reads.
         */
        fun newIntent(context: Context, url: String, email: String): Intent {
            val intent = Intent(context, GoogleAuthActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_EMAIL, email)
            return intent
        }
    }
}
