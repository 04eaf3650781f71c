/*
 * Runs a device-verification screen that works by one-time code. sendOtp asks the server to send a
 * code for orgName, and on success it starts a 30-second countdown whose ticks rewrite the
 * "request a new code" text. doVerify submits the six-character code with the device's Android ID
 * and the sign-in user token, then saves the returned tokens. It then fetches the config and
 * subscribes to notifications before reporting success. All requests share one subscription slot,
 * which onCleared disposes, and orgName must be assigned before either request is made.
 */
package co.norrilin.performance.ui.v2.auth.verificationtoken

import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Spanned
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.models.request.OtpSubmitBody
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.binding.EditTextBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class VerificationTokenViewModel(val navigator: VerificationTokenNavigator) : ViewModel() {

    /**
     * Each request overwrites this slot, so onCleared disposes only the most recently started
     * request.
     */
    private var subscription: Disposable? = null
    var email: ObservableField<String> = ObservableField()
    var password: ObservableField<String> = ObservableField()
    lateinit var orgName: String
    var logoUrl: ObservableField<String> = ObservableField()
    val signInResponseModel: ObservableField<SignInResponseModel> = ObservableField()
    val otpRequest: ObservableField<OtpRequestBody> = ObservableField()
    val phoneNumber: ObservableField<String> = ObservableField()
    var textIncorrectVisibility: ObservableField<Int> = ObservableField(View.GONE)
    val textDidntReceive: ObservableField<Spanned> = ObservableField()
    /**
     * The setter writes the fixed too-many-codes message into whichever field is assigned,
     * replacing that field's previous content before it is stored.
     */
    var textTooManyCodes: ObservableField<Spanned> = ObservableField()
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                value.set("<font color=\"#e53303\">We've sent too many codes already.</font> <font color=\"#b7bdc9\">Try again after 29:30</font>".fromHtml())
            } else {
                value.set("<font color=\"#e53303\">We've sent too many codes already.</font> <font color=\"#b7bdc9\">Try again after 29:30</font>".fromHtml())
            }
            field = value
        }
    val deviceToken: ObservableField<String> = ObservableField()
    /**
     * Only text of exactly six characters is stored. Any other length keeps the previous token;
     * for example, deleting a digit from "123456" leaves deviceToken as "123456".
     */
    val editTextTextChanged: EditTextBinding.OnTextChanged = object : EditTextBinding.OnTextChanged {
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (charSequence.length == 6)
                deviceToken.set(charSequence.toString())
        }
    }

    /**
     * The countdown starts only after the code request succeeds. On failure the loading indicator
     * and toast dialog are hidden, the error is shown and no timer runs.
     */
    fun sendOtp(otpRequest: OtpRequestBody) {
        navigator.showLoading()
        subscription = CommonProvider.requestDeviceOtp(orgName, otpRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            navigator.hideLoading()
                            countDownTimer.start()
                        },
                        { t: Throwable ->
                            navigator.hideLoading()
                            navigator.onError(ErrorUtil.handleApiError(t))
                            navigator.hideLoadToastDialog()
                        }
                )
    }

    fun doVerify(view: View) {
        // A null token counts as empty, so the incorrect-code text is shown without any network
        // call.
        if ((deviceToken.get() ?: "").length < 6) {
            textIncorrectVisibility.set(View.VISIBLE)
            return
        }
        navigator.showLoading()
        // ANDROID_ID is read from the view's context and identifies this device in the submit
        // body.
        subscription = CommonProvider.submitDeviceOtp(orgName,
                OtpSubmitBody("mobile", Settings.Secure.getString(view.context.contentResolver, Settings.Secure.ANDROID_ID), deviceToken.get() ?: "", signInResponseModel.get()?.userToken.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // If the response carries no data, nothing in this block runs and the
                            // navigator is not called.
                            it.data?.let { it1 ->
                                PrefShareUtil.provisionToken = it1.provisionToken
                                PrefShareUtil.userToken = it1.userToken
                                PrefShareUtil.putOrganizationName(it1.organization.team_name)
                                // The verified response replaces the sign-in model, and the config
                                // and notification step then starts as a new request.
                                signInResponseModel.set(it1)
                                requestConfigAndSubscribeNotification()
                            }
                        },
                        { t: Throwable ->
                            textIncorrectVisibility.set(View.VISIBLE)
                            // Clearing the token makes the next doVerify fail the length check
                            // until the field again holds six characters.
                            deviceToken.set("")
                            // A 422 status is shown only through the incorrect-code text. Every
                            // other failure is also passed to the navigator as an error message.
                            if (t is HttpException && t.response()?.code() == 422) {
                                textIncorrectVisibility.set(View.VISIBLE)
                            } else {
                                navigator.onError(ErrorUtil.handleApiError(t))
                            }
                            navigator.hideLoading()
                        }
                )
    }

    private fun requestConfigAndSubscribeNotification() {
        // zip emits only after both the config request and the notification subscription succeed.
        // Only then is the subscribed flag saved and success reported. If either fails, the
        // loading indicator is hidden, the error is shown and no success is reported.
        subscription = Observable.zip(
                CommonProvider.getUpdateConfig(), CommonProvider.subscribeNotification(),
                BiFunction<DataResponseModel<ConfigResponseModel>, DataResponseModel<Any>, Boolean> { _, _ ->
                    PrefShareUtil.setSubscribeNotification(true)
                    return@BiFunction true
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    navigator.hideLoading()
                    navigator.onSuccessVerification()
                },
                {
                    navigator.hideLoading()
                    navigator.onError(ErrorUtil.handleApiError(it))
                })
    }

    /**
     * Disposing the current request stops its callbacks from reaching the navigator once the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
    }

    /**
     * Runs for 30000 ms and calls onTick about once per 1000 ms.
     */
    val countDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val timeInSecond: String = StringBuilder().apply {
                // Integer division drops the fraction, so 7500 ms gives 7 seconds. That is padded
                // to "07" and shown as "00:07", while 29000 ms shows "00:29".
                val seconds: Long = millisUntilFinished / 1000
                if (seconds < 10) {
                    append("0")
                }
                append(seconds)
            }.toString()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textDidntReceive.set("<font color=\"#b7bdc9\">Request a new code in 00:$timeInSecond</font>".fromHtml())
            } else {
                textDidntReceive.set("<font color=\"#b7bdc9\">Request a new code in 00:$timeInSecond</font>".fromHtml())
            }
        }

        override fun onFinish() {
            // Reports to the navigator that the 30-second wait is over.
            navigator.onFinishCountDown()
        }
    }
}
