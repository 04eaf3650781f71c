/*
 * Checks an email and organization name with the backend and sends the user to the matching login
 * screen. doSubmit hides the keyboard and shows progress, then runs the request on an IO thread
 * and handles the result on the main thread. On success it stores the organization's log-out and
 * reset-password settings in PrefShareUtil and picks a screen by loginType. On failure a 404
 * becomes the wrong-name message and other errors become ErrorUtil's text.
 */
package co.norrilin.performance.ui.v2.auth.organizationname

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

class OrgNameV2ViewModel(val navigator: OrgNameV2Navigator) : ViewModel() {
    var email = ObservableField<String>()
    var teamName = ObservableField<String>()
    /**
     * Holds the request subscription so that onCleared can dispose of it.
     */
    private var subscription: Disposable? = null

    fun doSubmit() {
        navigator.hideKeyboard()
        navigator.showProgressLoading()
        subscription = CommonProvider.checkOrganizationName(email.get().toString(), teamName.get().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    navigator.hideProgressLoading()
                    // Computed from the organization's loginUrl and used only by the azure and
                    // google branches; it is null when data, organization or loginUrl is missing.
                    val logoUrl = it.data?.organization?.loginUrl?.let { oldLink ->
                        decodeUrl(oldLink)
                    }
                    it.data?.organization?.let { org ->
                        PrefShareUtil.disableLogOut = org.disable_log_out
                        PrefShareUtil.featureConfig = PrefShareUtil.featureConfig.apply {
                            // A response without this flag leaves reset-password allowed, because
                            // null falls back to true.
                            resetPasswordAllowed = it.data?.organization?.resetPasswordAllowed ?: true
                        }
                    }

                    // Any other value, including null, takes the password route; for example,
                    // loginType "google" with a null loginUrl navigates nowhere and leaves the
                    // user here with the loading dialog already hidden.
                    when (it.data?.organization?.loginType) {
                        "azure" -> {
                            it.data?.organization?.let { org ->
                                logoUrl?.let {
                                    navigator.openAzureAuthPage(logoUrl, email.get() ?: "")
                                }
                            }
                        }
                        "google" -> {
                            it.data?.organization?.let { org ->
                                logoUrl?.let {
                                    navigator.openGoogleAuthPage(logoUrl, email.get() ?: "")
                                }
                            }
                        }
                        else -> {
                            it.data?.organization?.let { org ->
                                navigator.openPasswordLoginActivity(email.get() ?: "", org.team_name, org.logoUrl, org.use_tfa)
                            }
                        }
                    }

                }, {
                    navigator.hideProgressLoading()
                    if (it is HttpException) {
                        // Only a 404 counts as an unknown organization; other HTTP codes and
                        // non-HTTP failures are shown with ErrorUtil's message.
                        if (it.response()?.code() == 404) {
                            navigator.showDialogWrongOrgName()
                        } else {
                            navigator.onError(ErrorUtil.handleApiError(it))
                        }
                    } else {
                        navigator.onError(ErrorUtil.handleApiError(it))
                    }
                })
    }

    fun doOpenRequestTrial() {
        navigator.openRequestTrialActivity()
    }

    // Serializes the URL as a JSON string without HTML escaping and strips the surrounding quotes
    private fun decodeUrl(url: String): String {
        // Example: a=b&c becomes the JSON text "a=b&c" with = and & kept literal, and removing the
        // quotes gives back a=b&c; every double quote is removed, not only the outer pair.
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(url)
        return json.replace("\"", "")
    }

    override fun onCleared() {
        super.onCleared()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
    }
}
