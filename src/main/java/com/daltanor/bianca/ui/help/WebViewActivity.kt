package com.daltanor.bianca.ui.help

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page of the "url_string" extra in a WebView, titled by the "title" extra when given.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("url_string")?.let { webView.loadUrl(it) }
    }
}
