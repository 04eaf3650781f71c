/*
 * Checks the change-password form and sends it to the server. The three observable fields hold the
 * user's input, presumably bound from the form, and submitChangePassword reads them when called.
 * Each check stops at the first failure and reports it through a ChangePasswordActivity error
 * callback. When every check passes, a loading dialog is shown while UserProvider.changePassword
 * runs off the main thread. The dialog then shows success or error, and onCleared disposes the
 * request if the ViewModel is destroyed first.
 */
package co.norrilin.performance.viewmodel.user

import android.app.Activity

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.models.request.UserChangePasswordRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.user.ChangePasswordActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class ChangePasswordViewModel : ViewModel() {

    /**
     * Holds the pending change-password request so onCleared can cancel it.
     */
    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null

    var oldPassword = ObservableField<String>()
    var newPassword = ObservableField<String>()
    var confirmPassword = ObservableField<String>()

    /**
     * Validates in a fixed order: old password, then new password (empty, length, uppercase,
     * digit), then confirmation; afterEdit runs only after a successful save.
     */
    fun submitChangePassword(activity: Activity, afterEdit: Runnable) {
        // A null new password becomes an empty string, so the empty check below also covers null.
        val newPassword = this.newPassword.get() ?: ""
        if (oldPassword.get().isNullOrEmpty()) {
            // Errors are only shown when the caller is a ChangePasswordActivity; any other
            // Activity makes the method return silently.
            return if (activity is ChangePasswordActivity) {
                activity.onErrorOldPassword(LocaleProvider.getString("Shouldn't empty"))
            } else {
                return
            }
        }
        if (newPassword.isEmpty()) {
            return if (activity is ChangePasswordActivity) {
                activity.onErrorNewPassword(LocaleProvider.getString("Shouldn't empty"))
            } else {
                return
            }
        }
        // A 7-character new password is rejected here; 8 characters pass this check.
        if (newPassword.length < 8) {
            return if (activity is ChangePasswordActivity) {
                activity.onErrorNewPassword(LocaleProvider.getString("Minimum 8 characters"))
            } else {
                return
            }
        }
        // A password with no uppercase letter is unchanged by lowercasing: "abc12345" is rejected
        // and "Abc12345" passes; "12345678" is also rejected because it has no letters at all.
        if (newPassword.lowercase(Locale.getDefault()) == newPassword) {
            return if (activity is ChangePasswordActivity) {
                activity.onErrorNewPassword(LocaleProvider.getString("Password must contain at least one uppercase character"))
            } else {
                return
            }
        }
        // Only the ASCII digits 0 to 9 count, so a password made only of letters fails here.
        if (!newPassword.contains("0")
            && !newPassword.contains("1")
            && !newPassword.contains("2")
            && !newPassword.contains("3")
            && !newPassword.contains("4")
            && !newPassword.contains("5")
            && !newPassword.contains("6")
            && !newPassword.contains("7")
            && !newPassword.contains("8")
            && !newPassword.contains("9")
        ) {
            return if (activity is ChangePasswordActivity) {
                activity.onErrorNewPassword(LocaleProvider.getString("Password must contain at least one digit character"))
            } else {
                return
            }
        }

        // The confirmation is checked only after the new password has passed every rule above.
        if (confirmPassword.get().isNullOrEmpty()) {
            return if (activity is ChangePasswordActivity) {
                activity.onErrorConfirmPassword(LocaleProvider.getString("Shouldn't empty"))
            } else {
                return
            }
        }

        // This is an exact, case-sensitive comparison against the untrimmed new password.
        if (confirmPassword.get() != newPassword) {
            return if (activity is ChangePasswordActivity) {
                activity.onErrorConfirmPassword(LocaleProvider.getString("Password not match"))
            } else {
                return
            }
        }

        val dialog =
            LoadToastDialog.newInstance(activity, "${LocaleProvider.getString("Saving")}...")
        dialog.show()

        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the dialog and SnackBar calls happen on the UI thread.
        subscription = UserProvider.changePassword(
            PrefShareUtil.currentUserId, UserChangePasswordRequestBody()
                .setOldPassword(oldPassword.get())
                .setPassword(newPassword)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialog.success(afterEdit)
            }, {
                dialog.error()
                // When the error has no message, only the dialog's error state is shown.
                if (it.message != null) {
                    SnackBar.make(activity, it.message!!, SnackBar.LONG).show()
                }
            })
    }

    /**
     * Disposing stops a request that is still in flight from calling back into a finished screen.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
        subscriptionBus = null
    }

}
