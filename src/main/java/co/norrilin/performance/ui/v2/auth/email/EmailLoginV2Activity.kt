/*
 * Runs the email sign-in screen: it binds the layout to an EmailLoginV2ViewModel built with this
 * activity as its navigator, and the view model then calls back into the overrides here to hide
 * the keyboard, show errors or the not-found dialog, or start the password, organization-name,
 * Azure or Google screens. An optional organization name and logo URL arrive as intent extras
 * written by the two-argument newIntent and are copied into the view model's observable fields
 * before the binding receives it.
 */
package co.norrilin.performance.ui.v2.auth.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ActivityEmailLoginBinding
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.v2.auth.azure.AzureAuthActivity
import co.norrilin.performance.ui.v2.auth.google.GoogleAuthActivity
import co.norrilin.performance.ui.v2.auth.organizationname.OrgNameV2Activity
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.SnackBar

class EmailLoginV2Activity : BaseActivity(), EmailLoginV2Navigator {

    private lateinit var binding: V2ActivityEmailLoginBinding
    private lateinit var viewModel: EmailLoginV2ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.v2_activity_email_login)
        // Passing this activity as the navigator is what lets the view model's network result
        // route back through the open and show methods below.
        viewModel = EmailLoginV2ViewModel(this)

        setAsChildActivity()

        title = LocaleProvider.getString("Sign In")
        // Extras are null when the screen was started through the one-argument newIntent, so
        // orgName and logoUrl stay unset; when a key is missing, getString falls back to an empty
        // string.
        intent?.extras?.let {
            viewModel.orgName.set(it.getString(EXTRA_ORG_NAME, ""))
            viewModel.logoUrl.set(it.getString(EXTRA_URL_LOGO, ""))
        }

        binding.viewModel = viewModel
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(this)
    }

    /**
     * Forwards the email, organization name, logo URL and two-factor flag unchanged to the
     * password screen's intent.
     */
    override fun openPasswordLoginActivity(email: String, orgName: String, urlLogo: String, use_tfa: Boolean) {
        startActivity(PasswordLoginV2Activity.newIntent(this, email, orgName, urlLogo, use_tfa))
    }

    override fun openOrganizationNameActivity(email: String) {
        startActivity(OrgNameV2Activity.newIntent(this, email))
    }

    /**
     * A cancelable dialog whose only button is labelled Try Again; it does not clear the entered
     * email.
     */
    override fun showNotFoundEmailDialog() {
        alertDialog(
            LocaleProvider.getString("Sorry, we could’t find your email address on our database"),
            LocaleProvider.getString("No Email Found")
        ) {
            setCancelable(true)
            positiveButton(LocaleProvider.getString("Try Again"))
        }
    }

    override fun openAzureAuthPage(url: String, email: String) {
        startActivity(AzureAuthActivity.newIntent(this, url, email))
    }

    override fun openGoogleAuthPage(url: String, email: String) {
        startActivity(GoogleAuthActivity.newIntent(this, url, email))
    }

    override fun onError(message: String) {
        SnackBar.make(this, message, SnackBar.LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the toolbar up arrow, which closes this screen; super is still called
        // for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_URL_LOGO = "url_logo"

        /**
         * Carries no extras, so onCreate leaves the organization fields unset.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, EmailLoginV2Activity::class.java)
        }

        /**
         * Writes the extras under the same keys that onCreate reads back.
         */
        fun newIntent(context: Context, orgName: String, urlLogo: String): Intent {
            val intentToStart = Intent(context, EmailLoginV2Activity::class.java)
            intentToStart.putExtra(EXTRA_ORG_NAME, orgName)
            intentToStart.putExtra(EXTRA_URL_LOGO, urlLogo)
            return intentToStart
        }
    }
}
