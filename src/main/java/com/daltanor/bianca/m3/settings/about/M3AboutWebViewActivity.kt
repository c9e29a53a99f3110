/*
 * Hosts a themed screen that loads a legal or licenses page in a WebView and leaves the title, URL
 * and page restyling to subclasses through three abstract hooks. onCreate inflates the layout,
 * sets up the toolbar and back handling, then resolves the URL and starts loading. The web client
 * hides the progress bar and calls updateColors after every finished page. Back presses and the
 * toolbar's navigation icon step back through the web history before they close the screen.
 */
package com.daltanor.bianca.m3.settings.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.databinding.M3ActivityAboutWebviewBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.M3BaseActivity
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlin.math.max

abstract class M3AboutWebViewActivity : M3BaseActivity(), DynamicThemeActivity {

    /**
     * Assigned in onCreate, so webView and every callback that touches the binding must not run
     * before then.
     */
    private lateinit var binding: M3ActivityAboutWebviewBinding

    val webView: WebView
        get() = binding.webview

    abstract fun getTitleText(): String

    abstract fun getUrl(): String

    abstract fun updateColors()

    private val customWebViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            super.shouldOverrideUrlLoading(view, request)
            val url = request?.url.toString()
            // Takes the last four characters, clamped at index 0 so a URL shorter than four
            // characters is compared whole and does not throw.
            val ext = url.substring(max(0, url.length - 4))
            // Returning true cancels the navigation, so a link such as ".../policy.pdf" is not
            // opened in the WebView, while all other links load in place.
            return ext == ".pdf"
        }

        override fun onLoadResource(view: WebView?, url: String?) {
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            binding.webProgress.visibility = View.GONE
            // Runs after every finished load, including back navigation, so each page is restyled
            // again.
            updateColors()
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackAction()
        }
    }

    /**
     * Both the system back callback and the toolbar icon call this.
     */
    private fun onBackAction() = if (binding.webview.canGoBack()) {
        binding.webview.goBack()
    } else {
        finish()
    }

    private fun setupToolbar() {
        binding.toolbar.root.run {
            title = getTitleText()

            setNavigationContentDescription(getString(R.string.back))

            setNavigationOnClickListener {  // Handle navigation icon press
                onBackAction()
            }
            setDescendantsUnfocusableUntilLayout()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Releasing the gamepad Start button closes the screen at once, without stepping back
        // through the web history.
        if (event.action == KeyEvent.ACTION_UP &&
            event.keyCode == KeyEvent.KEYCODE_BUTTON_START
        ) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M3ActivityAboutWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // bind back handling logic
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        var aboutPage = getUrl()
        val puppyLicenses = "open_license"
        // The "open_license" value marks the bundled licenses page and is not a real URL.
        val isPuppyLicenses = (puppyLicenses == aboutPage)
        aboutPage = if (isPuppyLicenses) {
            "file:///android_asset/licenses.html"
        } else {
            // Other URLs are percent-decoded as UTF-8, so "%3A" becomes ":" and a "+" becomes a
            // space.
            URLDecoder.decode(
                aboutPage,
                StandardCharsets.UTF_8.toString()
            )
        }

        // JavaScript must stay enabled for the restyling scripts that updateColors runs.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Cached copies are used only while they are fresh; otherwise the network is used.
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.setGeolocationEnabled(true)
        webView.webViewClient = customWebViewClient
        webView.loadUrl(aboutPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the back callback from the dispatcher when the screen is destroyed.
        backPressedCallback.remove()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar home item closes the screen directly and does not use the web history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
