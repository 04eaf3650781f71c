/*
 * Holds the password form state, runs the sign-in calls and reports each outcome through the
 * navigator. doSubmit sends email, password and the stored provision token to login on an IO
 * thread and handles the reply on the main thread. Depending on the two-factor flag and whether a
 * token came back, it either continues to requestConfigAndSubscribeNotification or hands off to a
 * verification screen. That follow-up pairs a config fetch with a notification subscription and
 * reports success only when both finish. doForgotPassword resends activation before opening the
 * forgot-password flow. orgName must be set before any call, and the subscription field holds the
 * most recently started call.
 */
package co.norrilin.performance.ui.v2.auth.password

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.request.CheckActivationRequestBody
import co.norrilin.performance.models.request.LoginRequestBody
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class PasswordLoginV2ViewModel(
        val navigator: PasswordLoginV2Navigator
) : ViewModel() {
    lateinit var orgName: String
    private var subscription: Disposable? = null
    var email = ObservableField<String>()
    var emailPlaceholder = ObservableField<String>()
    var password = ObservableField<String>()
    var logoUrl = ObservableField<String>()
    /**
     * Read once from the stored feature config when the view model is built. Later config changes
     * do not update it.
     */
    var isResetPasswordEnabled = ObservableBoolean(PrefShareUtil.featureConfig.resetPasswordAllowed)
    var use_tfa = ObservableBoolean()
    val showPassword = ObservableBoolean()

    /**
     * Each call flips the flag that the layout observes.
     */
    fun showPassword() {
        if (showPassword.get()) showPassword.set(false) else showPassword.set(true)
    }

    fun doForgotPassword() {
        navigator.hideKeyboard()
        navigator.showLoading()
        // The activation resend comes first, and the forgot-password screen opens only after it
        // succeeds. Any failure keeps the user here with an error message.
        subscription = CommonProvider.resendActivation(
                orgName,
                CheckActivationRequestBody(email.get().toString())
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    navigator.hideLoading()
                    navigator.openForgotPasswordActivity(
                            email.get().orEmpty(),
                            orgName,
                            logoUrl.get().orEmpty()
                    )
                }, Consumer {
                    navigator.hideLoading()
                    navigator.onError(ErrorUtil.handleApiError(it))
                })
    }

    fun doSubmit() {
        navigator.hideKeyboard()
        navigator.showLoading()
        // A missing email, password or provision token is sent as an empty string, not null.
        subscription = CommonProvider.login(
                orgName,
                LoginRequestBody(
                        email.get() ?: "",
                        password.get() ?: "",
                        PrefShareUtil.provisionToken ?: ""
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A response without data only ends loading, with no message and no
                    // navigation.
                    it?.data?.let { signInResponseModel ->
                        PrefShareUtil.whatsappDisableId = ArrayList()
                        // Signing in with an email other than the stored one clears the stored
                        // provision token so it is not kept for another account. This request has
                        // already sent the old value.
                        if (PrefShareUtil.userEmail != email.get()) {
                            PrefShareUtil.provisionToken = ""
                        }
                        // With two-factor on, a non-empty token lets sign-in finish here. An empty
                        // token sends the user to verification: two or more phone numbers open the
                        // phone screen, and zero or one open the method screen.
                        if (use_tfa.get()) {
                            if (signInResponseModel.token != "") {
                                // The email is stored only on this path, not when two-factor is
                                // off.
                                PrefShareUtil.userEmail = email.get()
                                requestConfigAndSubscribeNotification(orgName)
                            } else {
                                if (signInResponseModel.phoneNumber.size > 1) {
                                    navigator.openVerificationPhoneActivity(signInResponseModel)
                                } else {
                                    navigator.openVerificationMethodActivity(signInResponseModel)
                                }
                                // Loading is hidden here because no further call follows. On the
                                // token paths it stays on until
                                // requestConfigAndSubscribeNotification finishes.
                                navigator.hideLoading()
                            }
                        } else {
                            // Without two-factor, the token is not checked and the config step
                            // runs directly.
                            requestConfigAndSubscribeNotification(orgName)
                        }
                    } ?: navigator.hideLoading()
                }, Consumer {
                    if (it is HttpException) {
                        // A 401 is treated as a wrong password and gets its own dialog. Other HTTP
                        // codes and non-HTTP failures become a message through ErrorUtil.
                        if (it.response()?.code() == 401) {
                            navigator.showWrongPasswordDialog()
                        } else {
                            navigator.onError(ErrorUtil.handleApiError(it))
                        }
                    } else {
                        navigator.onError(ErrorUtil.handleApiError(it))
                    }
                    navigator.hideLoading()
                })
    }

    private fun requestConfigAndSubscribeNotification(orgName: String) {
        // zip waits for one item from each source, and if either fails, the whole call fails. The
        // notification flag is saved only when both succeed.
        subscription = Observable.zip<DataResponseModel<ConfigResponseModel>, DataResponseModel<Any>, Boolean>(
                CommonProvider.getUpdateConfig(),
                CommonProvider.subscribeNotification(),
                BiFunction { _, _ ->
                    PrefShareUtil.setSubscribeNotification(true)
                    true
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    navigator.hideLoading()
                    navigator.onLoginSuccess(orgName)
                }, Consumer {
                    navigator.hideLoading()
                    navigator.onError(ErrorUtil.handleApiError(it))
                })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops a pending call from reaching the navigator after the view model is
        // cleared.
        if (subscription != null && !subscription!!.isDisposed) subscription!!.dispose()
        subscription = null
    }
}
