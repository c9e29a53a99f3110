/*
 * Wraps an Android WebView with shared setup, load-progress tracking, error reporting and JS
 * dialog handling, while subclasses supply the UI callbacks and the activity. The constructor
 * registers a lifecycle observer, configures the WebView through init(), and installs a chrome
 * client and a view client. Progress callbacks drive showLoading, showWebView/onWebViewLoadSuccess
 * or showError. Main-frame errors from onReceivedError are held in lastErrorReceived until
 * progress reaches 100. Until the first page completes, a coroutine timer restarts on each
 * progress change and reports a TimeoutException if progress stalls for networkTimeoutMs. When
 * allowedDomains is non-empty, each progress update checks the host and dismisses once on the
 * first disallowed domain.
 */
package com.daltanor.bianca.common.ui.webview

import androidx.appcompat.app.AppCompatDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getHostDomain
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.util.isTesterBadgeAppInstalled
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDebugTimeString
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

private const val HUAWEI = "huawei"

const val INTENT_PREFIX_SCHEME = "intent"
const val MARKET_SCHEME = "market"
const val X_RAZER_OPEN_EXTERNAL_WINDOW_PARAM: String = "x_razer_open_external_window"

const val GOOGLE_PLAYSTORE_SITE_URL = "https://play.google.com/store"

/**
 * Only on API 28 (P), and only when a hardware layer is requested on a device whose brand or
 * manufacturer is Huawei, does the type become software. Every other combination passes layerType
 * through unchanged. For example, a Huawei device on API 29 keeps LAYER_TYPE_HARDWARE.
 */
fun View.setLayerTypeSafely(layerType: Int, paint: Paint?) {
    val finalLayerType = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
        if (layerType == View.LAYER_TYPE_HARDWARE && isHuaweiDevice()) {
            Timber.w("setLayerTypeSafely: LAYER_TYPE_HARDWARE cannot be used for Android 9 of Huawei device (ANR)")
            View.LAYER_TYPE_SOFTWARE
        } else {
            layerType
        }
    } else {
        layerType
    }
    setLayerType(finalLayerType, paint)
}

/**
 * The comparison ignores case and checks either Build field, so "HUAWEI" in BRAND or "Huawei" in
 * MANUFACTURER both count.
 */
fun isHuaweiDevice(): Boolean =
    HUAWEI.equals(Build.BRAND, true) || HUAWEI.equals(Build.MANUFACTURER, true)

@Suppress("DEPRECATION")
fun WebView.allowAssetFolderAccess() {
    settings.allowFileAccessFromFileURLs = true
    settings.allowUniversalAccessFromFileURLs = true
}

/**
 * Clears the cache (the true argument includes disk files) and history, then enables JavaScript,
 * DOM storage, script-opened windows and mixed content in compatibility mode. The helper
 * constructor calls this once for its WebView. Hardware layering goes through setLayerTypeSafely
 * so the Huawei Android 9 case falls back to software.
 */
fun WebView.init() {
    clearCache(true)
    clearHistory()

    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

    setLayerTypeSafely(View.LAYER_TYPE_HARDWARE, null)
}

fun String.isPlayStoreUrl(): Boolean = startsWith("market://details") || contains("play.google.com/store")

fun String.toActionViewIntent(context: Context): Intent? {
    val uri = toUriOrNull() ?: return null
    val scheme = uri.scheme ?: return null

    return if (scheme.startsWith(INTENT_PREFIX_SCHEME)) {
        val intent = try {
            Intent.parseUri(this, Intent.URI_INTENT_SCHEME)
        } catch (e: Exception) {
            return null
        }
        // Adds the browsable category and clears the component and selector, so resolution relies
        // on the intent's action, category and data. If no activity on the device resolves the
        // result, null is returned instead.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        val packageManager = context.packageManager
        if (intent.resolveActivity(packageManager) != null) {
            intent
        } else {
            null
        }
    } else if (startsWith(GOOGLE_PLAYSTORE_SITE_URL)) {
        Intent(Intent.ACTION_VIEW, uri)
    } else if (scheme.startsWith(MARKET_SCHEME)) {
        uri.getQueryParameter("id") ?: return null
        // Launch play store directly
        Intent(Intent.ACTION_VIEW, uri)
    } else {
        null
    }
}

/**
 * Returns false when the platform reports no current WebView provider package.
 */
fun hasWebViewInstalled(): Boolean = WebView.getCurrentWebViewPackage() != null

/**
 * The constructor wires the passed WebView immediately, so it is configured and has both clients
 * as soon as an instance exists. ignoreErrorStartsWith lists error-description prefixes that
 * produce no message. An empty allowedDomains means no domain restriction. networkTimeoutMs is how
 * long progress may stall before the initial-load timeout fires, 15 seconds by default.
 */
abstract class WebViewHelper(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val webView: WebView,
    private val checkTimeoutForInitialLoad: Boolean = true,
    private val ignoreErrorStartsWith: Set<String> = setOf(),
    val allowedDomains: Array<String> = arrayOf(),
    internal val networkTimeoutMs: Long = 15_000,
) {
    /**
     * Holds the latest page title from the chrome client and serves as the title of the JS alert,
     * confirm and prompt dialogs. It stays empty until a title arrives.
     */
    private var receivedTitle: String? = null
    /**
     * Starts at Int.MAX_VALUE so the first progress report is always lower. That report clears any
     * stored error and takes the new-load branch.
     */
    private var lastProgress = Int.MAX_VALUE
    /**
     * Holds the main-frame error from onReceivedError until progress reaches 100, where it is
     * shown. It is cleared when progress drops or once it has been taken.
     */
    private var lastErrorReceived: WebResourceError? = null
    /**
     * Holds the pending initial-load timeout. It is replaced on each restart and cancelled on
     * completion, on a disallowed domain and on destroy.
     */
    private var timeoutJob: Job? = null

    var url: String? = null
    /**
     * Set on the first disallowed host so checkAllowedDomain notifies and dismisses only once.
     * Nothing here resets it.
     */
    private var isUserAlreadyLeftDomain: Boolean = false

    companion object {
        /**
         * Bad URL, timeout, connect failure and host lookup failure count as connection errors;
         * every other WebViewClient code returns false.
         */
        fun isConnectionError(errorCode: Int): Boolean =
            errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP
    }

    /**
     * Read-only view of when the first page reached 100 with no stored error; non-null means
     * isInitialUrlLoaded.
     */
    internal val firstProgressCompletedTime: Long? get() = firstProgressCompletedTime_
    /**
     * Set on the first progress report that starts a load before the initial page completes.
     * Completion and timeout subtract it to get the duration passed to
     * onFirstUrlProgressCompleted.
     */
    internal var firstProgressStartTime: Long? = null
    private var firstProgressCompletedTime_: Long? = null

    private val hasAllowDomainRestriction: Boolean
        get() = allowedDomains.isNotEmpty()

    /**
     * When true, error messages also carry the raw net:: description. It is evaluated once at
     * construction and can be changed later.
     */
    var isDebugging = context.isTesterBadgeAppInstalled() || DevModeManager.isDevMode()

    abstract fun isViewActive(): Boolean

    private val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycleOwner.lifecycleScope

    abstract fun showError(hasLoadingCompleted: Boolean, errorCode: Int?, errorMsg: String?)
    /**
     * Calls the code/message variant with no code. It falls back to the no-connection string when
     * the throwable has no message, as with the TimeoutException built by the timer.
     */
    open fun showError(hasLoadingCompleted: Boolean, error: Throwable) =
        showError(hasLoadingCompleted, null, error.message ?: context.getString(R.string.cux_no_network_connection))

    /**
     * Returns false without showing anything when there is no activity, so the chrome client falls
     * back to default WebView handling. The dialog can't be cancelled by touch. OK dismisses the
     * stored dialog and confirms the JS result; the cancel path cancels the result.
     */
    open fun showJsAlert(
        message: String,
        confirm: () -> Unit,
        cancel: () -> Unit,
    ): Boolean {
        val context = activity ?: return false
        val jsAlertDialog = BaseAlertDialog.newInstance(
            context,
            title = receivedTitle.orEmpty(),
            message = message,
            isCancelable = false,
            positiveButtonLabel = getStringExt(R.string.ok),
            negativeButtonLabel = null,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    // Refers to the field, since the local is not yet built when this listener is
                    // created; the field is assigned right after show().
                    this@WebViewHelper.jsAlertDialog?.dismiss()
                    confirm()
                }

                override fun onCancel() {
                    cancel()
                }
            },
        )
        jsAlertDialog.show()
        this.jsAlertDialog = jsAlertDialog
        return true
    }

    /**
     * Works like showJsAlert, but adds a Cancel button. Each button dismisses the stored confirm
     * dialog, then resolves the JS result: positive confirms it and negative cancels it.
     */
    open fun showJsConfirm(
        message: String,
        confirm: () -> Unit,
        cancel: () -> Unit,
    ): Boolean {
        val context = activity ?: return false
        val jsAlertDialog = BaseAlertDialog.newInstance(
            context,
            title = receivedTitle.orEmpty(),
            message = message,
            isCancelable = false,
            positiveButtonLabel = getStringExt(R.string.ok),
            negativeButtonLabel = getStringExt(R.string.cancel),
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    jsConfirmAlertDialog?.dismiss()
                    confirm()
                }

                override fun onNegativeClick() {
                    jsConfirmAlertDialog?.dismiss()
                    cancel()
                }
            },
        )
        jsAlertDialog.show()
        this.jsConfirmAlertDialog = jsAlertDialog
        return true
    }

    /**
     * Unlike alert and confirm, this uses the helper's context rather than activity and returns
     * true, so the default WebView prompt is not used. Confirm passes the user input, else the
     * default, else "". For example, null input with default "abc" confirms "abc". Cancel and
     * negative both cancel the result.
     */
    open fun showJsPrompt(
        message: String,
        defaultValue: String?,
        confirm: (String) -> Unit,
        cancel: () -> Unit,
    ): Boolean {
        val promptDialog = BasePromptDialog.newInstance(
            context,
            title = receivedTitle.orEmpty(),
            message = message,
            isCancelable = true,
            defaultPromptText = defaultValue,
            listener = object : BasePromptDialog.BasePromptDialogClickListener {
                override fun onPositiveClick(userInput: String?) {
                    confirm(userInput ?: defaultValue ?: "")
                }

                override fun onCancel() {
                    cancel()
                }

                override fun onNegativeClick() {
                    cancel()
                }
            },
        )
        promptDialog.show()
        return true
    }

    /**
     * Keep the last shown alert and confirm dialogs so their button handlers can dismiss them.
     */
    private var jsAlertDialog: AppCompatDialog? = null
    private var jsConfirmAlertDialog: AppCompatDialog? = null

    /**
     * Asked for every resource request the view client sees; returning true makes the helper call
     * dismiss(), while the request itself still goes to default handling.
     */
    abstract fun shouldInterceptRequest(url: String, requestMethod: String): Boolean
    /**
     * The default only shows a debug toast. It is called at most once per helper, with the first
     * entry of allowedDomains.
     */
    open fun onUserLeftAllowedDomain(targetUrl: String, firstAllowedDomain: String) {
        debugToast("onUserLeftAllowedDomain: $targetUrl")
    }

    abstract fun dismiss()
    /**
     * Receives the elapsed ms from the first load start to its first clean 100, or to the timeout
     * together with the TimeoutException.
     */
    abstract fun onFirstUrlProgressCompleted(durationMs: Long, error: Throwable? = null)
    abstract fun onWebViewProgressChanged(url: String, percentage: Int)

    abstract fun onWebViewLoadSuccess(url: String)

    abstract fun showLoading()
    abstract fun showWebView()

    abstract fun onReceivedTitle(title: String?, url: String)

    abstract val activity: Activity?

    init {
        // Routes resume, pause, stop and destroy events to the WebView through onLifecycleEvent.
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver(this::onLifecycleEvent),
        )

        webView.init()

        webView.setWebChromeClient(object : WebChromeClient() {
            // On a clean finish, reveals the WebView and reports the URL when the WebView has one.
            private fun onSuccess(currentProgressUrl: String?) {
                showWebView()
                currentProgressUrl?.let { onWebViewLoadSuccess(it) }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                val currentProgressUrl = webView.url

                // A drop in progress means a new load began, so any error from the previous load
                // is discarded; going from 100 to 10 clears it.
                if (newProgress < lastProgress) {
                    lastErrorReceived = null
                }
                currentProgressUrl?.let { onWebViewProgressChanged(it, newProgress) }

                Timber.v(
                    "onProgressChanged: newProgress=$newProgress firstProgressCompletedTime=${
                        firstProgressCompletedTime_?.toDebugTimeString()}",
                )

                // This load's error, read before the 100% branch clears it, so the first-load
                // check below still sees it.
                val lastErrorReceived_ = lastErrorReceived

                // Progress 0, a drop, or a repeated value below 100 counts as a load start. For
                // example, 100 then 10 enters here, and so does 40 then 40. Only before the
                // initial page completes does it record the start time (once) and show loading.
                if (newProgress == 0 || (lastProgress > newProgress || (lastProgress == newProgress && newProgress != 100))) {
                    // This progress may be a new URL!
                    if (!isInitialUrlLoaded) {
                        if (firstProgressStartTime == null) {
                            firstProgressStartTime = now()
                        }
                        showLoading()
                    }
                } else if (newProgress == 100) {
                    // The error is cleared once taken, so a later 100 for the same or the next
                    // page does not show it again.
                    lastErrorReceived = null

                    // A stored main-frame error takes priority over the page content and is
                    // reported as a completed load.
                    if (lastErrorReceived_ != null) {
                        showError(
                            hasLoadingCompleted = true,
                            errorCode = lastErrorReceived_.errorCode,
                            errorMsg = lastErrorReceived_.toErrorMessage(),
                        )
                    } else {
                        // With no stored error, the body HTML is checked for "net::ERR" and
                        // treated as a network failure if found. The script result arrives
                        // asynchronously, so onSuccess or showError runs later. If
                        // evaluateJavascript throws, the load counts as a success.
                        try {
                            webView.evaluateJavascript(
                                "(function(){return window.document.body.outerHTML})();",
                            ) { htmlResult ->
                                if (htmlResult.contains("net::ERR")) {
                                    showError(
                                        hasLoadingCompleted = true,
                                        errorCode = null,
                                        errorMsg = getStringExt(R.string.cux_no_network_connection),
                                    )
                                } else {
                                    onSuccess(currentProgressUrl)
                                }
                            }
                        } catch (ignore: Throwable) {
                            onSuccess(currentProgressUrl)
                        }
                    }
                    Timber.v("onProgressChanged: currentProgressUrl=$currentProgressUrl")
                }
                // Saved after the branches so the comparisons above always use the previous
                // report.
                lastProgress = newProgress

                // Applies only while the view is active and domains are restricted. A disallowed
                // URL stops loading and the timer, and skips the initial-load bookkeeping below.
                // checkAllowedDomain has already dismissed in that case.
                if (hasAllowDomainRestriction && isViewActive()) {
                    if (currentProgressUrl != null &&
                        !checkAllowedDomain(currentProgressUrl)
                    ) {
                        // Invalid
                        webView.stopLoading()
                        cancelTimeoutTimer()
                        return
                    }
                }

                // Before the first completion: at 100, with no stored error and a known start
                // time, completion is recorded and the elapsed time reported. For example, a start
                // at 1000 and now at 3500 gives 2500. An errored 100 leaves isInitialUrlLoaded
                // false. The timer is cancelled at 100 either way; below 100 it restarts when
                // enabled.
                if (!isInitialUrlLoaded) {
                    // Not yet success
                    if (newProgress == 100) {
                        val currentTimeMs = now()
                        val progressStartTime = firstProgressStartTime
                        if (lastErrorReceived_ == null && progressStartTime != null) {
                            firstProgressCompletedTime_ = currentTimeMs
                            onFirstUrlProgressCompleted(currentTimeMs - progressStartTime)
                        }
                        cancelTimeoutTimer()
                    } else if (checkTimeoutForInitialLoad) {
                        restartTimeoutTimer(newProgress)
                    }
                }
            }

            // Cancels first, so the timeout measures time since the last progress change, not
            // since the load began. No timer runs at 99 or above or when the view is inactive.
            // With 15000 ms, progress stuck at 70 for 15 s fires it. If the first load hasn't
            // completed by then, the elapsed time is reported with the exception before the error
            // is shown.
            fun restartTimeoutTimer(newProgress: Int) {
                cancelTimeoutTimer()
                if (newProgress < 99 && isViewActive()) {
                    // If it stuck at some % for long, we consider it timed out
                    // and show errors
                    timeoutJob = lifecycleScope.launch {
                        delay(networkTimeoutMs)
                        if (isActive) {
                            val timeoutException = TimeoutException()
                            val progressStartTime = firstProgressStartTime
                            val progressCompletedTime = firstProgressCompletedTime_
                            if (progressStartTime != null && progressCompletedTime == null) {
                                onFirstUrlProgressCompleted(
                                    now() - progressStartTime,
                                    timeoutException,
                                )
                            }
                            Timber.w("Timeout: after $networkTimeoutMs ms")
                            showError(
                                hasLoadingCompleted = true,
                                error = timeoutException,
                            )
                        }
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The title is always stored for dialog titles. The subclass callback runs only
                // when the WebView reports a URL.
                receivedTitle = title
                val url = webView.url
                Timber.v("onReceivedTitle: title=$title url=$url")
                url?.let { this@WebViewHelper.onReceivedTitle(title, it) }
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                // When result is null or the subclass shows nothing (no activity), the default
                // WebView handling takes over.
                val shown = result != null && showJsAlert(
                    message = message.orEmpty(),
                    confirm = result::confirm,
                    cancel = result::cancel,
                )
                return if (shown) {
                    true
                } else {
                    super.onJsAlert(
                        view,
                        url,
                        message,
                        result,
                    )
                }
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                val shown = result != null && showJsConfirm(
                    message = message.orEmpty(),
                    confirm = result::confirm,
                    cancel = result::cancel,
                )
                return if (shown) true else super.onJsConfirm(view, url, message, result)
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultInput: String?,
                result: JsPromptResult?,
            ): Boolean {
                // A null defaultInput becomes "" before reaching showJsPrompt, so the prompt's
                // fallback chain ends at "".
                val shown = result != null && showJsPrompt(
                    message = message.orEmpty(),
                    defaultValue = defaultInput.orEmpty(),
                    confirm = { userInput -> result.confirm(userInput) },
                    cancel = result::cancel,
                )
                return if (shown) {
                    true
                } else {
                    super.onJsPrompt(
                        view,
                        url,
                        message,
                        defaultInput,
                        result,
                    )
                }
            }

            // Logs through the helper by level, and returning false also leaves the message to
            // default console handling.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.let { this@WebViewHelper.onConsoleMessage(it) }
                return false
            }
        })

        webView.setBackgroundColor(0x00000000)
        webView.setWebViewClient(
            object : WebViewClient() {
                override fun onLoadResource(view: WebView?, url: String?) {
                    Timber.v("onLoadResource: $url")
                    super.onLoadResource(view, url)
                }

                // Every page start shows loading, whether or not the initial page has completed,
                // unlike the progress path.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Timber.v("onPageStarted: url=$url")
                    showLoading()
                }

                // Runs for every resource, not just the main frame. When the subclass claims a URL
                // the helper dismisses, but the request still goes to the default handler, which
                // returns null so the WebView loads it.
                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest,
                ): WebResourceResponse? {
                    val shouldIntercept =
                        this@WebViewHelper.shouldInterceptRequest(request.url.toString(), request.method)
                    Timber.v("shouldInterceptRequest: ${request.url}, intercept=$shouldIntercept")
                    if (shouldIntercept) {
                        dismiss()
                    }
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    Timber.v("shouldOverrideUrlLoading(WebResourceRequest): ${request?.url}")
                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                    // Subresource errors only reach the default handler; only main-frame errors
                    // are stored and may be shown.
                    if (!request.isForMainFrame) {
                        super.onReceivedError(view, request, error)
                        return
                    }
                    lastErrorReceived = error
                    val message = error.toErrorMessage()
                    Timber.w("onReceivedError: ${error.errorCode} ${error.description}")
                    // Before the first page completes, an error with a message is shown at once as
                    // not completed. Ignorable errors (null message) and errors after completion
                    // are only logged here, though the stored error can still surface at 100.
                    if (message != null && !isInitialUrlLoaded) {
                        showError(
                            hasLoadingCompleted = false,
                            errorCode = error.errorCode,
                            errorMsg = message,
                        )
                    } else {
                        Timber.w("Ignoring error: $message")
                    }
                    super.onReceivedError(view, request, error)
                }
            },
        )
    }

    /**
     * Resumes the WebView on resume and pauses it on both pause and stop; destroy tears it down
     * through uninit. Other events do nothing.
     */
    private fun onLifecycleEvent(@Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                WebView.setWebContentsDebuggingEnabled(false)
                webView.onResume()
            }

            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP,
            -> webView.onPause()

            Lifecycle.Event.ON_DESTROY -> uninit()
            else -> {}
        }
    }

    /**
     * Maps console levels to Timber levels; a null level is logged as info.
     */
    fun onConsoleMessage(consoleMessage: ConsoleMessage) {
        val message = consoleMessage.message().orEmpty()
        when (consoleMessage.messageLevel() ?: ConsoleMessage.MessageLevel.LOG) {
            ConsoleMessage.MessageLevel.TIP -> Timber.v(message)
            ConsoleMessage.MessageLevel.LOG -> Timber.i(message)
            ConsoleMessage.MessageLevel.WARNING -> Timber.w(message)
            ConsoleMessage.MessageLevel.ERROR -> Timber.e(message)
            ConsoleMessage.MessageLevel.DEBUG -> Timber.d(message)
        }
    }

    /**
     * Synchronized on the helper. Returns true when the URL won't parse or has no host domain. The
     * first host not exactly matching an entry in allowedDomains sets isUserAlreadyLeftDomain,
     * notifies, dismisses and returns false. After that every host passes, so a later page on
     * another domain returns true.
     */
    @Synchronized
    private fun checkAllowedDomain(targetUrl: String): Boolean {
        val targetDomain = try {
            Uri.parse(targetUrl).getHostDomain()
        } catch (e: Throwable) {
            null
        }
        if (targetDomain == null) {
            // Assume ok
            return true
        }

        val valid = if (!isUserAlreadyLeftDomain &&
            hasAllowDomainRestriction &&
            !(allowedDomains.contains(targetDomain))
        ) {
            Timber.v("checkAllowedDomain: dismiss targetDomain not allowed $targetDomain")
            isUserAlreadyLeftDomain = true
            onUserLeftAllowedDomain(targetUrl, allowedDomains[0])
            // Leaving, want to close myself
            dismiss()
            false
        } else true

        return valid
    }

    /**
     * Returns null when the description starts with any ignore prefix, so onReceivedError only
     * logs it. A net:: description becomes the no-connection string, plus the raw description
     * after a blank line when debugging; trim drops the trailing newlines otherwise. For example,
     * "net::ERR_CONNECTION_REFUSED" without debugging gives only the no-connection string. Other
     * descriptions pass through unchanged.
     */
    private fun WebResourceError.toErrorMessage(): String? {
        val desc = description?.toString().orEmpty()

        val ignorable = ignoreErrorStartsWith.firstOrNull { desc.startsWith(it) }
        if (ignorable != null) {
            Timber.w("toErrorMessage: isIgnorable=true for $desc")
            return null
        }
        return if (desc.startsWith("net::")) {
            "${getStringExt(R.string.cux_no_network_connection)}\n\n${if (isDebugging) desc else ""}".trim()
        } else {
            desc
        }
    }

    /**
     * Runs on ON_DESTROY. It detaches the chrome client, stops and destroys the WebView, then
     * cancels any pending timeout, so the WebView can't be used after this.
     */
    private fun uninit() {
        webView.setWebChromeClient(null)
        webView.stopLoading()
        webView.destroy()
        timeoutJob?.cancel()
    }

    fun cancelTimeoutTimer() {
        timeoutJob?.cancel()
    }

    /**
     * True once the first page reached 100 with no stored error. A timeout or errored completion
     * leaves it false, so the initial-load logic keeps running.
     */
    val isInitialUrlLoaded: Boolean get() = firstProgressCompletedTime != null

    fun loadPage(url: String) {
        webView.loadUrl(url)
    }

    fun reloadPage() {
        webView.reload()
    }

    /**
     * Returns true when it handled back by stepping the WebView's history; false leaves back
     * handling to the caller.
     */
    open fun onBackPressed(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    val canGoBack get() = webView.canGoBack()
}
