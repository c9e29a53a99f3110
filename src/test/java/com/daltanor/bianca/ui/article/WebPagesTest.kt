/*
 * Checks that an article, a legal page and the FAQ each open their in-app browser screen on the
 * right URL, and how M3WebViewActivity's error message reacts to failed loads. follow starts from
 * a bare AppCompatActivity, runs the given launcher on it and asserts which activity class was
 * started. It then builds that class from the captured intent and idles the main looper. The error
 * tests load nothing for real: they call the WebView's chrome and view clients directly through
 * Robolectric's shadow, in the order a failing load reports progress and errors.
 */
package com.daltanor.bianca.ui.article

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.openInAppBrowser
import com.daltanor.bianca.faq.M3AboutFaqActivity
import com.daltanor.bianca.m3.webview.M3WebViewActivity
import com.daltanor.bianca.model.PlaylistArticle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** An article from Landing, a legal page from first-run setup and the FAQ from help each open in the in-app browser on their page. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * nextStartedActivity returns the intent that start handed to startActivity on from. The
     * target is built from that same intent, so its extras reach it exactly as the launcher set
     * them.
     */
    private fun <T : Activity> follow(cls: Class<T>, start: (Activity) -> Unit): T {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        start(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Five idle rounds let the work the screen posts during setup run before the caller reads
        // the last loaded URL.
        return Robolectric.buildActivity(cls, intent).setup().get().also { repeat(5) { ShadowLooper.idleMainLooper() } }
    }

    /**
     * Robolectric's WebView shadow records the URL of the last loadUrl call instead of fetching
     * it, so this reads what the screen asked to load.
     */
    private fun loaded(activity: Activity, id: Int) = shadowOf(activity.findViewById<WebView>(id)).lastLoadedUrl

    @Test
    fun articleLegalPageAndFaqLoadTheirPages() {
        val url = "https://gamelist-assets.company.example/articles/a1.html"
        // url is PlaylistArticle's fifth argument; start must pass it through so that the article
        // screen loads exactly that URL.
        val article = follow(M3ArticleActivity::class.java) { M3ArticleActivity.start(it, PlaylistArticle("a1", "p3", 0, "Holding the controller", url, "", false)) }
        assertEquals(url, loaded(article, R.id.webView))

        val legal = follow(M3WebViewActivity::class.java) { it.openInAppBrowser(Web.PrivacyPolicy) }
        assertEquals(Web.PrivacyPolicy.url, loaded(legal, R.id.webView))

        val faq = follow(M3AboutFaqActivity::class.java) { it.startActivity(Intent(it, M3AboutFaqActivity::class.java)) }
        // The FAQ screen computes its own URL, so the expected value comes from getUrl rather than
        // a constant. The WebView is read through the activity's webView property.
        assertEquals(faq.getUrl(), shadowOf(faq.webView).lastLoadedUrl)
    }

    @Test
    fun anImageThatFailsToLoadLeavesThePageShown() {
        val legal = follow(M3WebViewActivity::class.java) { it.openInAppBrowser(Web.PrivacyPolicy) }
        val webView = legal.findViewById<WebView>(R.id.webView)
        // mainFrame false marks the failing request as a sub-resource of the page, such as an
        // image. The error group must stay hidden for it even after progress reaches 100.
        loadFailingLookup(webView, "https://gamelist-assets.company.example/articles/a1.png", mainFrame = false)
        assertEquals(View.GONE, legal.findViewById<View>(R.id.group_error_message).visibility)
    }

    @Test
    fun aPageThatFailedItsFirstLoadShowsLoadingAgainOnRetry() {
        val legal = follow(M3WebViewActivity::class.java) { it.openInAppBrowser(Web.PrivacyPolicy) }
        val webView = legal.findViewById<WebView>(R.id.webView)
        // A main-frame failure shows the error group, and it must still be visible after the load
        // reports 100%.
        loadFailingLookup(webView, Web.PrivacyPolicy.url, mainFrame = true)
        assertEquals(View.VISIBLE, legal.findViewById<View>(R.id.group_error_message).visibility)

        legal.findViewById<View>(R.id.btn_reload).performClick() // the page starts loading again
        // The test reports new progress itself, because the shadow WebView performs no real load
        // after the reload click.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 10)
        assertEquals(View.GONE, legal.findViewById<View>(R.id.group_error_message).visibility)
    }

    /** A load of [webView] in which the request for [url] fails its host lookup, from 10% to 100%. */
    private fun loadFailingLookup(webView: WebView, url: String, mainFrame: Boolean) {
        // WebResourceRequest is an interface, so every member is implemented; only the URL and the
        // main-frame flag vary between calls.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val lookupFailed = object : WebResourceError() {
            // ERROR_HOST_LOOKUP is the WebViewClient code for a failed host name lookup.
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Calls go straight to the clients the screen registered, in the order of a real load:
        // progress starts at 10, the error arrives, then progress reaches 100.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 10)
        shadowOf(webView).webViewClient.onReceivedError(webView, request, lookupFailed)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
    }
}
