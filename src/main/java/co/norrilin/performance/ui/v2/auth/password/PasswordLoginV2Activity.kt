/*
 * Shows the password step of sign-in and carries out the screen changes its view model asks for.
 * newIntent packs email, organization name, logo URL and the two-factor flag into extras. onCreate
 * copies them into a PasswordLoginV2ViewModel, which gets this activity as its navigator and is
 * bound to the layout. The view model then calls back through the navigator methods to show errors
 * or to open the verification screens, the forgot-password flow or the bootstrap screen. The
 * verification screens read email, organization and logo again from this activity's extras and
 * take the typed password from the view model.
 */
package co.norrilin.performance.ui.v2.auth.password

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ActivityPasswordLoginBinding
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.models.response.PhoneNumberResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.auth.ActivationActivity
import co.norrilin.performance.ui.v2.auth.verificationmethod.VerificationMethodActivity
import co.norrilin.performance.ui.v2.auth.verificationphone.VerificationPhoneActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.SnackBar

class PasswordLoginV2Activity : BaseActivity(), PasswordLoginV2Navigator {

    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_LOGO_URL = "logo_url"
        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_USE_TFA = "use_tfa"

        /**
         * Builds the intent that onCreate reads back, so the extra keys must match on both sides.
         * use_tfa later decides in doSubmit whether a sign-in without a token goes to a
         * verification screen.
         */
        fun newIntent(
                context: Context,
                email: String,
                orgName: String,
                logoUrl: String,
                use_tfa: Boolean
        ): Intent {
            return Intent(context, PasswordLoginV2Activity::class.java).apply {
                putExtra(EXTRA_ORG_NAME, orgName)
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_LOGO_URL, logoUrl)
                putExtra(EXTRA_USE_TFA, use_tfa)
            }
        }
    }

    private lateinit var binding: V2ActivityPasswordLoginBinding
    private lateinit var viewModel: PasswordLoginV2ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,
                R.layout.v2_activity_password_login)
        // Constructed directly with this activity as its navigator, so this view model instance
        // belongs to this activity instance.
        viewModel = PasswordLoginV2ViewModel(this)
        // Extras are required. Without them orgName is never set, and the lateinit read in
        // doSubmit or doForgotPassword throws.
        intent?.extras?.let {
            viewModel.email.set(it.getString(EXTRA_EMAIL, ""))
            viewModel.orgName = it.getString(EXTRA_ORG_NAME, "")
            viewModel.logoUrl.set(it.getString(EXTRA_LOGO_URL, ""))
            viewModel.use_tfa.set(it.getBoolean(EXTRA_USE_TFA, false))
            // Build flavor check: only the bca-trial flavor shows the stored full name
            if ("pegadaian" == "bca-trial" && PrefShareUtil.userFullname?.isNotEmpty() == true) {
                viewModel.emailPlaceholder.set(PrefShareUtil.userFullname)
            } else {
                viewModel.emailPlaceholder.set(it.getString(EXTRA_EMAIL, ""))
            }
        }
        setAsChildActivity()
        title = LocaleProvider.getString("Enter Password")
        binding.viewModel = viewModel
    }

    /**
     * Reached when two-factor sign-in returns no token and at most one phone number. With an empty
     * list, a default PhoneNumberResponseModel is passed instead of the first entry.
     */
    override fun openVerificationMethodActivity(signInResponseModel: SignInResponseModel) {
        intent?.extras?.let {
            startActivity(
                    VerificationMethodActivity.newIntent(this,
                            it.getString(EXTRA_EMAIL, ""),
                            viewModel.password.get().toString(),
                            it.getString(EXTRA_ORG_NAME, ""),
                            it.getString(EXTRA_LOGO_URL, ""),
                            signInResponseModel.phoneNumber.firstOrNull() ?: PhoneNumberResponseModel(),
                            signInResponseModel
                    )
            )
        }
    }

    override fun openForgotPasswordActivity(email: String, orgName: String, logoUrl: String) {
        ActivationActivity.startActivity(this, email, orgName, logoUrl)
    }

    /**
     * Saves the organization name, then starts BootstrapActivity through TaskStackBuilder. Its
     * startActivities clears the existing task, so back does not return to the login screens.
     */
    override fun onLoginSuccess(orgName: String) {
        PrefShareUtil.putOrganizationName(orgName)
        TaskStackBuilder.create(this)
                .addNextIntent(BootstrapActivity.newIntent(this, false))
                .startActivities()
    }

    override fun onError(message: String) {
        SnackBar.make(this, message, SnackBar.LONG).show()
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(this)
    }

    /**
     * Reached instead of the method screen when the sign-in response lists two or more phone
     * numbers. It is given the whole response rather than a single number.
     */
    override fun openVerificationPhoneActivity(signInResponseModel: SignInResponseModel) {
        intent?.extras?.let {
            startActivity(
                    VerificationPhoneActivity.newIntent(this,
                            it.getString(EXTRA_EMAIL, ""),
                            viewModel.password.get().orEmpty(),
                            it.getString(EXTRA_ORG_NAME, ""),
                            it.getString(EXTRA_LOGO_URL, ""),
                            signInResponseModel
                    )
            )
        }
    }

    /**
     * Shown for an HTTP 401 from login. It is cancelable, so back or a tap outside also dismisses
     * it.
     */
    override fun showWrongPasswordDialog() {
        alertDialog(
                LocaleProvider.getString("The combination of password you have entered is incorrect"),
                LocaleProvider.getString("Wrong Password")
        ) {
            setCancelable(true)
            positiveButton(LocaleProvider.getString("Try Again"))
        }
    }
}
