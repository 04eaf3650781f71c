/*
 * Hosts the web sign-in screen. It binds the layout to an AzureAuthViewModel, fills the view
 * model's email and url from the launching intent, and serves as the navigator the view model
 * calls back. On success it stores the organization name and restarts the app at
 * BootstrapActivity. On an error page it shows a non-cancelable alert that clears web cookies and
 * opens email login. Callers should build the launch intent with newIntent so the extra keys
 * match.
 */
package co.norrilin.performance.ui.v2.auth.azure

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityAzureAuthBinding
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil

class AzureAuthActivity : BaseActivity(), AzureAuthNavigator {

    private lateinit var binding: ActivityAzureAuthBinding
    private lateinit var viewModel: AzureAuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_azure_auth)
        // A new view model is built on every onCreate, holding this activity as its navigator.
        viewModel = AzureAuthViewModel(this)
        binding.viewModel = viewModel
        // If there are no extras, both fields stay unset; an extras bundle that lacks a key yields
        // an empty string.
        intent?.extras?.let {
            viewModel.email.set(it.getString(EXTRA_EMAIL, ""))
            viewModel.url.set(it.getString(EXTRA_URL, ""))
        }
    }

    override fun onLoginSuccess(orgName: String) {
        PrefShareUtil.putOrganizationName(orgName)
        // A fresh task stack holding only BootstrapActivity, followed by finishAffinity, leaves no
        // sign-in screens reachable with Back.
        TaskStackBuilder.create(this)
                .addNextIntent(BootstrapActivity.newIntent(this, false))
                .startActivities()
        finishAffinity()
    }

    override fun showDeactivateAlertDialog() {
        alertDialog(
                message = LocaleProvider.getString("Your account had been deactivated, you are no longer able to access this page"),
                title = LocaleProvider.getString("Sign In Failed")) {
            setCancelable(false)
            setFinishOnTouchOutside(false)
            positiveButton(LocaleProvider.getString("OK"))
            // Clicking OK removes the web cookies before opening email login; this activity itself
            // is not finished here.
            positiveButton {
                clearCookies(this@alertDialog.context)
                startActivity(Intent(this@alertDialog.context, EmailLoginV2Activity::class.java))
            }
        }
    }

    /**
     * On API 22 and later, CookieManager removes the cookies and flush writes the change. Older
     * versions wrap the removal in a started CookieSyncManager and sync afterwards. A null context
     * skips clearing on those versions.
     */
    fun clearCookies(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else if (context != null) {
            val cookieSyncManager = CookieSyncManager.createInstance(context)
            cookieSyncManager.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncManager.stopSync()
            cookieSyncManager.sync()
        }
    }

    companion object {

        private const val EXTRA_URL = "url"
        private const val EXTRA_EMAIL = "email"

        fun newIntent(context: Context, url: String, email: String): Intent {
            return Intent(context, AzureAuthActivity::class.java)
                    .apply {
                        putExtra(EXTRA_URL, url)
                        putExtra(EXTRA_EMAIL, email)
                    }
        }
    }
}
