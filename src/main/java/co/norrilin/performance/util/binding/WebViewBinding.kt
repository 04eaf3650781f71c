/*
 * Configures a WebView's settings, installs a client and loads a URL, all from two layout
 * attributes that must both be present.
 */
package co.norrilin.performance.util.binding

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BindingAdapter

/**
 * The DataBinding adapter of [WebView]
 */
object WebViewBinding {

    /**
     * requireAll means this runs only when both attributes are set, though either value may still
     * be null. The settings are applied again on every rebind.
     */
    @JvmStatic
    @BindingAdapter(value = ["webViewClient", "webViewUrl"], requireAll = true)
    fun bindWebViewClient(
        webView: WebView,
        client: WebViewClient?,
        url: String?
    ) {
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        // The client is installed before loadUrl, so this load already goes through it.
        client?.let {
            webView.webViewClient = it
        }
        url?.let {
            webView.loadUrl(it)
        }
    }
}
