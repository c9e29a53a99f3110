/*
 * Hosts a web sign-in page in a WebView and connects it to native authentication. The page sends
 * JSON messages through JavaScript alerts, and consumeMessage dispatches them by their "action"
 * field. Native code answers by loading "javascript:callJSFromClient(...)" URLs into the page.
 * Presenters for certificate login and for Google, Facebook and WeChat single sign-in report back
 * through the view and listener callbacks, which mostly forward into the page through the inject
 * methods. A second WebView lays external links and sign-in provider pages over the main one. When
 * the page reports ready, injectAppConfig pushes settings and then any pending tokens.
 * editScreenMode, read once at creation, chooses between a login flow and an edit flow that reuses
 * the stored JWT.
 */
package com.tallavik.android.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.daltanor.bianca.common.extension.PlatformApiHelper
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.CertLoginPresenter
import com.tallavik.android.auth.certificate.CertSSIFacebookPresenter
import com.tallavik.android.auth.certificate.CertSSIGooglePresenter
import com.tallavik.android.auth.model.SynapseAuthenticationConfig
import com.tallavik.android.auth.presenter.CertSSIWechatPresenter
import com.tallavik.android.auth.presenter.OOBEPresenter
import com.tallavik.android.auth.services.RazerWebauthNCredentials
import com.tallavik.android.auth.services.WebAuthNService
import com.tallavik.android.auth.services.WebAuthnListener
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiLoginView
import com.tallavik.android.auth.view.OOBEiSSIView
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.cop.OAuthRequest
import com.tallavik.android.ui.R
import com.tallavik.android.ui.base.UiConfig
import com.tallavik.android.ui.fragment.SplashFragment
import com.tallavik.android.ui.utils.UiUtils
import com.tallavik.android.ui.wxapi.WXEntryActivityAbs
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * One activity is the login view, the single-sign-in view, the WebAuthn listener and the WeChat
 * event handler, so every asynchronous result lands on the fields below. Most of those results
 * become calls into the main WebView.
 */
class WebLogin : BgCustomizableActivity(), OOBEiLoginView, OOBEiSSIView, WebAuthnListener, IWXAPIEventHandler {
    /**
     * The three presenters and wechatPresenter are built in onCreate, before super.onCreate, with
     * this activity as both context and view. Later code dereferences them with !!, so they must
     * not be used before onCreate runs.
     */
    private var facebookPresenter: CertSSIFacebookPresenter? = null
    private var googlePresenter: CertSSIGooglePresenter? = null
    private var presenter: CertLoginPresenter? = null
    /**
     * Overlay WebView for OPEN_URL pages and provider sign-in pages. It is hidden on CLOSE_SSI, on
     * any page start whose URL contains "ssi-result", and by the back key.
     */
    private var webViewExternalLinks: WebView? = null
    /**
     * Taken from the "showBackButton" intent extra, default false. When true, the back key always
     * leaves the activity, and hideSplashFragment shows the toolbar.
     */
    var showBack = false
    lateinit var prefs: SharedPreferences
    var fragmentContainer: FrameLayout? = null
    var splashFragment: SplashFragment? = null
    /**
     * Read from preferences with a default of true. onCreate writes false right after reading it,
     * so only the very first creation sees true.
     */
    var firstLaunch = false
    internal var webView: WebView? = null
    /**
     * Base address picked in onCreate from the test-server flag. loadUrl reloads it, and
     * isLoginPageUrl compares alert origins against its scheme and host.
     */
    var url: String? = null
    /**
     * Saved from SET_LOGIN_SUCCESS_FROM_WEB, so the no-network retry in onNoNetwork can repeat the
     * same login.
     */
    private var mUuid: String? = null
    private var mToken: String? = null
    /**
     * Captured once in onCreate from the logged-in state. When true, web login-success messages
     * are ignored, the stored JWT is injected on ready, and onLoginSuccess injects tokens back.
     */
    internal var editScreenMode = false
    /**
     * True when the activity started logged out, and set again on web login success. While it is
     * true, START_LOGOUT messages are ignored.
     */
    var isLogginFlowAndLoggedIn = false

    var hasNetwork: Boolean? = null
    private var mConnectivityManager: ConnectivityManager? = null
    private var wechatPresenter: CertSSIWechatPresenter? = null

    /**
     * Returns true if the package manager resolves the package, and false on any exception, such
     * as the package not being found. On API 33 and up it passes an empty PackageInfoFlags,
     * converted to the int overload.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0L).value.toInt()
                )
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True only when the package exists, is enabled, and its versionCode is at least the fixed
     * minimum. A missing package leaves the result false. onCreate uses it to decide whether
     * native Facebook login is possible.
     */
    private fun isPackageInstalledWithMinVersion(packageName: String): Boolean {
        var installed = false
        try {
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            packageManager.getPackageInfo(packageName, 0)
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            if (applicationInfo.enabled && packageInfo.versionCode >= 453811709) {
                installed = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * A WeChat authorization code can arrive through WXEntryActivityAbs while the page is still
     * loading. It is checked again on SET_WEBAPP_READY and traded for an access token through the
     * presenter. The log records this activity's identity hash, the same value given to the
     * presenter as owner.
     */
    private fun checkForHangingWechatToken() {
        if (WXEntryActivityAbs.getAuthCode().isNotEmpty()) {
            Log.e(
                "wechattoken",
                "SET_WEBAPP_READY has active token in activity:" + System.identityHashCode(
                    this
                )
            )
            wechatPresenter?.getWechatAccessToken(WXEntryActivityAbs.getAuthCode())
        }
    }

    /**
     * onNonSDKSSI stores the reply and reloads the page. Once the reloaded page reports ready, the
     * reply is passed as a quoted string with THIRDPARTY_CALLBACK. It is then cleared, so each
     * reply is delivered at most once.
     */
    private fun checkIfNeedTokenInject() {
        if (!TextUtils.isEmpty(injectRazerToken)) {
            val calljs = "javascript:callJSFromClient('THIRDPARTY_CALLBACK','$injectRazerToken');"
            log("calljs:THIRDPARTY_CALLBACK")
            webView!!.loadUrl(calljs)
            injectRazerToken = null
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Checked in this order: with showBack the activity simply goes back; otherwise a visible
        // overlay is blanked and hidden first; only then is the main WebView history considered.
        if (showBack) super.onBackPressed() else if (webViewExternalLinks!!.visibility == View.VISIBLE) {
            webViewExternalLinks!!.loadUrl("about:blank")
            webViewExternalLinks!!.visibility = View.GONE
        } else {
            val realUrl = webView?.getUrl()
            // Keeps the text after the fixed host prefix. If the prefix is absent, it keeps the
            // whole URL. A page whose path is exactly "account" gives "account", and back then
            // leaves the activity instead of going back in history.
            val trimmed = realUrl?.substringAfter("login.example/", realUrl)
            if (webView != null && webView!!.canGoBack() && trimmed != "account") {
                webView!!.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Any connectivity or Wi-Fi state broadcast reruns checkNetwork. Registered twice in onCreate
     * and unregistered in onDestroy.
     */
    var networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkNetwork(true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The native Facebook app, if present at the minimum version, is tried first with web
        // fallback. Otherwise login stays web-only.
        if (isPackageInstalledWithMinVersion("com.facebook.katana")) {
            LoginManager.Companion.getInstance()
                .setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
        } else {
            LoginManager.Companion.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY)
        }
        // getBooleanExtra returns false when the extra is missing, so the !! only needs an intent
        // to be present.
        showBack = this.intent?.getBooleanExtra("showBackButton", false)!!
        presenter = CertLoginPresenter(this, this)
        googlePresenter = CertSSIGooglePresenter(this, this)
        facebookPresenter = CertSSIFacebookPresenter(this, this)
        wechatPresenter = CertSSIWechatPresenter(this, this)
        // Ties the WeChat presenter to this instance by identity hash, so its results can be
        // matched to the activity that started them.
        wechatPresenter?.setOwnerInstanceHash(System.identityHashCode(this).toString())
        super.onCreate(savedInstanceState)
        editScreenMode = CertAuthenticationModel.getInstance().isLoggedIn
        setContentView(R.layout.web_login)
        // Clears the translucent status flag and lets the window draw a transparent status bar, so
        // web content shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(android.R.color.transparent)
        }
        // choose staging or production server from the configuration
        url = if (ConfigurationHelper.getInstance(this)
                .getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")
        ) "https://id-staging.login.example" else "https://id.login.example"
        fragmentContainer = findViewById(R.id.fragmentContainer)
        webView = findViewById(R.id.webView)
        webViewExternalLinks = findViewById(R.id.webViewExternalLinks)
        // Appends a fixed marker to the default user agent, so the server and page can recognise
        // requests from this app.
        val ua: String = webView!!.settings.userAgentString
        webView!!.settings.userAgentString = ua + " RazerAndroidMK"
        webView!!.setBackgroundColor(Color.TRANSPARENT)
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        firstLaunch = prefs.getBoolean("firstLaunch", true)
        // Each broadcast of either action reaches networkReceiver. Both registrations share one
        // receiver object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            Context.RECEIVER_EXPORTED
        ) else registerReceiver(
            networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            Context.RECEIVER_EXPORTED
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            networkReceiver,
            IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),
            Context.RECEIVER_EXPORTED
        ) else registerReceiver(
            networkReceiver,
            IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),
            Context.RECEIVER_EXPORTED
        )
        // The overlay gets JavaScript, pop-up windows, DOM storage, and file and content access,
        // so provider sign-in pages can run inside it.
        webViewExternalLinks!!.getSettings().setAllowContentAccess(true)
        webViewExternalLinks!!.getSettings().setAllowFileAccess(true)
        webViewExternalLinks!!.getSettings().setJavaScriptEnabled(true)
        webViewExternalLinks!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        webViewExternalLinks!!.getSettings().setDomStorageEnabled(true)
        // Third-party cookies are accepted for the main WebView, so embedded provider content can
        // keep its cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView!!.getSettings().setDomStorageEnabled(true)
        webView!!.getSettings().setAllowContentAccess(true)
        webView!!.getSettings().setAllowFileAccess(true)
        webView!!.getSettings().setDatabaseEnabled(true)
        webView!!.getSettings().setLoadsImagesAutomatically(true)
        // When connected, the main WebView stops using its cache. When offline, its cache mode is
        // left as it is.
        checkNetwork(false)
        webViewExternalLinks!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.e("razerapi", "external link:$url")
                // The match is case-sensitive. When a provider flow lands on a result URL, all
                // cookies are removed, the overlay is hidden, and CLOSE_SSI is sent into the
                // overlay itself.
                if (url.contains("ssi-result", ignoreCase = false)) {
                    CookieManager.getInstance().removeAllCookie()
                    webViewExternalLinks!!.visibility = View.GONE
                    injectCloseSSi()
                }
            }
        })
        webView!!.getSettings().setJavaScriptEnabled(true)
        webView!!.getSettings().setDatabaseEnabled(true)
        val cachePath = cacheDir.absolutePath + "/" + System.currentTimeMillis()
        // Exposes an object named "appInterface" to page scripts. The messages this activity
        // handles arrive through onJsAlert.
        webView!!.addJavascriptInterface(WebAppInterface(this), "appInterface")
        // Sets window flags that page scripts can test to detect the app.
        webView!!.loadUrl("javascript:window.__RazerAndroidMk = true;")
        webView!!.loadUrl("javascript:window.RazerAndroidMk = true;")
        webView!!.setWebViewClient(WebLoginViewClient(this))
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        // The cookie is set for the host of the base url and flushed at once, so it is stored
        // before the first request.
        val cookie = "androidmk=true;\ndomain=login.example;\npath=/;\nSameSite=None;\n"
        cm.setCookie(Uri.parse(url).host, cookie)
        cm.flush()
        cm.acceptThirdPartyCookies(webView)

        webView!!.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                log("console:" + consoleMessage.message())
                return super.onConsoleMessage(consoleMessage)
            }

            // The alert is confirmed at once, so the page never waits on a dialog. Alerts from
            // pages whose scheme or host differ from the base url are swallowed without dispatch.
            // Others go to consumeMessage, which always returns true, so no alert dialog is shown.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                super.onJsAlert(view, url, message, result)
                log("jsAlert:$message")
                result.confirm()
                if (!isLoginPageUrl(url)) return true
                return if (consumeMessage(message)) true else false
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                return super.onJsConfirm(view, url, message, result)
            }

            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                result: JsPromptResult
            ): Boolean {
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            // Only one chooser is pending at a time. The callback is kept until onActivityResult
            // answers request code 64.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Callback used for file attachment
                this@WebLogin.filePathCallback = filePathCallback
                val intent = fileChooserParams.createIntent()
                startActivityForResult(intent, 64)
                return true
            }
        })
        Log.e("weblogin", "cachePath$cachePath")
        try {
            val selection = ConfigurationHelper.getInstance(this)
                .getInt("darkmode")
            // The stored int indexes the WEBVIEW_DARKMODE values. An index out of range throws,
            // and the catch only prints it. Force dark is disabled only for FORCE_DISABLE on API
            // 29 and up.
            if (UiConfig.WEBVIEW_DARKMODE.values()[selection] == UiConfig.WEBVIEW_DARKMODE.FORCE_DISABLE) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //hide forcedark mode for webview in Android 10 up
                PlatformApiHelper.disableForceDark(webView!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // commit writes synchronously, so the next creation reads firstLaunch as false.
        prefs.edit().putBoolean("firstLaunch", false).commit()
        loadUrl()
        // Once the page finishes logging in, consumeMessage sets this true again.
        isLogginFlowAndLoggedIn = !CertAuthenticationModel.getInstance().isLoggedIn

        //find controls in the layout for the biometrics actions
        if (CertAuthenticationModel.getInstance().isLoggedIn) {
            // The biometric buttons are wired only when a user was already logged in at creation.
            findViewById<View>(R.id.startAssert).setOnClickListener {
                startAssert()
            }
            findViewById<View>(R.id.deleteBiometrics).setOnClickListener {
                GlobalScope.launch(Dispatchers.IO) {
                }
            }

            findViewById<View>(R.id.createFingerPrint).setOnClickListener {
                startFingerprintRegistration()
            }
        }
        // Lets the WeChat presenter read the intent that started the activity. onNewIntent does
        // the same for later intents.
        wechatPresenter?.consumeIntent(intent)
    }
    /**
     * Loads the base address and replaces the current page. The !! calls require onCreate to have
     * set webView and url.
     */
    internal fun loadUrl() {
        webView!!.loadUrl(url!!)
    }

    /**
     * Returns false when either address is null. Scheme and host are compared ignoring case, so a
     * page on the same host reached over plain http instead of https is rejected.
     */
    private fun isLoginPageUrl(pageUrl: String?): Boolean {
        val base = Uri.parse(url ?: return false)
        val page = Uri.parse(pageUrl ?: return false)
        return base.host != null &&
            base.scheme.equals(page.scheme, true) &&
            base.host.equals(page.host, true)
    }
    /**
     * Pending third-party reply from onNonSDKSSI, kept until the next SET_WEBAPP_READY.
     */
    private var injectRazerToken: String? = null
    private var lastHost:String?=null
    private var tokens: String? = null
    internal fun log(log: String) {
        Log.d("razerapi_webview", log)
    }

    @Suppress("unused")
    class BackupCode(var pCode: String, var used: Boolean) {
        fun getCode(): String {
            val sb = StringBuffer()
            sb.append(pCode.substring(0, 4)).append(" ").append(pCode.substring(4))
            return sb.toString()
        }
    }

    inner class WebAppInterface(val c: Context) {
        @JavascriptInterface
        fun postMessage(message: String) {
        }
    }

    var base64Flag = 0xB

    /**
     * Reads payload.backupCodes with email, codesGeneratedAt in epoch milliseconds, and codes as
     * an array of value and used. It fills the backup layout, renders it to a bitmap, and then
     * prints it or hands it to BackupCodeImageThread. A missing key throws JSONException, which is
     * caught, so nothing is rendered.
     */
    private fun createBackupCodeImage(payload: JSONObject, show: Boolean) {
        try {
            val backupCodeO = payload.getJSONObject("payload").getJSONObject("backupCodes")
            val emailAddressText = backupCodeO.getString("email")
            val emailAddress = findViewById<TextView>(R.id.backupEmail)
            val emailGenerated = findViewById<TextView>(R.id.backupGenerated)


            emailAddress.text = emailAddressText

            val codesGeneratedAt = backupCodeO.getLong("codesGeneratedAt")
            val date = Date(codesGeneratedAt)
            // Uses the default locale for the month abbreviation.
            val format: DateFormat = SimpleDateFormat("dd MMM yyyy")
            val prefix = this.getString(R.string.generated_on)
            val dataStr = "$prefix " + format.format(date)
            val dataAtStr = SpannableString(dataStr)

            val AST = StyleSpan(Typeface.BOLD)
            // The bold span runs from the first colon in the generated-on text to its end, so the
            // generated_on string needs a colon.
            dataAtStr.setSpan(
                AST,
                dataStr.indexOf(":"),
                dataStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            emailGenerated.text = dataAtStr

            val backupCodeLayout = findViewById<FrameLayout>(R.id.backupCodesHolder)
            backupCodeLayout.visibility = View.VISIBLE
            val codes = backupCodeO.getJSONArray("codes")

            val codesHolder = findViewById<GridLayout>(R.id.codesHolder)
            for (i in 0 until codes.length()) {
                val code = codes.getJSONObject(i)
                val codeValue = code.getString("value")
                val codeUsed = code.getBoolean("used")
                val backupCode = BackupCode(codeValue, codeUsed)
                // Code i fills grid child i, so the grid needs at least as many AppCompatTextView
                // children as there are codes.
                val codeItem = codesHolder.getChildAt(i) as AppCompatTextView
                codeItem.text = backupCode.getCode()
                codeItem.setTextColor(if (backupCode.used) Color.GRAY else Color.BLACK)
            }

            // Renders at 220 by 250 dp. The show flag comes from photoSave: DL_BACKUP_CODE passes
            // true and starts the image thread, while DL_PRINT_BACKUP_CODE passes false and opens
            // the system print flow.
            val bitmap = createBitmapFromView(backupCodeLayout, 220, 250)
            if (!show) {
                androidx.print.PrintHelper(this).printBitmap("backup_codes", bitmap)
            } else {
                val handler = BackupCodeImageThread(bitmap, this)
                handler.start()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both are kept across the storage permission request, so onRequestPermissionsResult can
     * resume with the same message and mode.
     */
    private var photoSave = true
    private var tempBackupCodes: JSONObject? = null

    /**
     * Parses one page message and acts on its "action" field. Messages that are not JSON are
     * caught and ignored, and messages without an action do nothing. The checks run in sequence
     * without else, but the action names differ, so at most one branch matches. The result is
     * always true, which onJsAlert uses to mark the alert as handled.
     */
    fun consumeMessage(message: String): Boolean {
        try {
            lastMessage=message
            val jsonObject = JSONObject(message)
            if (jsonObject.has("action")) {
                val action = jsonObject.getString("action")

                // Settings are injected first, then any WeChat code waiting for the page, then any
                // pending third-party token.
                if (action.equals("SET_WEBAPP_READY", true)) {
                    injectAppConfig()
                    checkForHangingWechatToken()
                    checkIfNeedTokenInject()
                }

                // In edit mode this message is ignored. A guest goes straight to landing.
                // Otherwise uuid and token are both required, since a missing one throws
                // JSONException and stops here. The login result returns through onLoginSuccess or
                // one of the failure callbacks.
                if (!editScreenMode && action.equals("SET_LOGIN_SUCCESS_FROM_WEB", true)) {
                    isLogginFlowAndLoggedIn = true
                    val payload = jsonObject.getJSONObject("payload")
                    if (payload.has("isGuest") && payload.getBoolean("isGuest")) {
                        //guest logged in, go to dashboard
                        baseGotoLanding()
                        finish()
                    } else {
                        mUuid = payload.getString("uuid")
                        mToken = payload.getString("token")
                        presenter!!.startLoginUsingCop(mToken, mUuid)
                    }
                }


                if (action.equals("START_SSI_LOGIN", true)) {
                    val payload = jsonObject.getJSONObject("payload")
                    // Provider names match exactly and are case-sensitive. Any other provider is
                    // ignored.
                    val type = payload.getString("provider")
                    if ("google" == type) googlePresenter!!.startGoogleLogin() else if ("facebook" == type) {
                        facebookPresenter!!.startFacebookLogin()
                    } else if ("wechat" == type) wechatPresenter!!.starAuth()
                }

                // Hides the overlay and signs out of the cached Google and Facebook accounts, so
                // the next sign-in can pick an account again.
                if (action.equals("CLOSE_SSI", true)) {
                    webViewExternalLinks!!.visibility = View.GONE
                    clearAllSSI()
                }

                //set browser language
                if (action.equals("SET_LANGUAGE", true)) {
                    val payload = jsonObject.getJSONObject("payload")
                    // The value is read but not stored. A payload without "language" throws
                    // JSONException, which the outer catch handles.
                    payload.getString("language")
                }

                if (action.contentEquals("DL_BACKUP_CODE") || action.contentEquals("DL_PRINT_BACKUP_CODE")
                ) {
                    // With no storage permission, the message is parked and permission is
                    // requested. The same code 68 is matched in onRequestPermissionsResult.
                    photoSave = action.contentEquals("DL_BACKUP_CODE")
                    //user wants to print backup code or save backup codes as image
                    if (!hasExertnalWritePermission()) {
                        tempBackupCodes = jsonObject
                        val REQUEST_EXTERNAL_STORAGE = 68
                        val PERMISSIONS_STORAGE15 = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )

                        ActivityCompat.requestPermissions(
                            this@WebLogin,
                            PERMISSIONS_STORAGE15,
                            REQUEST_EXTERNAL_STORAGE
                        )
                    } else {
                        createBackupCodeImage(jsonObject, photoSave)
                    }
                }

                // Returns right away. The registration result reaches the page later through
                // onCredentials or onError.
                if (action.contentEquals("TRY_WEBAUTHN_MAKECREDENTIAL")) {
                    startFingerprintRegistration()
                    return true
                }

                if (action.contentEquals("TRY_WEBAUTHN_ASSERTION")) {
                    startAssert()
                }

                if (action.contentEquals("OPEN_URL")) {
                    val payload = jsonObject.getJSONObject("payload")
                    val url = payload.getString("url")

                    // The overlay is blanked before the new URL loads, so the previous page is not
                    // shown while it loads.
                    webViewExternalLinks!!.visibility = View.VISIBLE
                    webViewExternalLinks!!.loadUrl("about:blank")
                    webViewExternalLinks!!.loadUrl(url)
                }

                if (action.equals("START_LOGOUT", true)) {
                    // During a login flow, logout requests from the page are ignored. Otherwise
                    // the model logs out on the IO dispatcher.
                    if (isLogginFlowAndLoggedIn) return true
                    GlobalScope.launch(Dispatchers.IO) {
                        CertAuthenticationModel.getInstance().logout()
                        withContext(Dispatchers.Main) {
                        }
                    }
                }
                print("")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return true
    }
    private var lastMessage = ""
    /**
     * Runs on every SET_WEBAPP_READY. It sends the service code, client id, Apple button, and the
     * WeChat, Facebook and Google buttons, each only if its configured id is non-empty. WeChat
     * also needs the app found by either the SDK check or a package lookup. Theme, language and
     * app name follow. In login mode it then offers guest login and removes the splash; in edit
     * mode it injects the stored JWT.
     */
    fun injectAppConfig() {
        injectServiceCode()
        injectClientId()
        //inject apple signin show
        injectAppleSigninShow()
        //check wechat exist
        val wxAppInstalled: Boolean = WXAPIFactory.createWXAPI(this, null).isWXAppInstalled
        val appInstalled: Boolean = isAppInstalled("com.tencent.mm")
        //Check Wechat
        if (!TextUtils.isEmpty(
                ConfigurationHelper.getInstance(this).getString("KEY_STRING_WECHAT_ID")
            ) && (wxAppInstalled || appInstalled)
        ) injectWechatSigninShow()
        //inject facebook signin show
        if (!TextUtils.isEmpty(
                ConfigurationHelper.getInstance(this).getString("KEY_STRING_FACEBOOK_ID")
            )
        ) injectFacebookSigninShow()
        //inject google signin show
        if (!TextUtils.isEmpty(
                ConfigurationHelper.getInstance(this).getString("KEY_STRING_GOOGLE_ID")
            )
        ) injectGoogleSigninShow()
        injectTheme()
        inijectLanguageCode()
        injectAppName()
        if (!editScreenMode) {
            injectHasGuest()
            hideSplashFragment()
        } else {
            injectJWTToken()
            GlobalScope.launch(Dispatchers.IO) {
                delay(2000)
                withContext(Dispatchers.Main) {
                }
            }
        }


    }

    /**
     * These view getters return empty strings to the presenters. Terms handling is left to the
     * presenter, since handleTosAutomatically returns true.
     */
    override fun getTosReadToken(): String {
        return ""
    }

    override fun getTosConsentToken(): String {
        return ""
    }

    override fun onLoginStart() {
    }

    /**
     * In edit mode, the stored JWT and uuid are sent to the page before the activity finishes.
     */
    override fun onLoginSuccess() {
        baseGotoLanding()
        if (editScreenMode) injectTokens()
        finish()
    }

    /**
     * This and the other failure callbacks that call injectLogout reset the page to its logged-out
     * state and reload it.
     */
    override fun onTFARequired(exception: Requires2FaException) {
        injectLogout()
    }


    /**
     * The retry repeats the login with the uuid and token saved from the last web success.
     */
    override fun onNoNetwork() {
        UiUtils.createNoNetworkSnackbarPersistentWithRetry(
            this,
            findViewById(android.R.id.content)
        ) {
            presenter!!.startLoginUsingCop(mToken, mUuid)
        }.show()
    }

    override fun onShowTos(ssiSessionToken: String) {
        injectLogout()
    }

    override fun getSSILinkKey(): String {
        return ""
    }

    override fun getEmail(): String {
        return ""
    }

    override fun getPassword(): String {
        return ""
    }

    /**
     * Keeps the reply and reloads the base page. Delivery waits for the reloaded page's
     * SET_WEBAPP_READY, in checkIfNeedTokenInject.
     */
    override fun onNonSDKSSI(oauth2Reply: String) {
        injectRazerToken = oauth2Reply
        log("toInjectToken received")
        loadUrl()
    }

    override fun handleTosAutomatically(): Boolean {
        return true
    }

    /**
     * Any menu item, including the toolbar's home button, closes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    override fun onGoogleStart() {
    }

    override fun onTwitchStart() {
    }

    override fun onFacebookStart() {
    }

    override fun onWechatStart() {
    }

    override fun onLoginFailureTemporarilyBanned() {
        injectLogout()
    }

    override fun onTFALImitReached() {
        injectLogout()
    }

    override fun onLoginFailureInvalidCredentials() {
        injectLogout()
    }

    override fun onLoginFailedGeneral(serverError: String) {
        injectLogout()
    }

    override fun onLogsGathered(logs: String) {
    }

    override fun onMkitLoggedIn(jwt: String) {
    }

    override fun onSSIStart() {
    }

    override fun onSSISuccess() {
    }

    override fun onSSIFailedToGetGoogleAccount() {
    }

    override fun onSSIFailedToGetTwitchAccount() {
    }

    override fun onSSIFailedToGetWechatAccount() {
    }

    override fun onSSIConflict(
        linkKey: String,
        email: String,
        razerId: String,
        avatarUrl: String
    ) {
    }

    override fun onSSIFailedFacebookAppNotPublishedPublicly() {
    }

    override fun onSSIFailedUserDeclined() {
    }

    override fun onSSIFailedEmailNotPresent() {
    }

    override fun onSSIFailedUnverifiedProvider() {
        Toast.makeText(this, R.string.cux_you_have_not_verified, Toast.LENGTH_SHORT).show()
    }

    override fun onSSIFailedGeneral(serverError: String) {
        Toast.makeText(this, serverError, Toast.LENGTH_SHORT).show()
    }

    override fun onTosDecline() {
        injectLogout()
    }

    /**
     * Tells the page that the WebAuthn prompt was cancelled. Unlike the failure path, the page is
     * not reloaded.
     */
    override fun onUserCancelled() {
        injectwebauthUserCancel()
    }

    /**
     * Builds a payload with userinfo (token, the device ANDROID_ID as machine_fingerprint, and the
     * device name as nickname), the provider, and openid and unionid only when non-empty, then
     * sends it with HANDLE_SSI. A WeChat result carrying both ids gets both keys, while one
     * without them gets only userinfo and provider. Always returns true.
     */
    override fun onSSITokenAquired(
        provider: String?,
        token: String?,
        openid: String?,
        unionid: String?
    ): Boolean {
        log("ssi:$provider")
        val payloadObject = JSONObject()
        val userInfoObject = JSONObject()
        try {
            userInfoObject.put("token", token)
            userInfoObject.put(
                "machine_fingerprint",
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            )
            userInfoObject.put("nickname", OAuthRequest.getDeviceName())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            payloadObject.put("userinfo", userInfoObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            payloadObject.put("provider", provider)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (!TextUtils.isEmpty(openid)) {
            payloadObject.put("openid", openid)
        }
        if (!TextUtils.isEmpty(unionid)) {
            payloadObject.put("unionid", unionid)
        }
        injectSSI(payloadObject.toString())
        return true
    }

    override fun needSDCardWritePermission() {
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 64) {
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (filePathCallback != null) {
                    val results =
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                    filePathCallback?.onReceiveValue(results)
                }
            } else {
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Each sign-out has its own try, so a failure clearing Facebook still lets Google be cleared.
     */
    fun clearAllSSI() {
        try {
            facebookPresenter!!.clearFbAccount()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            googlePresenter!!.clearGoogleAccount()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("mkit_ssi", "google and fb token cleared")
    }

    /**
     * Only a connected state changes the cache mode, to LOAD_NO_CACHE. Nothing here switches it
     * back when the connection drops.
     */
    private fun checkNetwork(wifiChanged: Boolean) {
        if (isNetworkConnected()) {
            val pSettings = webView!!.getSettings()
            pSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        }
    }

    /**
     * A null active network counts as disconnected.
     */
    fun isNetworkConnected(): Boolean {
        mConnectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni: NetworkInfo? = mConnectivityManager!!.getActiveNetworkInfo()
        return ni != null && ni.isConnected()
    }

    private fun startWebview() {
        checkNetwork(false)
        loadUrl()
    }

    private fun showSplashFragment() {
        if (isDestroyed || isFinishing) return
        splashFragment = SplashFragment()
        try {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, splashFragment!!).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onPasswordInvalid() {
    }

    override fun onEmailInvalid() {
        injectLogout()
    }


    /**
     * Sends SET_LOGOUT_COMPLETE and then reloads the page, so the login form starts over.
     */
    private fun injectLogout() {
        val payload = JSONObject()
        try {
            val lang = Locale.getDefault().language
            payload.put("language", lang)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_LOGOUT_COMPLETE');"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
        webView!!.reload()
    }

    /**
     * The payload is inserted as a JavaScript object literal, not a string. The page is reloaded
     * afterwards.
     */
    private fun injectWebauthFail(code: Int, mssage: String) {
        val payload = JSONObject()
        try {
            payload.put("code", code)
            payload.put("message", mssage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('WEBAUTHN_FAIL',$payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
        webView!!.reload()
    }

    //inject jwt and uuid for edit mode
    private fun injectTokens() {
        val payload = JSONObject()
        try {
            payload.put("jwt", CertAuthenticationModel.getInstance().loggedInJWTToken)
            payload.put("uuid", CertAuthenticationModel.getInstance().loggedInUUid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Here the payload is wrapped in single quotes, so the page receives a JSON string.
        // injectJWTToken sends the same fields as an object literal.
        val calljs =
            "javascript:callJSFromClient(\"SET_LOGIN_SUCCESS\",'$payload');"
        webView!!.loadUrl(calljs)
    }

    /**
     * Code 68 must match the request made in consumeMessage. Only the first result, for write
     * permission, is checked. On denial nothing happens and the parked message stays.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        val RC_SAVE_BACKUP_CODE_IMAGE = 68
        if (requestCode == RC_SAVE_BACKUP_CODE_IMAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createBackupCodeImage(
                tempBackupCodes!!,
                photoSave
            )
        }
    }

    /**
     * Returns true from API 32 without checking. Below that, it returns false only when both write
     * and read permissions are denied, so either one being granted is enough.
     */
    fun hasExertnalWritePermission(): Boolean {
        //android 12 and below
        if (Build.VERSION.SDK_INT >= 32) return true
        val permission = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permissionReadStorage = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return if (permission != PackageManager.PERMISSION_GRANTED && permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            false
        } else true
    }

    /**
     * Returns early when the activity is finishing or destroyed, where a fragment transaction
     * would throw. The fragment reference is cleared, so a second call only touches the toolbar.
     */
    internal fun hideSplashFragment() {
        if (isDestroyed || isFinishing) return
        if (splashFragment != null) {
            try {
                supportFragmentManager.beginTransaction().remove(splashFragment!!).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            splashFragment = null
        }
        if (showBack) {
            findViewById<View>(R.id.toolbar)?.setVisibility(View.VISIBLE)
            findViewById<Toolbar>(R.id.toolbar)?.setTitle("")
        }
    }

    /**
     * The payload is inserted as an object literal. Only the action name is logged, keeping the
     * token out of the log.
     */
    private fun injectSSI(payloadString: String) {
        val calljs = "javascript:callJSFromClient('HANDLE_SSI', $payloadString);"
        log("calljs:HANDLE_SSI")
        webView!!.loadUrl(calljs)
    }

    /**
     * rawRespnose is inserted without quotes, so it must already be a valid JavaScript expression
     * such as a JSON object.
     */
    private fun injectAassertredentialsSuccess(otp: String) {
        val calljs = "javascript:callJSFromClient('WEBAUTHN_ASSERTION_RESULT',$otp);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    private fun injectmakeCredentialsSuccess(otp: String) {
        val calljs = "javascript:callJSFromClient('WEBAUTHN_MAKECREDENTIAL_RESULT',$otp);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    /**
     * Returns the four presenters in a fixed order. Entries are null if called before onCreate has
     * built them.
     */
    override fun getPresenters(): Array<OOBEPresenter<*>?> {
        println()
        return arrayOf(presenter, googlePresenter, facebookPresenter, wechatPresenter)
    }

    private fun injectwebauthUserCancel() {
        val calljs = "javascript:callJSFromClient('WEBAUTHN_USER_CANCEL');"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    /**
     * Runs in the overlay WebView, not the main one, when a provider result URL starts loading
     * there.
     */
    private fun injectCloseSSi() {
        val calljs = "javascript:callJSFromClient('CLOSE_SSI');"
        log("calljs:$calljs")
        webViewExternalLinks!!.loadUrl(calljs)
    }

    private fun injectServiceCode() {
        val payload = JSONObject()
        try {
            payload.put("serviceCode", SynapseAuthenticationConfig.getFormattedServiceCode())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_SERVICE_CODE', $payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    private fun injectClientId() {
        val payload = JSONObject()
        try {
            // The same client id is sent under both key spellings.
            payload.put("client_id", SynapseAuthenticationConfig.APP_CLIENT_ID)
            payload.put("clientId", SynapseAuthenticationConfig.APP_CLIENT_ID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_CLIENT_ID',$payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    /**
     * Called on every ready message, without a configuration check.
     */
    private fun injectAppleSigninShow() {
        val payload = JSONObject()
        try {
            payload.put("SHOW_APPLE_SSI", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SHOW_APPLE_SSI',1);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    private fun injectFacebookSigninShow() {
        val payload = JSONObject()
        try {
            payload.put("SHOW_FACEBOOK_SSI", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SHOW_FACEBOOK_SSI',1);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    private fun injectGoogleSigninShow() {
        val payload = JSONObject()
        try {
            payload.put("SHOW_GOOGLE_SSI", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SHOW_GOOGLE_SSI',1);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    private fun injectWechatSigninShow() {
        val payload = JSONObject()
        try {
            payload.put("SHOW_WECHAT_SSI", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SHOW_WECHAT_SSI',1);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    /**
     * Sends 1 when the skip option is configured and 0 otherwise.
     */
    private fun injectHasGuest() {
        val payload = if (ConfigurationHelper.getInstance(this)
                .getBoolean("KEY_BOOLEAN_HAS_SKIP")
        ) 1 else 0
        val calljs = "javascript:callJSFromClient('SHOW_GUEST_LOGIN',$payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    //inject jwt and uuid for edit mode
    private fun injectJWTToken() {
        val payload = JSONObject()
        try {
            payload.put("uuid", CertAuthenticationModel.getInstance().loggedInUUid)
            payload.put("jwt", CertAuthenticationModel.getInstance().loggedInJWTToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_LOGIN_SUCCESS',$payload);"
        webView!!.loadUrl(calljs)
    }

    /**
     * Uses language plus lowercased country when that pair is in languageMap, and the bare
     * language otherwise. For example, pt_BR gives "pt-br", which is in the set and is sent as is,
     * while en_US gives "en-us", which is not, so "en" is sent. For Korean, "ko" is sent first and
     * then a second message with "kr".
     */
    private fun inijectLanguageCode() {
        if (isFinishing || isDestroyed) return
        val payload = JSONObject()
        var lang = Locale.getDefault().language
        val country = Locale.getDefault().country.lowercase()
        val pref = "${lang}-${country}"
        if (languageMap.contains(pref)) lang = pref
        try {
            payload.put("language", lang)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_LANGUAGE',$payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
        if (lang.equals("ko", true)) {
            //inject SET_LANGUAGE once more with kr value
            //only for ko locale
            try {
                val payload = JSONObject()
                payload.put("language", "kr")
                val calljs = "javascript:callJSFromClient('SET_LANGUAGE',$payload);"
                log("calljs:$calljs")
                webView!!.loadUrl(calljs)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The app name comes from a string resource whose id is stored in configuration. razerText is
     * always true.
     */
    private fun injectAppName() {
        val payload = JSONObject()
        try {
            //get resource name by define resource id
            val resName = getString(
                ConfigurationHelper.getInstance(this).getInt("KEY_INT_TITLE_RESOURCE")
            )
            payload.put("appName", resName)
            payload.put("razerText", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_APP_INFO', $payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    /**
     * Sends "dark" or "light" from the configured theme flag. It is skipped while the activity is
     * finishing or destroyed.
     */
    private fun injectTheme() {
        if (isFinishing || isDestroyed) return
        val payload = JSONObject()
        try {
            payload.put(
                "theme",
                if (ConfigurationHelper.getInstance(this)
                        .getBoolean("KEY_BOOLEAN_IS_DARK_THEME")
                ) "dark" else "light"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val calljs = "javascript:callJSFromClient('SET_THEME',$payload);"
        log("calljs:$calljs")
        webView!!.loadUrl(calljs)
    }

    companion object {
        /**
         * Language-region pairs that inijectLanguageCode sends in full. Every other locale falls
         * back to its bare language code.
         */
        private val languageMap = HashSet<String>()

        init {
            languageMap.add("ms-my")
            languageMap.add("pt-br")
            languageMap.add("zh-cn")
            languageMap.add("zh-tw")
            languageMap.add("zh-hk")
        }


        /**
         * Uses system display metrics and rounds to the nearest pixel. At density 2.0, 220 dp
         * becomes 440 px.
         */
        fun convertDpToPixels(dp: Float): Int {
            return Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    Resources.getSystem().displayMetrics
                )
            )
        }

        /**
         * Measures the view to exact pixel sizes only when both sizes are positive. Otherwise it
         * keeps whatever measurement the view already had. It lays the view out at the origin and
         * draws the background and then the view onto an ARGB_8888 bitmap. At density 3.0, 220 by
         * 250 dp gives 660 by 750 px, about 1.98 MB at 4 bytes per pixel.
         */
        fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
            if (width > 0 && height > 0) view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    convertDpToPixels(width.toFloat()),
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    convertDpToPixels(
                        height.toFloat()
                    ), View.MeasureSpec.EXACTLY
                )
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val bgDrawable = view.background
            if (bgDrawable != null) bgDrawable.draw(canvas)
            view.draw(canvas)
            return bitmap
        }
    }

    private fun copyFiles(openAfter: Boolean) {
        // Copies the asset folders on the IO dispatcher only while the firstLaunch preference is
        // still true. It sets the preference false afterwards, so the copy runs once.
        GlobalScope.launch(Dispatchers.IO) {
            if (!prefs.getBoolean("firstLaunch", true)) {
                return@launch
            }

            copyAssetFolderToData(true, "WebView")
            copyAssetFolderToData(false, "app_webview")
            copyAssetFolderToData(false, "fonts")
            copyAssetFolderToData(false, "app_textures")
            prefs.edit().putBoolean("firstLaunch", false).commit()
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * Copies an asset folder into the cache or data directory, one level deep. Entries with
     * children become subfolders and their direct children are copied, and files are copied
     * directly. Deeper nesting is not followed. Each file is copied in 32 KiB chunks, and a
     * failure on one file is printed and skipped.
     */
    private fun copyAssetFolderToData(cache: Boolean, name: String) {
        try {
            val assetManager = this.assets
            val files = assetManager.list(name)
            val folder: File = if (cache) cacheDir else dataDir
            folder.mkdir()
            val f = File(folder, name)
            f.mkdir()
            for (file in files!!) {
                val directoryFiles = assetManager.list("$name/$file")
                if (directoryFiles!!.isNotEmpty()) {
                    val subFolder = File(f, file)
                    subFolder.mkdir()
                    subFolder.createNewFile()
                    for (file2 in directoryFiles) {
                        try {
                            val `is` = BufferedInputStream(this.assets.open("$name/$file/$file2"))
                            val of = File(f, "$file/$file2")
                            of.createNewFile()
                            val os = BufferedOutputStream(FileOutputStream(of))
                            val buf = ByteArray(32 * 1024)
                            var count: Int
                            while (`is`.read(buf).also { count = it } > 0) {
                                os.write(buf, 0, count)
                            }
                            os.flush()
                            os.close()
                            print("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    try {
                        val `is` = BufferedInputStream(this.assets.open("$name/$file"))
                        val of = File(f, file)
                        of.createNewFile()
                        val os = BufferedOutputStream(FileOutputStream(of))
                        val buf = ByteArray(32 * 1024)
                        var count: Int
                        while (`is`.read(buf).also { count = it } > 0) {
                            os.write(buf, 0, count)
                        }
                        os.flush()
                        os.close()
                        print("")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            print("")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onResp(resp: BaseResp?) {
        println()
    }

    override fun onReq(req: BaseReq?) {
        println()
    }

    /**
     * A WeChat callback intent sent to the running instance reaches the presenter here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        wechatPresenter?.consumeIntent(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClientFidoCredentialsSentToServerSuccess() {
    }

    override fun onClientFidoAssertSuccess() {
    }

    /**
     * The raw response goes to the page as WEBAUTHN_MAKECREDENTIAL_RESULT. The parsed credentials
     * are not used.
     */
    override fun onCredentials(credentials: RazerWebauthNCredentials, raw: String) {
        //pass in credentials for client to fill
        injectmakeCredentialsSuccess(raw)
    }

    override fun onCredentialsAssert(credentials: RazerWebauthNCredentials, rawRespnose: String) {
        //pass in credentials for client to fill
        injectAassertredentialsSuccess(rawRespnose)
    }

    /**
     * Every WebAuthn error is reported with code 404 and the exception message, or the exception's
     * text if there is no message. The page is then reloaded.
     */
    override fun onError(e: Exception) {
        //insert error injection
        injectWebauthFail(404, e.message ?: e.toString())
    }

    /**
     * The chrome client is detached so the WebView stops calling back into this activity. A single
     * unregister removes the receiver for both filters registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.setWebChromeClient(null)
        unregisterReceiver(networkReceiver)
    }

    fun startAssert() {
        // Runs on the IO dispatcher. Results come back through onCredentialsAssert,
        // onUserCancelled or onError, since this activity is passed as the listener.
        GlobalScope.launch(Dispatchers.IO) {
            WebAuthNService.webAuthn
                .startAssertCredentials(this@WebLogin, this@WebLogin)
        }
    }

    override fun onStop() {
        super.onStop()
        // Only when the activity is really finishing, WeChat presenter resources are released and
        // the chrome client detached, ahead of onDestroy.
        if (isFinishing) {
            wechatPresenter?.onDestroy()
            webView?.setWebChromeClient(null)
        }
    }

    fun startFingerprintRegistration() {
        // The server check runs on the IO dispatcher. If biometrics are already configured,
        // nothing is started and no result is sent to the page.
        GlobalScope.launch(Dispatchers.IO) {
            // register only when biometrics are not yet configured on the server
            if (!WebAuthNService.webAuthn.isBiometricConfiguredOnServer) {
                WebAuthNService.webAuthn
                    .startCreateCredentials(this@WebLogin, this@WebLogin)
            }
        }
    }

}
