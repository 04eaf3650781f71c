/*
 * Lists the phone numbers carried by the sign-in result and, when the user taps one, opens the
 * verification-method screen with the chosen number. onCreate copies the intent extras into the
 * view model and then has it inflate one row per number. Each row reports taps back through the
 * navigator interface, which this activity implements. The email, password, organization name,
 * logo URL and sign-in model are then forwarded unchanged to the next screen. newIntent writes the
 * extras under private keys that only this class reads back, so callers should build the intent
 * through it.
 */
package co.norrilin.performance.ui.v2.auth.verificationphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityVerificationPhoneBinding
import co.norrilin.performance.models.response.PhoneNumberResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.v2.auth.verificationmethod.VerificationMethodActivity

class VerificationPhoneActivity: BaseActivity(), VerificationPhoneNavigator {
    private lateinit var binding: ActivityVerificationPhoneBinding
    private lateinit var viewModel: VerificationPhoneViewModel
    /**
     * Stays null when the intent carries no parcelable under the login-data key; then no rows are
     * built and taps forward nothing.
     */
    private var signInResponseModel: SignInResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verification_phone)
        // The activity passes itself as the navigator, so row taps come back to
        // onItemPhoneNumberClick below.
        viewModel = VerificationPhoneViewModel(this)
        setAsChildActivity()
        title = LocaleProvider.getString("Verification")

        // A missing string extra falls back to an empty string rather than null.
        intent?.extras?.let { extras ->
            viewModel.email.set(extras.getString(EXTRA_EMAIL, ""))
            viewModel.orgName = extras.getString(EXTRA_ORG_NAME, "")
            viewModel.logoUrl.set(extras.getString(EXTRA_LOGO_URL, ""))
            signInResponseModel = extras.getParcelable(EXTRA_LOGIN_DATA_MODEL)
        }
        // The row list can only be built after the parcelable has been read, because the numbers
        // come from it.
        signInResponseModel?.phoneNumber?.let { phoneNumber ->
            viewModel.setupPhoneNumbers(phoneNumber, binding.llVerificationPhoneContainer)
        }
    }

    override fun onItemPhoneNumberClick(phoneNumber: PhoneNumberResponseModel) {
        // The extras are read again here because the password is never copied into the view model;
        // inside run, this is the sign-in model, which goes in as the last argument.
        intent?.extras?.let { extras -> signInResponseModel?.run {
            startActivity(
                VerificationMethodActivity.newIntent(
                    this@VerificationPhoneActivity,
                    extras.getString(EXTRA_EMAIL, ""),
                    extras.getString(EXTRA_PASSWORD, ""),
                    extras.getString(EXTRA_ORG_NAME, ""),
                    extras.getString(EXTRA_LOGO_URL, ""),
                    phoneNumber,
                    this
                )
            )
        }}
    }

    companion object {
        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_LOGO_URL = "logo_url"
        private const val EXTRA_LOGIN_DATA_MODEL = "login_data_model"

        fun newIntent(
            context: Context,
            email: String,
            password: String,
            orgName: String,
            logoUrl: String,
            signInResponseModel: SignInResponseModel
        ): Intent =
            Intent(context, VerificationPhoneActivity::class.java).apply {
                putExtra(EXTRA_ORG_NAME, orgName)
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_PASSWORD, password)
                putExtra(EXTRA_LOGO_URL, logoUrl)
                putExtra(EXTRA_LOGIN_DATA_MODEL, signInResponseModel)
            }
    }
}
