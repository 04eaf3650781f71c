/*
 * Runs an activation screen where the user enters a verification code for an email, and can ask
 * the server to send the code again. A subscription set up at construction ties isSubmit to
 * whether the typed token is non-blank. Both actions hide the keyboard, show a loading dialog, run
 * the request on an IO thread and handle the result on the main thread, then log success or
 * failure to analytics. A successful check opens password creation with the company, email, token
 * and logo.
 */
package co.norrilin.performance.viewmodel.auth

import android.app.Activity
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.models.request.ActivationRequestBody
import co.norrilin.performance.models.request.CheckActivationRequestBody
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.auth.createpassword.CreatePasswordActivity
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ActivationViewModel(email: String?, private val companyName: String?, urlLogo: String?) : ViewModel() {
    /**
     * Holds only the request most recently started by doSubmit or doResend; each call overwrites
     * it, and onCleared disposes whatever is held.
     */
    private var subscription: Disposable? = null
    val token = ObservableField<String>()
    val email = ObservableField<String>(email)
    val urlLogo = ObservableField<String>(urlLogo)
    val isSubmit = ObservableBoolean()

    init {
        // A null or blank token such as "   " sets isSubmit to false, while "1" sets it to true.
        RxUtil.toObservable(token).subscribe { t -> isSubmit.set(t.isNullOrBlank().not()) }
    }

    fun doSubmit(view: View) {
        (view.context as? Activity)?.let { activity -> ViewUtils.hideKeyboard(activity) }
        val dialog = LoadToastDialog.newInstance(view.context, "${LocaleProvider.getString("Submit")}...")
        dialog.show()
        // The token is sent exactly as typed, with no local checks on it.
        subscription = CommonProvider.checkActivationToken(companyName, ActivationRequestBody(email.get().toString(), token.get().toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Navigation is passed to the dialog's success callback, so the next screen opens
                // only once the dialog reports success.
                dialog.success { CreatePasswordActivity.startActivity(view.context, companyName, email.get(), token.get(), urlLogo.get()) }
                AnalyticProvider.trackEnterVerificationCode("success")
            }, { throwable ->
                dialog.error()
                SnackBar.make(view, throwable.message.toString(), SnackBar.LONG).show()
                AnalyticProvider.trackEnterVerificationCode("fail")
            })
    }

    fun doResend(view: View) {
        (view.context as? Activity)?.let { activity -> ViewUtils.hideKeyboard(activity) }
        val dialog = LoadToastDialog.newInstance(view.context, "${LocaleProvider.getString("Please wait")}...")
        dialog.show()
        subscription = CommonProvider.resendActivation(companyName.toString(), CheckActivationRequestBody(email.get().toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialog.dismiss()
                // The loading dialog is dismissed rather than marked successful because a separate
                // confirmation dialog follows; that dialog's callback is empty.
                SuccessDialog.newInstance(view.context, SuccessDialog.VERIFICATION_CODE) { }.show()
                AnalyticProvider.trackResendVerificationCode("success")
            }, { throwable ->
                dialog.error()
                SnackBar.make(view, throwable.message.toString(), SnackBar.LONG).show()
                AnalyticProvider.trackResendVerificationCode("fail")
            })
    }

    /**
     * Disposing stops the request's callbacks from reaching the view and dialog after the model is
     * cleared.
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
