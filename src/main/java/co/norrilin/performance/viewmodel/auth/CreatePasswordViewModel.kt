/*
 * Runs the password-creation step of activation, checking a new password and its confirmation
 * before submitting them with the company, email and token handed over by the activation step.
 * Subscriptions set up at construction keep the eye icons and the submit flag in step with the
 * typed text, and two toggles flip field visibility. On submit, check failures go to the navigator
 * one at a time. A valid pair shows a loading dialog and sends the request off the main thread.
 * Once the dialog reports success, the model stores the organization name and restarts at
 * BootstrapActivity.
 */
package co.norrilin.performance.viewmodel.auth

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.android.v2.util.extension.isContainNumber
import co.norrilin.android.v2.util.extension.isContainUppercase
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.models.request.SubmitActivationRequestBody
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.auth.createpassword.CreatePasswordNavigator
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class CreatePasswordViewModel(private val companyName: String?, email: String?, private val token: String?, urlLogo: String?, private val navigator: CreatePasswordNavigator) : ViewModel() {
    private var subscription: Disposable? = null
    val password = ObservableField<String>()
    val confirmPassword = ObservableField<String>()
    val email = ObservableField<String>(email)
    val urlLogo = ObservableField<String>(urlLogo)
    val enableSubmit = ObservableBoolean(true)
    val showPassword = ObservableBoolean(false)
    val showConfirmPassword = ObservableBoolean(false)
    val showConfirmPasswordIconEye = ObservableBoolean(false)
    val showIconEye = ObservableBoolean(false)

    init {
        RxUtil.toObservable(password).subscribe { t -> showIconEye.set(t.isNullOrBlank().not()) }
        RxUtil.toObservable(confirmPassword).subscribe { t -> showConfirmPasswordIconEye.set(t.isNullOrBlank().not()) }
        // Both fields write enableSubmit, so the last edit decides: with password "Abc12345" and
        // the confirmation then emptied, the flag ends false.
        RxUtil.toObservable(password).subscribe { t -> enableSubmit.set(t.isNullOrBlank().not()) }
        RxUtil.toObservable(confirmPassword).subscribe { t -> enableSubmit.set(t.isNullOrBlank().not()) }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each sending one message:
     * "Abc123" fails length, "abcdefgh" fails uppercase, "Abcdefgh" fails digit, and "Abcdefg1"
     * with a different confirmation fails the match.
     */
    private fun isPasswordValid(view: View): Boolean {
        if (password.get().isNullOrBlank()) {
            navigator.onErrorNewPassword(view, LocaleProvider.getString("Shouldn't empty"))
            return false
        }
        if ((password.get()?.length ?: 0) < 8) {
            // The 8 is passed as a format argument to the localized text, so a translation decides
            // where the limit appears.
            val message = String.format(Locale.getDefault(), LocaleProvider.getString("Minimum 8 characters"), 8)
            navigator.onErrorNewPassword(view, message)
            return false
        }
        if (password.get()?.isContainUppercase() == false) {
            navigator.onErrorNewPassword(view, LocaleProvider.getString("Password must contain at least one uppercase character"))
            return false
        }
        if (password.get()?.isContainNumber() == false) {
            navigator.onErrorNewPassword(view, LocaleProvider.getString("Password must contain at least one digit character"))
            return false
        }
        if (password.get() != confirmPassword.get()) {
            // Only a mismatch is reported on the confirmation field; every earlier failure targets
            // the new-password field.
            navigator.onErrorConfirmPassword(view, LocaleProvider.getString("Password not match"))
            return false
        }
        return true
    }

    /**
     * Flips password visibility; showConfirmPassword does the same for the confirmation field.
     */
    fun showPassword() {
        if (showPassword.get()) {
            showPassword.set(false)
        } else {
            showPassword.set(true)
        }
    }

    fun showConfirmPassword() {
        if (showConfirmPassword.get()) {
            showConfirmPassword.set(false)
        } else {
            showConfirmPassword.set(true)
        }
    }

    fun doSubmit(view: View) {
        if (isPasswordValid(view)) {
            (view.context as? Activity)?.let { activity -> ViewUtils.hideKeyboard(activity) }
            val dialog = LoadToastDialog.newInstance(view.context, "${LocaleProvider.getString("Submit")}...")
            // The listener is attached before showing the dialog, and the success analytics event
            // lives here, tied to navigation rather than to the request callback.
            dialog.setOnSuccessListener(Runnable {
                onLoginSuccess(view.context)
                AnalyticProvider.trackSignIn("success")
            })
            dialog.show()
            // The token comes from the constructor, not an observable field, so nothing on this
            // screen changes it.
            subscription = CommonProvider.submitActivation(companyName.toString(), SubmitActivationRequestBody(email.get().toString(), token.toString(), password.get().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog.success()
                }, { throwable ->
                    dialog.error()
                    SnackBar.make(view, throwable.message.toString(), SnackBar.LONG).show()
                    AnalyticProvider.trackSignIn("fail")
                })
        }
    }

    private fun onLoginSuccess(context: Context) {
        PrefShareUtil.putOrganizationName(companyName.toString())
        // TaskStackBuilder starts the single BootstrapActivity intent in a cleared new task,
        // replacing the current screens.
        TaskStackBuilder.create(context).addNextIntent(BootstrapActivity.newIntent(context, false)).startActivities()
    }

    /**
     * Disposing the pending submit keeps its callbacks from reaching the dialog and view after the
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        subscription?.let {
            if (it.isDisposed.not()) {
                it.dispose()
            }
        }
        subscription = null
    }
}
