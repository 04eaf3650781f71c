/*
 * Shows the account activation screen for an email, organisation name and logo URL received as
 * intent extras. `startActivity` writes those extras under the private keys, and `onCreate` reads
 * them back to build the view model bound to the layout. It also marks the screen as a child
 * activity, sets a localized title and hides the keyboard.
 */
package co.norrilin.performance.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityActivationBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.auth.ActivationViewModel

class ActivationActivity : BaseActivity() {
    private lateinit var binding: ActivityActivationBinding
    private lateinit var viewModel: ActivationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activation)
        // A missing or null extra becomes an empty string, so the view model always receives
        // non-null values.
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        val orgName = intent.getStringExtra(EXTRA_ORG_NAME) ?: ""
        val urlLogo = intent.getStringExtra(EXTRA_URL_LOGO) ?: ""
        viewModel = ActivationViewModel(email, orgName, urlLogo)
        binding.viewModel = viewModel
        setAsChildActivity()
        title = LocaleProvider.getString("Activation")
        ViewUtils.hideKeyboard(this)
    }

    /**
     * These keys are private, so callers must go through `startActivity` for `onCreate` to find
     * the values.
     */
    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_URL_LOGO = "url_logo"
        /**
         * Null arguments are stored as null extras, which `onCreate` then turns into empty
         * strings.
         */
        fun startActivity(
            context: Context, email: String?,
            orgName: String?, urlLogo: String?
        ) {
            val intent = Intent(context, ActivationActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_ORG_NAME, orgName)
            intent.putExtra(EXTRA_URL_LOGO, urlLogo)
            context.startActivity(intent)
        }
    }
}
