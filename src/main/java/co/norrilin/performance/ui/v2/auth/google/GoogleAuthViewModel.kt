/*
 * Watches the sign-in WebView and turns its result into a logged-in session. Client stores the
 * access token from a committed page URL and calls doLogin, or shows the deactivation dialog on an
 * error URL. doLogin fetches auth data and, if an organisation team name is present, chains
 * requestConfigAndSubscribeNotification, which calls onLoginSuccess. hideProgress drives the
 * spinner: it is cleared when a page starts and set on commit, on a load error, or when a network
 * step ends.
 */
package co.norrilin.performance.ui.v2.auth.google

import android.graphics.Bitmap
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

class GoogleAuthViewModel(
    val navigator: GoogleAuthNavigator
) : ViewModel() {

    /**
     * Holds the current Rx chain; each login step stores its own subscription here.
     */
    private var subscription: Disposable? = null
    var url = ObservableField<String>()
    var email = ObservableField<String>()
    var hideProgress = ObservableBoolean(false)

    private inner class Client : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceError?) {
            super.onReceivedError(view, request, errorResponse)
            hideProgress.set(true)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            hideProgress.set(false)
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            // "token" is tested before "error", so a URL with both counts as success. A URL ending
            // "?token=abc" stores "abc"; if "token=" is absent, substringAfterLast returns the
            // whole URL.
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
        // Disposing first means a second token page cancels the earlier request instead of running
        // two at once.
        subscription?.dispose()
        subscription = CommonProvider
            .getAuth()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.data
                PrefShareUtil.whatsappDisableId = arrayListOf()
                // A provision token saved under a different email is cleared; for the same email
                // it is kept.
                if (PrefShareUtil.userEmail != email.get()) {
                    PrefShareUtil.provisionToken = ""
                }
                // Without an organisation team name the chain ends here and no navigation happens.
                data?.organization?.team_name?.let {
                    requestConfigAndSubscribeNotification(it)
                }
            }, {
                // On auth failure only the spinner is hidden; the user stays on the web page.
                hideProgress.set(true)
            })
    }

    private fun requestConfigAndSubscribeNotification(orgName: String) {
        // zip emits only after both sources emit. The BiFunction ignores both responses and just
        // records the subscription flag. An error from either source goes to the error handler.
        subscription = Observable.zip(
            CommonProvider.updateConfig,
            CommonProvider.subscribeNotification(),
            BiFunction { _: DataResponseModel<ConfigResponseModel>, _: DataResponseModel<Any> ->
                PrefShareUtil.setSubscribeNotification(true)
                true
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress.set(true)
                // observeOn puts this on the main thread, where onLoginSuccess starts activities.
                navigator.onLoginSuccess(orgName)
            }, {
                hideProgress.set(true)
            })
    }

    /**
     * Each call returns a new Client bound to this view model's fields and navigator.
     */
    fun getWebViewClient(): WebViewClient = Client()
}
