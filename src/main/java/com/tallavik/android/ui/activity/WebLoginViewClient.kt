/*
 * Handles WebView events for the WebLogin screen and logs each page event. It clears stored
 * sign-in state when a url marks an unverified external account. It hides the splash once a page
 * finishes, if preferences hold a cached session. On every page start it injects a flag and calls
 * the page's enable hook, then repeats the call on a timer from a coroutine. A host lookup failure
 * on the main frame either reveals the page or shows a persistent snackbar whose retry reloads
 * through WebLogin.loadUrl.
 */
package com.tallavik.android.ui.activity

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallavik.android.ui.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WebLoginViewClient(private val login: WebLogin) : WebViewClient() {

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        this.login.log("onLoadResource:$url");
        // Any loaded resource, not only a navigation, can trigger this reset. Either marker also
        // removes all cookies, which shouldOverrideUrlLoading does not do.
        if(url.contains("external_auth=unverified_account") || url.contains("thirdparty_linkinfo")) {
            Log.e("mkit_ssi", "unverified account.clearing all sdk2")
            login.clearAllSSI()
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        this.login.log("onPageFinished:$url");
        // Go hide the splashFragment as long if we have prefs cached. This
        // means this login session has been initialized before.
        val prefs: SharedPreferences = this.login.prefs;
        // Both conditions must hold: without a cached session, or in edit screen mode, the splash
        // stays up here.
        if (prefs.getBoolean("cached", false) && !this.login.editScreenMode) {
            this.login.hideSplashFragment()
        };
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        this.login.log("onPageStarted:$url");
        // javascript: urls run the script in the loaded document; the flag is assigned first, then
        // the hook is called.
        this.login.webView!!.loadUrl("javascript:window.RazerAndroidMk = true;")
        this.login.webView!!.loadUrl("javascript:window._rzrEnableAndroidMk();")
        // Calls the page's enable hook again after 1.5 s, 2.5 s and 3.5 s
        GlobalScope.launch(Dispatchers.IO) {
            kotlinx.coroutines.delay(1500)
            // WebView methods must be called on the main thread, so each call switches away from
            // the IO dispatcher.
            withContext(Dispatchers.Main) {
                this@WebLoginViewClient.login.webView!!.loadUrl("javascript:window._rzrEnableAndroidMk();")
            }
            kotlinx.coroutines.delay(1000)
            withContext(Dispatchers.Main) {
                this@WebLoginViewClient.login.webView!!.loadUrl("javascript:window._rzrEnableAndroidMk();")
            }
            kotlinx.coroutines.delay(1000)
            withContext(Dispatchers.Main) {
                this@WebLoginViewClient.login.webView!!.loadUrl("javascript:window._rzrEnableAndroidMk();")
            }
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        this.login.log("onReceivedError:${error.errorCode}:${error.description}");
        // Only error code -2 on the page itself changes the UI; other codes and subresource
        // errors are only logged.
        if (error.errorCode == -2 && request.isForMainFrame) {
            if (this.login.prefs.getBoolean("cached", false)) {
                login.hideSplashFragment();
            } else {
                val rootView =
                    login.findViewById<View>(
                        android.R.id.content
                    )
                // Its retry action goes through retryLoad, which reloads through login.loadUrl.
                UiUtils.createNoNetworkSnackbarPersistentWithRetry(
                    login,
                    rootView,
                    View.OnClickListener { retryLoad(login, it) }
                ).show()
            }
        }
    }

    /* Clears the stored sign-in state when the url marks an unverified external account */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if(url.contains("external_auth=unverified_account")) {
            Log.e("mkit_ssi", "unverified account.clearing all sdk1")
            this.login.clearAllSSI()
        }
        // Only the unverified marker is checked here, and no cookies are cleared. The call to
        // super leaves loading the url to the WebView.
        return super.shouldOverrideUrlLoading(view, url)
    }

    companion object {
        fun retryLoad(
            login: WebLogin,
            view: View?
        ) {
            login.loadUrl()
        }
    }
}
