/*
 * Treats the first visible commit of any page as a finished logout, with no URL check. Nothing
 * here sets hideProgress, so it stays false.
 */
package co.norrilin.performance.ui.v2.auth.google

import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class GoogleLogoutViewModel(
    val navigator: GoogleLogoutNavigator
) : ViewModel() {

    var url = ObservableField<String>()
    var hideProgress = ObservableBoolean(false)

    private inner class Client : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            navigator.onSuccessLogout()
        }
    }

    fun getWebViewClient(): WebViewClient = Client()
}
