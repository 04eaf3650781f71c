/*
 * Shows the verification methods for a sign-in and opens the token entry screen once a one-time
 * code has been requested. newIntent packs the credentials, organisation, logo, phone and sign-in
 * response into extras. onCreate copies them into a VerificationMethodViewModel that takes this
 * activity as its navigator, then builds the method rows. The view model calls back
 * openVerificationTokenActivity on success and onError on failure.
 */
package co.norrilin.performance.ui.v2.auth.verificationmethod

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityVerificationMethodBinding
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.models.response.PhoneNumberResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.v2.auth.verificationtoken.VerificationTokenActivity
import co.norrilin.performance.widget.SnackBar

class VerificationMethodActivity : BaseActivity(), VerificationMethodNavigator {

    companion object {
        private const val EXTRA_LOGO_URL = "logo_url"
        private const val EXTRA_LOGIN_DATA_MODEL = "login_data_model"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_PHONE_NUMBER = "phone_number"

        /**
         * The companion's key constants are the only keys that onCreate and
         * openVerificationTokenActivity read, so renaming one changes the writer and both readers
         * together.
         */
        fun newIntent(
            context: Context, email: String, password: String, orgName: String,
            logoUrl: String, phoneNumber: PhoneNumberResponseModel,
            signInResponseModel: SignInResponseModel
        ): Intent {
            val intent = Intent(context, VerificationMethodActivity::class.java)
            intent.putExtra(EXTRA_ORG_NAME, orgName)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_PASSWORD, password)
            intent.putExtra(EXTRA_LOGO_URL, logoUrl)
            intent.putExtra(EXTRA_LOGIN_DATA_MODEL, signInResponseModel)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            return intent
        }
    }

    private lateinit var binding: ActivityVerificationMethodBinding
    private lateinit var viewModel: VerificationMethodViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verification_method)
        // The view model is constructed directly rather than through a provider, so each onCreate
        // makes a fresh instance holding a reference to this activity.
        viewModel = VerificationMethodViewModel(this)

        // Missing string extras default to empty strings, while a missing parcelable leaves its
        // observable field null; with no extras at all, every field keeps its initial value.
        intent?.extras?.let {
            viewModel.email.set(it.getString(EXTRA_EMAIL, ""))
            viewModel.orgName = it.getString(EXTRA_ORG_NAME, "")
            viewModel.logoUrl.set(it.getString(EXTRA_LOGO_URL, ""))
            viewModel.phoneNumber.set(it.getParcelable(EXTRA_PHONE_NUMBER))
            viewModel.loginDataModel.set(it.getParcelable(EXTRA_LOGIN_DATA_MODEL))
        }

        // Must run after the extras are copied, because the rows read loginDataModel for the
        // method list and phoneNumber for the masked number.
        viewModel.setupVerificationMethods(binding.llVerificationMethodContainer)

        setAsChildActivity()
        title = LocaleProvider.getString("Verification")
    }

    override fun openVerificationTokenActivity(
        requestData: OtpRequestBody,
        isWhatsappFailed: Boolean
    ) {
        // Email, password, organisation and logo are reread from the launching intent, but the
        // sign-in model comes from the view model; a missing phone or sign-in model is replaced by
        // a default-constructed one, and with no extras nothing is started.
        intent?.extras?.let {
            startActivity(
                VerificationTokenActivity.newIntent(
                    this,
                    it.getString(EXTRA_EMAIL, ""),
                    it.getString(EXTRA_PASSWORD, ""),
                    it.getString(EXTRA_ORG_NAME, ""),
                    it.getString(EXTRA_LOGO_URL, ""),
                    (it.getParcelable(EXTRA_PHONE_NUMBER)
                        ?: PhoneNumberResponseModel()) as PhoneNumberResponseModel,
                    viewModel.loginDataModel.get() ?: SignInResponseModel(),
                    requestData,
                    isWhatsappFailed
                )
            )
        }
    }

    /**
     * The message has already been passed through ErrorUtil.handleApiError by the view model.
     */
    override fun onError(message: String) {
        SnackBar.make(this, message, SnackBar.LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes this screen, and the superclass result is still
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
