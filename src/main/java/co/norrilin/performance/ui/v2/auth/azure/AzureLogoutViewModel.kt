/*
 * Holds the logout URL and a progress flag for data binding, and supplies a WebViewClient that
 * reports logout success; this class never changes hideProgress.
 */
package co.norrilin.performance.ui.v2.auth.azure

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class AzureLogoutViewModel(val navigator: AzureLogoutNavigator) : ViewModel() {

    var url: ObservableField<String> = ObservableField()
    var hideProgress = ObservableBoolean(false)

    val webViewClient: WebViewClient
        get() = Client()

    inner class Client : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            // Fires on every page commit without checking the URL, so the first visible page
            // counts as a completed logout.
            navigator.onSuccessLogout()
        }
    }
}
