/*
 * Turns a Google, Facebook or Twitch access token into a saved user credential and reports each
 * outcome to the sign-in view. Each provider entry point gets a token; Twitch does this through an
 * in-app WebView sign-in page. handleSSI then records the provider and token and calls
 * loginWithThirdParyProvider. That method runs the network call on an IO coroutine and hands the
 * result, on the main thread, to consumeSSIResult, which maps each outcome type to a callback on
 * the SSI view or the shared TOS view. A terms-of-service demand stores a session token that
 * onTOSAccepted later passes to the resume call.
 */
package com.tallavik.android.auth.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tallavik.android.auth.activity.base.StatefulBaseActivity
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException
import com.tallavik.android.auth.model.ConflictWithAccountManagerStorageException
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.model.SynapseAuthenticationConfig
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiSSIView
import com.tallavik.android.core.CopException
import com.tallavik.android.core.InvalidAccessTokenException
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.RequiresTOSException
import com.tallavik.android.core.SSIConflictException

import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Covers deprecated platform calls used below, such as the CookieManager session and cookie
 * removal.
 */
@Suppress("DEPRECATION")
abstract class OOBESSIPresenter : OOBECommonPresenter {
    /** @suppress
     */
    private val RC_SIGN_IN = 33

    /** @suppress
     */
    var googleRetries = 0
    /**
     * Availability flags per provider; startGoogleLogin and startTwitchLogin throw when their flag
     * is false.
     */
    private var mHasFacebook = false
    private var mHasGoogle = false
    private var mHasQQ = false
    private var mHasTwitch = false
    /**
     * Inserted as the client_id value of the Twitch authorize URL built in startTwitchLogin.
     */
    var twitchId: String? = null
    /**
     * Written only by handleSSI, just before each third-party login call.
     */
    private var mLastSSIProvider: String? = null
    private var mLastSSIAccessToken: String? = null
    /** @suppress
     */
    private var mTosSessionToken: String? = null
    /** @suppress
     */
    private var mTosScope: String? = null
    private val firstRun = true

    constructor(context: Context, view: OOBEiSSIView?) : super(context, view) {
        // Later code relies on an activity here: consumeSSIResult casts mContext to Activity for
        // the automatic TOS flow.
        if (view !is StatefulBaseActivity) throw CustomRuntimeException("View should be StatefulBaseActivity")
    }

    /** @suppress
     */
    abstract override fun onCreate()

    /** @suppress
     */
    override fun onStart() {
        super.onStart()
    }

    /** @suppress
     */
    abstract override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)

    /** @suppress
     */
    abstract fun startFacebookLogin(): Boolean
    /** @suppress
     */
    fun startGoogleLogin(): Boolean {
        if (!mHasGoogle) {
            throw CustomRuntimeException("You have not passed Google id to to Mobile kit. call IntentFactory.setAppInfo(...)")
        }
        // The view is told the flow has begun before the subclass's loginGoogle obtains the token.
        getSSILoginView().onGoogleStart()
        loginGoogle()
        return true
    }

    /** @suppress
     */
    fun startTwitchLogin(webView: WebView): Boolean {
        if (!mHasTwitch) {
            throw CustomRuntimeException("You have not passed Twitch id to to Mobile kit. call IntentFactory.setAppInfo(...)")
        }
        getSSILoginView().onTwitchStart()
        // The provider's sign-in page runs inside this WebView, so scripts and script-opened
        // windows are allowed and caching is off so each attempt loads from the network.
        webView.settings.javaScriptEnabled = true
        var manufacturer: String? = Build.MANUFACTURER
        // A blank page plus the history clear below drop any page left from an earlier attempt.
        webView.loadUrl("about:blank")
        manufacturer = manufacturer?.lowercase(Locale.getDefault())
        // On devices whose lowercased manufacturer name contains the checked string, the page
        // starts fully zoomed out and fits the viewport width.
        if (manufacturer?.contains("razer") == true) {
            webView.setInitialScale(1)
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
        }
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.clearHistory()
        // The redirect target is the configured callback tagged with provider=twitch; both WebView
        // hooks below watch for it.
        val callback = ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_SSI_CALLBACK") + "?provider=twitch"
        Locale.getDefault().isO3Language
        var languageCode = Locale.getDefault().language
        // Only Chinese gets a country suffix: language "zh" with country "CN" becomes "zh-cn",
        // while "fr" is sent as is.
        if (languageCode?.lowercase(Locale.getDefault()) == "zh") {
            val country = Locale.getDefault().country
            languageCode += "-" + country.lowercase(Locale.getDefault())
        }
        // response_type=token asks for the token to come back directly in the redirect URL, with
        // no code exchange.
        val url = ("https://api.twitch.tv/kraken/oauth2/authorize?response_type=token&client_id=" + twitchId + "&redirect_uri=" + callback + "&scope=user_read&lang=" + languageCode)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The token arrives after '#', which Uri does not treat as query; swapping it for
                // '&' turns "thirdparty_callback?provider=twitch#access_token=abc" into a query
                // where getQueryParameter("access_token") returns "abc".
                val formattedUrl = url.replace("#", "&")
                val uri = Uri.parse(formattedUrl)
                // Reaching the callback with a token hides the WebView and starts the login. Any
                // page with an error parameter reports failure. All other pages are left alone.
                if (formattedUrl.contains("thirdparty_callback") && formattedUrl.contains("access_token")) {
                    webView.visibility = View.GONE
                    val token = uri.getQueryParameter("access_token")
                    handleTwitch(token)
                    webView.loadUrl("about:blank")
                } else if (uri.getQueryParameter("error") != null) {
                    webView.loadUrl("about:blank")
                    webView.visibility = View.GONE
                    val ssiView = getSSILoginView()
                    ssiView?.onSSIFailedToGetTwitchAccount()
                }
            }

            // Returning true stops the WebView loading the URL. A callback URL carrying a token
            // returns false so it loads and onPageStarted reads the token. A callback without a
            // token or error is blocked.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                super.shouldOverrideUrlLoading(view, url)
                val uri = Uri.parse(url)
                val host = uri.host
                if (host?.contains("razer") == true && url.contains("thirdparty_callback")) {
                    if (uri.getQueryParameter("error") != null) {
                        webView.loadUrl("about:blank")
                        webView.visibility = View.GONE
                        val ssiView = getSSILoginView()
                        ssiView?.onSSIFailedToGetTwitchAccount()
                        return false
                    }
                    return !url.contains("access_token")
                } else if (url.contains("password_resets") || url.contains("page=terms_of_service") || url.contains("terms-of-service") || url.contains("page=privacy_policy") || url.contains("privacy-policy")) {
                    try {
                        val launchBrowser = Intent(Intent.ACTION_VIEW)
                        launchBrowser.data = Uri.parse(url)
                        mContext.startActivity(launchBrowser)
                    } catch (e: Exception) {
                        Log.e("OOBESSIPresenter", Log.getStackTraceString(e))
                    }
                    webView.visibility = View.GONE
                    return true
                }
                return false
            }
        }
        webView.loadUrl(url)
        return true
    }

    abstract fun loginGoogle()
    /** @suppress
     */
    private fun handleSSI(iSSIProvider: String?, iSSIToken: String?) {
        // Stamps this attempt's start time into the inherited lastSigninExecute before the login
        // call.
        lastSigninExecute = System.currentTimeMillis()
        mLastSSIAccessToken = iSSIToken
        mLastSSIProvider = iSSIProvider
        loginWithThirdParyProvider(mLastSSIAccessToken, mLastSSIProvider)
    }

    /** @suppress
     */
    fun loginWithThirdParyProvider(accessToken: String?, provider: String?) {
        // The device's ANDROID_ID is sent as the machine id, along with the app's fixed client id.
        val machineId =
            Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
        val clientId = SynapseAuthenticationConfig.APP_CLIENT_ID
        // The job is kept in lastTask. GlobalScope is not tied to the activity, so the UI step
        // below first checks canActivityAcceptUIChanges.
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getSSILoginView()?.onSSIStart()
            }

            var result: Any? = null

            // result is either whatever getAndSaveUserCredential returns or the caught exception;
            // consumeSSIResult treats any Boolean as success.
            result = try {
                val response = ModelCache.getInstance(mContext).authenticationModel
                    .loginWithThirdParty(accessToken, provider, clientId, machineId, null)
                // Reached only when the login call did not throw; the model's cached data is
                // cleared before the credential is saved.
                ModelCache.getInstance(mContext).authenticationModel.clearCachedData()
                val authData = response.authData
                getAndSaveUserCredential(authData, null)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                e
            }

            withContext(Dispatchers.Main) {
                if (canActivityAcceptUIChanges()) {
                    val leftover = consumeSSIResult(result)
                    // consumeSSIResult returns only values it did not handle. Exceptions among
                    // them become a general failure, and other leftovers are dropped.
                    if (leftover is Exception) {
                        getSSILoginView().onSSIFailedGeneral(leftover.message)
                    }
                }
            }
        }
    }

    /** @suppress
     */
    fun loginWithThirdParyProviderResume(session_token: String?,
        read_token: String?,
        consent_token: String?) {

        // Same flow as loginWithThirdParyProvider, but it continues a login paused for terms of
        // service, using the stored session token and the inherited read and consent tokens.
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getSSILoginView()?.onSSIStart()
            }

            var result: Any? = null

            result = try {
                val response = ModelCache.getInstance(mContext).authenticationModel
                    .loginWithThirdPartyResume(session_token, read_token, consent_token)
                ModelCache.getInstance(mContext).authenticationModel.clearCachedData()
                val authData = response.authData
                getAndSaveUserCredential(authData, null)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                e
            }

            withContext(Dispatchers.Main) {
                if (canActivityAcceptUIChanges()) {
                    val leftover = consumeSSIResult(result)
                    if (leftover is Exception) {
                        getSSILoginView().onSSIFailedGeneral(leftover.message)
                    }
                }
            }
        }
    }

    /** @suppress
     */
    private fun handleGoogle(accessToken: String?) {
        handleSSI("google", accessToken)
    }

    /** @suppress
     */
    private fun handleFacebook(accessToken: String?) {
        handleSSI("facebook", accessToken)
    }

    protected fun handleTwitch(accessToken: String?) {
        handleSSI("twitch", accessToken)
    }

    /** @suppress
     */
    fun consumeSSIResult(iResult: Any?): Any? {
        // Checks run in order and the first matching type wins. For this group the defaults are
        // cleared; a message containing "unverified account" gives the unverified-provider
        // callback, and anything else, including a null message treated as empty, gives a general
        // failure.
        if (iResult is CopException || iResult is InvalidTokenException || iResult is InvalidAccessTokenException || iResult is GeneralSecurityException || iResult is NotLoggedInException || iResult is InterruptedException) {
            val throwable = iResult
            val msg = throwable.message ?: ""
            if (msg.contains("unverified account")) {
                clearDefaults()
                getSSILoginView().onSSIFailedUnverifiedProvider()
            } else {
                clearDefaults()
                getSSILoginView().onSSIFailedGeneral(throwable.message)
            }
            return null
        } else if (iResult is RequiresTOSException) {
            // The session token and scope are kept for the resume. The TOS view either lets the
            // flow start automatically or shows the terms itself with the token.
            mTosSessionToken = iResult.tosOauth2session_token
            mTosScope = iResult.tosScope
            if (tosCommonView!!.handleTosAutomatically()) {
                startTOSFlow(mContext as Activity)
            } else {
                tosCommonView!!.onShowTos(mTosSessionToken)
            }
            return null
        } else if (iResult is Requires2FaException) {
            tosCommonView!!.onTFARequired(iResult)
            return null
        } else if (iResult is IOException) {
            tosCommonView!!.onNoNetwork()
            return null
        } else if (iResult is SSIConflictException) {
            getSSILoginView().onSSIConflict(iResult.link_key,
                iResult.email,
                iResult.razer_id,
                iResult.avatar)
            return null
        } else if (iResult is ConflictWithAccountManagerStorageException) {
            // authenticatorPackageLabel fills the %1$s slot of the message.
            getSSILoginView().onSSIFailedGeneral(String.format(
                "Unable to access Razer account - incompatible with %1\$s",
                authenticatorPackageLabel))
            return null
        } else if (iResult is Boolean) {
            getSSILoginView().onSSISuccess()
            return null
        }
        // Values of any other type, including unhandled exceptions, go back to the caller.
        return iResult
    }

    /** @suppress
     */
    private fun clearCookies() {
        // Removes session cookies and then all cookies; any exception is logged and swallowed.
        try {
            val manager = CookieManager.getInstance()

            manager.removeSessionCookie()
            manager.removeAllCookie()
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            Log.e("exception", "ExceptionCaught:" + e.message)
        }
    }

    /** @suppress
     */
    abstract fun extractGoogleToken()
    /** @suppress
     */
    abstract fun clearDefaults()
    /** @suppress
     */
    public override fun onTOSAccepted() {
        // Continues the paused login with the session token stored from the RequiresTOSException
        // and the inherited read and consent tokens.
        loginWithThirdParyProviderResume(mTosSessionToken, mReadToken, mConsentToken)
    }

    /** @suppress
     */
    protected fun getSSILoginView(): OOBEiSSIView = mView as OOBEiSSIView

    companion object {
        private const val TAG = "OOBESSIPresenter"
    }
}
