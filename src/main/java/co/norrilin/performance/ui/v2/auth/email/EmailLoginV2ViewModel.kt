/*
 * Runs the email step of sign-in: doSubmit sends the entered email to
 * CommonProvider.checkUserActivationStatus on an IO thread and handles the reply on the main
 * thread, hiding the loading state on both the success and the error path. Before routing, the
 * reply's organization flags and the email are stored in PrefShareUtil. The organization's
 * loginType picks the route: azure or google opens an external auth page with the decoded login
 * URL, a multipleOrganization flag opens organization selection, and otherwise the password screen
 * opens. onCleared disposes the single held subscription.
 */
package co.norrilin.performance.ui.v2.auth.email

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.BuildConfig
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil

import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EmailLoginV2ViewModel(val navigator: EmailLoginV2Navigator): ViewModel() {

    private var subscription: Disposable? = null

    val orgName = ObservableField<String>()
    val logoUrl = ObservableField<String>()
    val email = ObservableField<String>()

    /**
     * The hint label depends on the build flavor: the bca-trial flavor asks for a username, and
     * every other flavor asks for an email address.
     */
    val hint = ObservableField<String>(LocaleProvider.getString(if (BuildConfig.FLAVOR == "bca-trial") "Username" else "Email Address"))
    val emailFieldTitle = ObservableField<String>(LocaleProvider.getString("Please enter your registered") + " " + LocaleProvider.getString("Email Address"))

    fun doSubmit() {
        navigator.hideKeyboard()
        navigator.showLoading()

        // A null email is sent as an empty string; each submit replaces the stored subscription.
        subscription = CommonProvider.checkUserActivationStatus(email.get() ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                navigator.hideLoading()

                // Stays null when there is no organization or no loginUrl, and decodeUrl runs only
                // on a non-null URL.
                val organizationUrl: String? = response.data?.organization?.loginUrl?.let { decodeUrl(it) }

                // The entered email, not a name, is what gets saved as userFullname.
                PrefShareUtil.userFullname = email.get()

                // Runs only when an organization is present; featureConfig is read, changed and
                // assigned back so that the setter stores the change, and a null
                // resetPasswordAllowed counts as true.
                response.data?.organization?.run {
                    PrefShareUtil.disableLogOut = disable_log_out
                    val config = PrefShareUtil.featureConfig
                    config.resetPasswordAllowed = response.data?.organization?.resetPasswordAllowed ?: true
                    PrefShareUtil.featureConfig = config
                }

                // For azure or google the handler returns here even when organizationUrl is null,
                // and in that case no screen opens.
                when (response.data?.organization?.loginType) {
                    "azure" -> {
                        organizationUrl?.run {
                            navigator.openAzureAuthPage(organizationUrl, email.get() ?: "")
                        }
                        return@subscribe
                    }

                    "google" -> {
                        organizationUrl?.run {
                            navigator.openGoogleAuthPage(organizationUrl, email.get() ?: "")
                        }
                        return@subscribe
                    }
                }

                // Only an explicit true opens organization selection; null or false falls through
                // to the password screen.
                if (response.data?.multipleOrganization == true) {
                    navigator.openOrganizationNameActivity(email.get() ?: "")
                } else {
                    // Nothing opens when data is null.
                    response.data?.run {
                        navigator.openPasswordLoginActivity(email.get() ?: "",
                            organization.team_name,
                            organization.logoUrl,
                            organization.use_tfa
                        )
                    }
                }

            }, {
                // Shows the error text from ErrorUtil.handleApiError, then hides the loading
                // state.
                navigator.onError(ErrorUtil.handleApiError(it))
                navigator.hideLoading()
            })
    }

    private fun decodeUrl(url: String): String {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(url).replace("\"", "")
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes only a live subscription, so clearing the view model stops the callbacks from
        // reaching the navigator later.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
    }
}
