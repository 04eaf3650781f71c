/*
 * Holds the page address and a progress flag for a WebView. The client it supplies hides the
 * progress indicator once loading ends or an error is reported.
 */
package co.norrilin.performance.viewmodel

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class MetricFaqViewModel(url: String) : ViewModel() {

    var url = ObservableField<String>(url)
    var hideProgress = ObservableBoolean(false)

    /**
     * Each read builds a new client, and all of them write the same hideProgress.
     */
    val webViewClient: WebViewClient
        get() = Client()

    private inner class Client : WebViewClient() {
        // This callback fires for any failed resource, not only the main page.
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideProgress.set(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgress.set(true)
        }
    }

}
