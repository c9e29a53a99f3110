/*
 * Shows a single article in a WebView. The article arrives as JSON in the launching intent, and
 * its URL is loaded, with an auth hash appended when the article asks for one and a
 * razerController is available. The inner ArticleWebView relays page events back into the
 * activity's views, switching between an indeterminate spinner, the page and an error group, and
 * driving a determinate progress bar whose fades share one animator field. Requests made by the
 * page go through handleUrlFromWebpage, which can hand them to another app or the browser instead.
 * onCreate inflates the binding before initWebView and initToolBar use it.
 */
package com.daltanor.bianca.ui.article

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.fadeToAnimator
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.webview.WebViewHelper
import com.daltanor.bianca.common.ui.webview.toActionViewIntent
import com.daltanor.bianca.databinding.ActivityArticleBinding
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.util.AuthHashUtil
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.putJsonObject
import com.daltanor.bianca.util.toSingleLine
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ArticleActivity : Hilt_ArticleActivity() {
    @Inject
    lateinit var controllerManager: IControllerManager
    private lateinit var binding: ActivityArticleBinding
    /**
     * Holds the fade currently running so that a new fade cancels it first; otherwise two
     * animators would act on the same bar at once.
     */
    private var progressBarAnimator: Animator? = null

    private val progressBar: LinearProgressIndicator
        get() = binding.progressBar

    /**
     * Assigned in initWebView. The reload button and the back callback both read it, so it is set
     * before either can fire.
     */
    private lateinit var webViewHelper: WebViewHelper

    /**
     * Bridges WebViewHelper callbacks to this activity; as an inner class it reaches binding,
     * progressBar and the fade methods directly.
     */
    inner class ArticleWebView(
        webView: WebView
    ) : WebViewHelper(this@ArticleActivity, this@ArticleActivity, webView) {
        override val activity: ArticleActivity
            get() = this@ArticleActivity

        override fun dismiss() {
            finish()
        }
        override fun showLoading() {
            // Only before the initial URL has loaded are the page and the error group hidden
            // behind the spinner. Later loads keep the page shown and rely on the determinate bar.
            if (!isInitialUrlLoaded) {
                Timber.v("showLoading:")
                binding.webView.gone()
                binding.groupErrorMessage.gone()
                binding.indeterminateProgressBar.visible()
            }
        }

        override fun isViewActive(): Boolean {
            return !isFinishing
        }

        override fun onWebViewLoadSuccess(url: String) {
        }

        override fun showError(
            hasLoadingCompleted: Boolean,
            errorCode: Int?,
            errorMsg: String?
        ) {
            Timber.w("showError: ${errorMsg?.toSingleLine()} hasLoadingCompleted=$hasLoadingCompleted isInitialUrlLoaded=$isInitialUrlLoaded errorCode=$errorCode errorMsg=$errorMsg")
            // Errors change the UI only once loading has completed and a message is present. Both
            // progress bars are then cleared, but the page is swapped for the error group only
            // when isConnectionError accepts the code.
            if (hasLoadingCompleted && errorMsg != null) {
                binding.indeterminateProgressBar.gone()
                fadeOutProgressBar()
                if (errorCode != null && isConnectionError(errorCode)) {
                    // Given up. We could not connect. Show error.
                    binding.webView.gone()
                    binding.groupErrorMessage.visible()
                    binding.tvErrorMessage.text = errorMsg
                }
            }
        }

        override fun onReceivedTitle(title: String?, url: String) {
            // A null title leaves the previous toolbar text in place.
            title?.let {
                binding.toolbar.tvToolbarTitle.text = it
            }
        }

        override fun onFirstUrlProgressCompleted(durationMs: Long, error: Throwable?) {
            Timber.v("onFirstUrlProgressCompleted: $error")
            fadeOutProgressBar()
        }

        override fun shouldInterceptRequest(url: String, requestMethod: String): Boolean {
            // return true to intercept
            return handleUrlFromWebpage(url = url).also {
                Timber.v("shouldInterceptRequest: $url result=$it")
            }
        }

        override fun onWebViewProgressChanged(url: String, percentage: Int) {
            val existingPercentage = progressBar.progress
            Timber.v("onWebViewProgressChanged: $percentage% (progressBar.isVisible=" +
                    "${progressBar.isVisible}, binding.indeterminateProgressBar.isGone=" +
                    "${binding.indeterminateProgressBar.isGone})")
            // Animates only when progress moves forward; a lower value, as when a new load starts,
            // is set without animation.
            progressBar.setProgressCompat(percentage, percentage > existingPercentage)
            // For example, at 99 or 100 with the bar shown it fades out. At 40 with both bars gone
            // it fades back in. While the spinner is showing the determinate bar stays hidden, and
            // at 99 with the bar already gone nothing happens.
            if (percentage >= 99 && progressBar.isVisible) {
                fadeOutProgressBar()
            } else if (percentage in 0..98 && progressBar.isGone && binding.indeterminateProgressBar.isGone) {
                fadeInProgressBar()
            }
        }

        override fun showWebView() {
            Timber.v("showWebView:")
            binding.indeterminateProgressBar.gone()
            binding.groupErrorMessage.gone()
            binding.webView.visible()
        }

    }

    private fun fadeInProgressBar() {
        Timber.v("fadeInProgressBar")
        progressBar.visible()
        progressBarAnimator?.cancel()
        progressBarAnimator = progressBar.fadeToAnimator(1f).apply {
            start()
        }
    }

    private fun fadeOutProgressBar() {
        Timber.v("fadeOutProgressBar")
        // Made visible before animating so that a fade begun while the bar is gone runs on a shown
        // view.
        progressBar.visible()
        progressBarAnimator?.cancel()
        progressBarAnimator = progressBar.fadeToAnimator(0f, View.GONE).apply {
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView()
        initToolBar()
    }

    private fun getArticle(): PlaylistArticle? {
        // Parses the extra again on every call and returns null when it is missing.
        return intent?.getStringExtra(EXTRA_ARTICLE_JSON)?.let {
            defaultJson.fromJson(it, PlaylistArticle::class.java)
        }
    }

    private fun handleUrlFromWebpage(url: String): Boolean {
        // Only intercept it when it returns true
        val intent = url.toActionViewIntent(this)
        if (intent != null) {
            runOnUiThread {
                try {
                    Timber.i("handleUrl: startActivity(intent=$intent) on $url")
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e)
                }
            }
            return true
        }
        // A URL that cannot be parsed is left to the WebView.
        val uri = url.toUriOrNull() ?: return false
        try {
            val openExternalWindow = uri.getQueryParameter("x_razer_open_external_window")
            // The flag counts only when its value is "true" in any letter case; values such as "1"
            // do not qualify.
            if (openExternalWindow != null && openExternalWindow.toBoolean()) {
                runOnUiThread {
                    Timber.i("handleUrl: x_razer_open_external_window detected, openBrowser on $url")
                    val razerController = controllerManager.razerController
                    val article = getArticle()
                    val articleHost = article?.webViewUrl?.toUriOrNull()?.host
                    // The hash is appended only when the article asks for it, a controller exists
                    // and the link's host equals the article's host ignoring case. A link to any
                    // other host opens unchanged.
                    if (article != null && article.includeAuthHash && razerController != null &&
                        articleHost != null && articleHost.equals(uri.host, ignoreCase = true)
                    ) {
                        // Runs in lifecycleScope, so the work is tied to the activity's lifetime.
                        lifecycleScope.launch {
                            val finalUrl = AuthHashUtil.appendAuthHash(uri, razerController).toString()
                            Timber.i("handleUrl: finalUrl=$finalUrl")
                            openBrowser(AuthHashUtil.appendAuthHash(uri, razerController).toString())
                        }
                    } else {
                        openBrowser(url)
                    }
                }
                // Returns before the browser has actually been opened.
                return true
            }
        } catch (t: Throwable) {
            // Failures while reading the query parameter are logged, and the URL falls through to
            // the WebView.
            Timber.w(t)
        }
        Timber.v("handleUrl: no action on $url")
        return false
    }

    private fun initToolBar() {
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initWebView() {
        webViewHelper = ArticleWebView(binding.webView)
        // Without an article there is nothing to show, so it toasts and finishes. The return also
        // skips the reload listener and the back callback.
        val article = getArticle() ?: run {
            debugToast("Article not specified")
            finish()
            return
        }
        webViewHelper.isDebugging = false
        webViewHelper.showLoading()
        val uri = article.webViewUrl.toUriOrNull()
        val razerController = controllerManager.razerController
        // Same condition as for external links, but without the host check. If the URL does not
        // parse or no controller exists, the raw webViewUrl is loaded.
        if (article.includeAuthHash && uri != null && razerController != null) {
            lifecycleScope.launch {
                val finalUrl = AuthHashUtil.appendAuthHash(uri, razerController).toString()
                Timber.i("initWebView: loadPage: (appendAuthHash) finalUrl=$finalUrl")
                webViewHelper.loadPage(AuthHashUtil.appendAuthHash(uri, razerController).toString())
            }
        } else {
            Timber.i("initWebView: loadPage: article.webViewUrl=${article.webViewUrl}")
            webViewHelper.loadPage(article.webViewUrl)
        }
        binding.btnReload.setOnClickListener {
            webViewHelper.reloadPage()
        }
        // Back pressed callback for at the very end
        onBackPressedDispatcher.addCallback {
            // The WebView consumes back first, for its history; only when it reports false does
            // the activity finish.
            if (!webViewHelper.onBackPressed()) {
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_ARTICLE_JSON = "article_json"
        const val TAG = "ArticleActivity"

        /**
         * Serialises the article into the extras under EXTRA_ARTICLE_JSON, the key getArticle
         * reads back.
         */
        fun start(activity: Activity, article: PlaylistArticle) {
            activity.launch(
                ArticleActivity::class.java,
                Bundle().apply { putJsonObject(EXTRA_ARTICLE_JSON, article) }
            )
        }
    }

}
