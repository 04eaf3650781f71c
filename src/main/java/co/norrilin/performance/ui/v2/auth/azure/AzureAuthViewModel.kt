/*
 * Drives the web sign-in. The WebViewClient inspects each committed page URL. When a token
 * appears, it saves the token and fetches the auth profile. It then runs the config update and the
 * notification subscription together, and only after both finish does it tell the navigator that
 * login succeeded. hideProgress becomes true on page commits, web errors and request failures, and
 * is never reset to false. One subscription field holds the request chain that is currently
 * running.
 */
package co.norrilin.performance.ui.v2.auth.azure

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class AzureAuthViewModel(val navigator: AzureAuthNavigator) : ViewModel() {

    var url: ObservableField<String> = ObservableField()
    var email: ObservableField<String> = ObservableField()
    var hideProgress = ObservableBoolean(false)

    private var subscription: Disposable? = null

    /**
     * Each read builds a new Client instance.
     */
    val webViewClient: WebViewClient
        get() = Client()

    private inner class Client : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideProgress.set(true)
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            // A token URL is checked before an error URL. The token is the text after the last
            // "token=", so ".../done?token=abc" stores "abc". A URL that contains "token" but has
            // no "token=" stores the whole URL, because substringAfterLast returns the input when
            // the delimiter is missing.
            if (url.contains("token")) {
                PrefShareUtil.putAccessToken(url.substringAfterLast("token="))
                doLogin()
            } else if (url.contains("error")) {
                navigator.showDeactivateAlertDialog()
            }
            hideProgress.set(true)
        }
    }

    fun doLogin() {
        // Disposing the previous chain keeps an earlier auth request from also reaching the
        // success path.
        subscription?.dispose()
        subscription = CommonProvider.getAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val data = it.data
                    PrefShareUtil.whatsappDisableId = arrayListOf()
                    // A different email than the one stored clears the saved provision token.
                    if (PrefShareUtil.userEmail != email.get()) {
                        PrefShareUtil.provisionToken = ""
                    }
                    // If there is no organization team name, the flow ends here and onLoginSuccess
                    // is never called.
                    data?.organization?.team_name?.let { orgName ->
                        requestConfigAndSubscribeNotification(orgName)
                    }
                }, {
                    hideProgress.set(true)
                })
    }

    private fun requestConfigAndSubscribeNotification(orgName: String) {
        // zip waits for both responses and fails if either fails, so the notification flag is set
        // only when both succeed. The field is replaced without disposal because the auth chain
        // has already delivered its value.
        subscription = Observable.zip(CommonProvider.getUpdateConfig(),
                CommonProvider.subscribeNotification(),
                BiFunction { _: DataResponseModel<ConfigResponseModel>, _: DataResponseModel<Any> ->
                    PrefShareUtil.setSubscribeNotification(true)
                    true
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress.set(true)
                    navigator.onLoginSuccess(orgName)
                }, {
                    hideProgress.set(true)
                })
    }
}
