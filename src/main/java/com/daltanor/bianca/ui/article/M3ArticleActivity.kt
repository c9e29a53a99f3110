/*
 * Shows a playlist article in a web view, with the article passed as JSON in the launching
 * intent's extras. start writes the article into a bundle, and the article getter parses it back
 * on each read to supply the title, the first URL and the page load. When the article asks for it
 * and a controller device is present, an auth hash is added to URLs before they load or open in
 * the browser. Links whose query sets the external-window flag to true are opened in the browser
 * instead of the web view.
 */
package com.daltanor.bianca.ui.article

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.util.AuthHashUtil
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.putJsonObject
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class M3ArticleActivity : Hilt_M3ArticleActivity() {

    companion object {
        const val TAG = "ArticleActivity"
        const val EXTRA_ARTICLE_JSON = "article_json"

        fun start(activity: Activity, article: PlaylistArticle) {
            val bundle = Bundle().apply {
                putJsonObject(EXTRA_ARTICLE_JSON, article)
            }
            activity.launch(M3ArticleActivity::class.java, bundle)
        }
    }

    /**
     * Parses the extra again on every read, so each access builds a new object; it is null when
     * the extra is absent.
     */
    private val article: PlaylistArticle?
        get() = intent?.getStringExtra(EXTRA_ARTICLE_JSON)?.let { articleJson ->
            defaultJson.fromJson(articleJson, PlaylistArticle::class.java)
        }

    /**
     * Falls back to the base class value when the intent carries no article.
     */
    override fun getInitialWebViewUrl(): String? =
        article?.webViewUrl ?: super.getInitialWebViewUrl()

    override fun getWebViewTitle(): String =
        article?.title ?: super.getWebViewTitle()

    /**
     * Returns true only when the link goes to the browser, and false lets the web view go on.
     * toBoolean is case-insensitive, so "=TRUE" is taken but "=yes" or "=1" is not.
     */
    override fun interceptUrl(uri: Uri): Boolean {
        val urlString: String = uri.toString()

        // Check for explicit external window request (x_razer_open_external_window=true)
        val explicitExternalWindowParam =
            uri.getQueryParameter("x_razer_open_external_window")?.toBoolean()

        if (explicitExternalWindowParam == true) {
            // The handling is posted to the UI thread and the method returns at once, so the
            // browser opens after this call has answered.
            runOnUiThread {
                handleExternalWindowUrl(urlString, this, uri)
            }
            return true
        }
        return false
    }

    private fun handleExternalWindowUrl(urlString: String, activity: M3ArticleActivity, url: Uri) {
        Timber.i("handleUrl: x_razer_open_external_window detected, openBrowser on $urlString")
        val razerDevice: ControllerDevice.RazerDevice? = activity.controllerManager.razerController
        val article = activity.article
        // The hash is added only for links on the article's own host, so other sites never receive
        // it; every other case opens the plain URL.
        if (article != null && article.includeAuthHash && razerDevice != null &&
            isArticleHost(url, article)
        ) {
            activity.lifecycleScope.launch {
                val finalUrl: Uri = AuthHashUtil.appendAuthHash(url, razerDevice)
                // The query carries the auth hash, so it is left out of the log
                Timber.i("handleUrl: finalUrl=${finalUrl.buildUpon().clearQuery().build()}")
                activity.openBrowser("${AuthHashUtil.appendAuthHash(url, razerDevice)}")
            }
        } else {
            activity.openBrowser(urlString)
        }
    }

    private fun isArticleHost(url: Uri, article: PlaylistArticle): Boolean {
        // A missing webViewUrl or host means no match. The host comparison ignores case, so
        // "News.Example.com" matches "news.example.com".
        val articleHost = article.webViewUrl?.let { Uri.parse(it).host } ?: return false
        return url.host.equals(articleHost, ignoreCase = true)
    }

    /**
     * With no article in the intent, the activity ends and nothing loads.
     */
    override fun loadInitialPage(webViewUri: Uri, razerController: ControllerDevice.RazerDevice?) {
        val article = article
        if (article == null) {
            debugToast("article not provided")
            finish()
            return
        }

        // Without a controller, no hash is added even when the article asks for one. The else
        // branch loads the article's own URL rather than webViewUri.
        if (article.includeAuthHash && razerController != null) {
            // The load runs in a coroutine tied to the activity lifecycle, so it is dropped if the
            // activity is destroyed first.
            lifecycleScope.launch {
                val finalUrl: Uri = AuthHashUtil.appendAuthHash(webViewUri, razerController)
                // The query carries the auth hash, so it is left out of the log
                Timber.i("loadInitialPage: loadPage: (appendAuthHash) finalUrl=${finalUrl.buildUpon().clearQuery().build()}")
                webViewHelper.loadPage(AuthHashUtil.appendAuthHash(webViewUri, razerController)
                    .toString())
            }
        } else {
            Timber.i("loadInitialPage: loadPage: article.webViewUrl=${article.webViewUrl}")
            webViewHelper.loadPage(article.webViewUrl)
        }
    }
}
