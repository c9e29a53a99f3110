/*
 * Shows a single web page full screen in an activity configured entirely through intent extras
 * written by the companion start function: URL, optional toolbar title, optional background and
 * foreground colors, and an orientation lock. onCreate inflates the layout, then initWebView
 * creates the inner helper implementation and loads the first page, and only after that is the
 * toolbar set up. The helper drives the views through callbacks, switching between the
 * indeterminate spinner, the web view, the linear progress bar and an error group. Links from the
 * page are routed through handleUrlFromWebpage, which may launch another app or defer to the
 * overridable interceptUrl hook. Subclasses can replace the URL, title, colors, orientation lock
 * and first-page loading.
 */
package com.daltanor.bianca.m3.webview

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.google.android.material.color.MaterialColors
import android.view.View
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.fadeToAnimator
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.webview.WebViewHelper
import com.daltanor.bianca.common.ui.webview.toActionViewIntent
import com.daltanor.bianca.databinding.M3ActivityWebviewBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.util.toSingleLine
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import timber.log.Timber

@AndroidEntryPoint
open class M3WebViewActivity : Hilt_M3WebViewActivity(), DynamicThemeActivity {

    lateinit var binding: M3ActivityWebviewBinding

    /**
     * Lazy, so it must not be read before onCreate has assigned binding.
     */
    val toolbar: MaterialToolbar by lazy { binding.toolbar.root }

    @Inject
    lateinit var controllerManager: IControllerManager
    lateinit var webViewHelper: WebViewHelper
    /**
     * Holds the running progress bar fade so that the next fade can cancel it before starting.
     */
    var progressBarAnimator: Animator? = null

    /**
     * Resolved lazily from the current theme on first use; falls back to black when the attribute
     * cannot be resolved.
     */
    private val surfaceColor: Int by lazy {
        MaterialColors.getColor(this, R.attr.colorSurface, Color.BLACK)
    }

    /**
     * Same lazy theme lookup for text and icon color, with white as the fallback.
     */
    private val onSurfaceColor: Int by lazy {
        MaterialColors.getColor(this, R.attr.colorOnSurface, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityWebviewBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // runCatching catches every exception from initWebView, including the error() thrown for a
        // missing URL. A failure is logged and shown in the error group, and the toolbar is still
        // set up.
        runCatching {
            initWebView()
        }.onFailure { e ->
            Timber.e(e, "initWebView failed")
            binding.indeterminateProgressBar.gone()
            binding.webView.gone()
            binding.groupErrorMessage.visible()
            binding.tvErrorMessage.text = e.message
        }
        initToolbar()

        if (isLockOrientation) {
            // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the screen has at this moment,
            // rather than forcing portrait or landscape.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    override fun onResume() {
        super.onResume()

        // Recomputed on every resume; a color from the intent wins over the theme surface color.
        val bgColor = customBackgroundColor ?: surfaceColor
        // true when the color value lies nearer to black than to white
        ThemeManager.setWindowBackground(
            window,
            abs(bgColor - Color.WHITE) > abs(bgColor - Color.BLACK),
            bgColor,
        )

        // The foreground color tints both the toolbar title and its back icon, so they share one
        // color over the chosen background.
        val fgColor = customForegroundColor ?: onSurfaceColor
        toolbar.setTitleTextColor(fgColor)
        toolbar.setNavigationIconTint(fgColor)
    }

    val progressBar: LinearProgressIndicator
        get() = binding.progressBar

    open val customBackgroundColor: Int?
        get() {
            @ColorInt
            var bgColor: Int? = null
            // The key is checked first so that a missing extra yields null and onResume falls back
            // to the theme color; the surfaceColor default only applies if the key is present but
            // does not hold an int.
            intent?.extras?.keySet()?.let { keys ->
                if (keys.contains(EXTRA_BACKGROUND_COLOR))
                    bgColor = intent.getIntExtra(EXTRA_BACKGROUND_COLOR, surfaceColor)
            }
            return bgColor
        }

    open val customForegroundColor: Int?
        get() {
            @ColorInt
            var fgColor: Int? = null
            // Same rule as the background getter: an absent key gives null, so onResume uses
            // onSurfaceColor.
            intent?.extras?.keySet()?.let { keys ->
                if (keys.contains(EXTRA_FOREGROUND_COLOR))
                    fgColor = intent.getIntExtra(EXTRA_FOREGROUND_COLOR, onSurfaceColor)
            }
            return fgColor
        }

    private fun fadeInProgressBar() =
        Timber.v("fadeInProgressBar").also {
            progressBar.visible()
            // Cancelling the previous animator keeps a fade-in and a fade-out from running over
            // each other when progress callbacks arrive quickly.
            progressBarAnimator?.cancel()
            progressBar.fadeToAnimator(1F).also {
                it.start()
                progressBarAnimator = it
            }
        }

    private fun fadeOutProgressBar() =
        Timber.v("fadeOutProgressBar").also {
            // The bar is made visible before the fade starts, so the fade begins from a shown view
            // even if the bar was gone.
            progressBar.visible()
            progressBarAnimator?.cancel()
            progressBar.fadeToAnimator(0F, View.GONE).also {
                it.start()
                progressBarAnimator = it
            }
        }

    /**
     * Subclass hook for links that no external app handles; returning true reports the URL as
     * handled to the helper.
     */
    open fun interceptUrl(uri: Uri): Boolean {
        return false
    }

    private fun initToolbar() {
        // A blank or missing title hides the toolbar entirely, so titles reported later through
        // onReceivedTitle are set on a hidden view.
        if (getWebViewTitle().isNotBlank()) {
            toolbar.visible()
            toolbar.setNavigationContentDescription(getString(R.string.option_home))
            toolbar.setNavigationIcon(R.drawable.ic_back)
            toolbar.setNavigationOnClickListener { finish() }
            toolbar.setDescendantsUnfocusableUntilLayout()
        } else {
            toolbar.gone()
        }
    }

    private fun handleUrlFromWebpage(url: String): Boolean {
        // A non-null intent means another app should open the URL; the method returns true at
        // once, while the launch itself is posted to the UI thread and a missing target activity
        // is only logged.
        val actionViewIntent = url.toActionViewIntent(this)

        return when {
            actionViewIntent != null -> {
                runOnUiThread {
                    try {
                        Timber.i("handleUrl: startActivity(intent=$actionViewIntent) on $url")
                        startActivity(actionViewIntent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.w(e)
                    }
                }
                true
            }
            else -> url.toUriOrNull()?.let { uri ->
                Timber.v("handleUrl: no action on $url")
                // Otherwise the URL goes to interceptUrl if it parses as a Uri; an unparsable URL
                // yields false.
                interceptUrl(uri)
            } ?: false
        }
    }

    open fun loadInitialPage(webViewUri: Uri, razerController: ControllerDevice.RazerDevice?) {
        // The base version ignores razerController and loads the URI string; subclasses can
        // override to use it.
        webViewHelper.loadPage(webViewUri.toString())
    }

    private fun initWebView() {
        // Assigned first, so the lateinit field is set before any later step in this method can
        // throw.
        webViewHelper = WebViewHelperImpl(binding.webView)
        webViewHelper.isDebugging = false
        webViewHelper.showLoading()

        loadInitialPage(
            webViewUri = getInitialWebViewUrl()?.toUriOrNull() ?: run {
                // Throws IllegalStateException, caught by the runCatching in onCreate; the reload
                // button listener and back callback below are then never registered, so back keeps
                // its default behavior.
                error("getInitialWebViewUrl empty/null")
            },
            razerController = controllerManager.razerController,
        )

        binding.btnReload.setOnClickListener { webViewHelper.reloadPage() }

        onBackPressedDispatcher.addCallback {
            when {
                // A true result means the helper consumed the back press; only otherwise does the
                // activity close.
                webViewHelper.onBackPressed() -> Unit
                else -> finish()
            }
        }
    }

    open fun getInitialWebViewUrl(): String? = intent.getStringExtra(EXTRA_URL)

    open fun getWebViewTitle(): String = intent.getStringExtra(EXTRA_TITLE).orEmpty()

    open val isLockOrientation: Boolean
        get() = intent.getBooleanExtra(EXTRA_LOCK_ORIENTATION, false)

    /**
     * Bridges the callbacks of the shared WebViewHelper to this activity's views, passing the
     * activity twice to the base constructor.
     */
    inner class WebViewHelperImpl(webView: WebView) : WebViewHelper(
        this@M3WebViewActivity,
        this@M3WebViewActivity,
        webView,
    ) {

        override val activity: M3WebViewActivity
            get() = this@M3WebViewActivity

        override fun dismiss() = finish()

        // Reports the view as inactive once finish has been called, including after dismiss.
        override fun isViewActive() = !isFinishing

        override fun showLoading() {
            // Once isInitialUrlLoaded is true, later loads keep the current page on screen instead
            // of swapping back to the spinner.
            if (!isInitialUrlLoaded) {
                Timber.v("showLoading:")
                binding.webView.gone()
                binding.groupErrorMessage.gone()
                binding.indeterminateProgressBar.visible()
            }
        }

        override fun showWebView() {
            Timber.v("showWebView:")
            binding.indeterminateProgressBar.gone()
            binding.groupErrorMessage.gone()
            binding.webView.visible()
        }

        override fun showError(hasLoadingCompleted : Boolean, errorCode: Int?, errorMsg: String?) {
            val strMsg = errorMsg?.toSingleLine()
            Timber.w("showError: $strMsg hasLoadingCompleted=$hasLoadingCompleted isInitialUrlLoaded=$isInitialUrlLoaded errorCode=$errorCode errorMsg=$errorMsg")
            // Errors are only acted on after loading has completed and a message exists; both
            // progress bars are then cleared, but only connection errors replace the page with the
            // error group.
            if (hasLoadingCompleted && errorMsg != null) {
                binding.indeterminateProgressBar.gone()
                fadeOutProgressBar()
                if (errorCode != null && WebViewHelper.isConnectionError(errorCode)) {
                    binding.webView.gone()
                    binding.groupErrorMessage.visible()
                    binding.tvErrorMessage.text = errorMsg
                }
            }
        }

        override fun onFirstUrlProgressCompleted(durationMs: Long, error: Throwable?) {
            Timber.v("onFirstUrlProgressCompleted: $error")
            fadeOutProgressBar()
        }

        override fun onWebViewLoadSuccess(url: String) {
            return
        }

        override fun onWebViewProgressChanged(url: String, percentage: Int) {
            val currentProgressPct = progressBar.progress
            Timber.v("onWebViewProgressChanged: $percentage% (progressBar.isVisible=${progressBar.isVisible}, binding.indeterminateProgressBar.isGone=${binding.indeterminateProgressBar.isGone})")
            // Animated only when progress rises; for example 40 to 70 animates, while a new load
            // reporting 10 after 100 jumps straight back.
            progressBar.setProgressCompat(percentage, percentage > currentProgressPct)
            // At 99 or 100 a visible bar fades out; a value from 0 to 98 fades it back in only
            // when both bars are gone, so nothing appears while the initial spinner is still
            // shown.
            if (percentage >= 99 && progressBar.isVisible) {
                fadeOutProgressBar()
            } else if (percentage in 0..98 &&
                progressBar.isGone &&
                binding.indeterminateProgressBar.isGone
            ) {
                fadeInProgressBar()
            }
        }

        override fun onReceivedTitle(title: String?, url: String) {
            // A null title leaves the current toolbar title unchanged.
            if (title != null)
                toolbar.title = title
        }

        override fun shouldInterceptRequest(url: String, requestMethod: String): Boolean {
            // Delegates the decision to handleUrlFromWebpage; true means the activity has taken
            // over this URL.
            val result = this@M3WebViewActivity.handleUrlFromWebpage(url = url)
            Timber.v("shouldInterceptRequest: $url result=$result")
            return result
        }
    }

    companion object {

        private const val EXTRA_TITLE =
            "EXTRA_TITLE"

        private const val EXTRA_URL =
            "EXTRA_URL"

        private const val EXTRA_BACKGROUND_COLOR =
            "EXTRA_BACKGROUND_COLOR"

        private const val EXTRA_FOREGROUND_COLOR =
            "EXTRA_FOREGROUND_COLOR"

        private const val EXTRA_LOCK_ORIENTATION =
            "EXTRA_LOCK_ORIENTATION"

        /**
         * Title may be null, which hides the toolbar; colors are written only when non-null, so
         * omitting them makes the custom color getters return null and the theme colors apply.
         */
        fun start(
            activity: Activity,
            title: String?,
            url: String,
            @ColorInt backgroundColor: Int? = null,
            @ColorInt foregroundColor: Int? = null,
            lockOrientation: Boolean = false,
        ) =
            activity.startActivity(
                Intent(activity, M3WebViewActivity::class.java).apply {
                    putExtras(
                        bundleOf(
                            EXTRA_TITLE to title,
                            EXTRA_URL to url,
                            EXTRA_LOCK_ORIENTATION to lockOrientation,
                        ).apply {
                            backgroundColor?.let {
                                putInt(EXTRA_BACKGROUND_COLOR, it)
                            }
                            foregroundColor?.let {
                                putInt(EXTRA_FOREGROUND_COLOR, it)
                            }
                        },
                    )
                },
            )
    }
}
