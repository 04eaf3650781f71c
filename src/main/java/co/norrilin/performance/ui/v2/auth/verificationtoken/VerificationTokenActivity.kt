/*
 * Lets the user enter the one-time code sent to their phone. onCreate copies the extras into the
 * view model, masks the shown number and warns when WhatsApp delivery failed. It then starts the
 * view model's countdown and binds the view model to the layout. When the countdown finishes, the
 * prompt becomes a colored "Request new code" link, and tapping it passes the stored OTP request
 * to viewModel.sendOtp. A successful verification restarts at the bootstrap screen through a task
 * stack, and errors appear as a short snackbar. The countdown is cancelled in onDestroy.
 */
package co.norrilin.performance.ui.v2.auth.verificationtoken

import android.content.Context
import android.content.Intent
import android.app.TaskStackBuilder
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityVerificationTokenBinding
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.models.response.PhoneNumberResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.widget.SnackBar

class VerificationTokenActivity: BaseActivity(), VerificationTokenNavigator {
    private lateinit var binding: ActivityVerificationTokenBinding
    private lateinit var viewModel: VerificationTokenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verification_token)
        viewModel = VerificationTokenViewModel(this)
        setAsChildActivity()
        title = LocaleProvider.getString("Verification")

        intent?.extras?.let { extras ->
            viewModel.run {
                email.set(extras.getString(EXTRA_EMAIL, ""))
                password.set(extras.getString(EXTRA_PASSWORD, ""))
                orgName = extras.getString(EXTRA_ORG_NAME, "")
                logoUrl.set(extras.getString(EXTRA_LOGO_URL, ""))
                // The parcelable type is inferred from the observable field being set, so the
                // stored model and request keep their own classes.
                signInResponseModel.set(extras.getParcelable(EXTRA_LOGIN_DATA_MODEL))
                otpRequest.set(extras.getParcelable(EXTRA_AUTH_REQUEST))
                // The string template turns a missing phone-number extra into the text "null". As
                // an example, "+628123456789" (13 characters) keeps "+6", stars the seven digits
                // at indices 2 to 8 and keeps "6789", giving "+6*******6789". Only digits are
                // starred, so spaces or dashes in the middle remain visible.
                val number = "${extras.getParcelable<PhoneNumberResponseModel>(EXTRA_PHONE_NUMBER)?.number}"

                // Mask the middle digits, keeping the prefix and the last four characters
                try {
                    // Numbers with fewer than seven characters are shown unmasked, either through
                    // the catch below or because no middle characters remain.
                    phoneNumber.set(
                        number.substring(0 .. 1) +
                        number.substring(2 .. number.length - 5).replace(Regex("\\d"), "*") +
                        number.substring(number.length - 4 .. number.length - 1)
                    )
                } catch (e: Exception) {
                    phoneNumber.set(number)
                }
                // The flag defaults to false, so the dialog appears only when the caller
                // explicitly reported a WhatsApp failure.
                if (extras.getBoolean(EXTRA_IS_WHATSAPP_FAILED, false))
                    this@VerificationTokenActivity
                        .alertDialog(LocaleProvider.getString("OTP through WhatsApp failed. We’ve sent the code through SMS instead, please check your inbox.")) {
                            setCancelable(true)
                            positiveButton()}
            }
        }
        // The timer starts even when the intent had no extras.
        viewModel.countDownTimer.start()

        // The binding is assigned after the fields are filled, so the layout reads the values set
        // above on its first bind.
        binding.viewModel = viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps it from ticking and calling back into the screen after it is
        // gone.
        viewModel.countDownTimer.cancel()
    }

    override fun onSuccessVerification() {
        TaskStackBuilder.create(this@VerificationTokenActivity).apply {
            addNextIntent(BootstrapActivity.newIntent(this@VerificationTokenActivity, false))
            startActivities()
        }
    }

    override fun onFinishCountDown() {
        // Color as #RRGGBB, dropping the alpha channel
        val colorRequestNewCode =
            "#${Integer
                .toHexString(
                    ContextCompat.getColor(this, R.color.primary_pink))
                .substring(2)}"

        // The two-argument fromHtml exists only from API 24 (N); older versions use the
        // single-argument form.
        viewModel.textDidntReceive.set(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(
                    "<font color=\"$colorRequestNewCode\">Request new code</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            else
                Html.fromHtml(
                    "<font color=\"$colorRequestNewCode\">Request new code</font>"
                )
        )

        // The resend listener is installed only here, so tapping the text before the countdown
        // ends does nothing.
        binding.tvDidntReceiveVerificationToken.setOnClickListener {
            onRequestNewCode()
        }
    }

    override fun onRequestNewCode() {
        // When no OTP request came in the intent, the tap sends nothing.
        viewModel.otpRequest.get()?.let { otpRequest ->
            viewModel.sendOtp(otpRequest)
        }
    }

    override fun onError(message: String) {
        SnackBar.make(this@VerificationTokenActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes this screen, and the item is still passed to the superclass
        // afterwards.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_ORG_NAME = "org_name"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_LOGO_URL = "logo_url"
        private const val EXTRA_LOGIN_DATA_MODEL = "login_data_model"
        private const val EXTRA_AUTH_REQUEST = "auth_request"
        private const val EXTRA_PHONE_NUMBER = "phone_number"
        private const val EXTRA_IS_WHATSAPP_FAILED = "is_whatsapp_failed"

        /**
         * Every value travels as an intent extra, so both models must be parcelable; the WhatsApp
         * flag controls the warning dialog shown in onCreate.
         */
        fun newIntent(
            context: Context,
            email: String,
            password: String,
            orgName: String,
            logoUrl: String,
            phoneNumber: PhoneNumberResponseModel,
            loginDataModel: SignInResponseModel,
            authRequest: OtpRequestBody,
            isWhatsappFailed: Boolean
        ): Intent =
            Intent(context, VerificationTokenActivity::class.java).apply {
                putExtra(EXTRA_ORG_NAME, orgName)
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_PASSWORD, password)
                putExtra(EXTRA_LOGO_URL, logoUrl)
                putExtra(EXTRA_LOGIN_DATA_MODEL, loginDataModel)
                putExtra(EXTRA_AUTH_REQUEST, authRequest)
                putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                putExtra(EXTRA_IS_WHATSAPP_FAILED, isWhatsappFailed)
            }
    }
}
