/*
 * Runs third-party sign-in for an OOBEiSSIView and reports the outcome through that view's
 * callbacks. A provider token enters through handleSSI, which records the attempt and starts
 * loginWithThirdParyProvider. That launches an IO coroutine that exchanges the token with the
 * authentication model, turns the response into an Account through executeLogin and stores the
 * AUTHENTICATION_METHOD preference. Back on the main thread, either the account or the caught
 * exception goes to consumeSSIResult, which picks the view callback. A terms-of-service demand
 * keeps the session token so that onTOSAccepted can resume through
 * loginWithThirdParyProviderResume. Twitch sign-in runs inside a WebView whose client watches each
 * page load for the callback URL that carries the token.
 */
package com.tallavik.android.auth.certificate

import android.accounts.Account
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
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
import com.tallavik.android.auth.presenter.OOBECommonPresenter
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiSSIView
import com.tallavik.android.core.CopException
import com.tallavik.android.core.InvalidAccessTokenException
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.RequiresTOSException
import com.tallavik.android.core.SSIConflictException
import com.tallavik.android.core.TFAFailed
import com.tallavik.android.core.UnableToExtactEmail
import com.tallavik.android.core.cop.SSILoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.Locale

/**
 * Construction fails unless the view is a StatefulBaseActivity, and sSILoginView later casts the
 * same view to OOBEiSSIView, so the view must satisfy both types.
 */
@Suppress("unused")
abstract class CertSSIPresenter(context: Context?, view: OOBEiSSIView?)
    : OOBECommonPresenter(context, view) {

    /**
     * Set only when consumeSSIResult receives a RequiresTOSException, and read by onTOSAccepted,
     * so a resume before any TOS demand passes null.
     */
    var lastSSiSessionToken: String? = null
        private set
    /**
     * Overwritten by handleSSI on each attempt, together with the provider name below.
     */
    private var mLastSSIAccessToken: String? = null
    private var mLastSSIProvider: String? = null

    /**
     * These provider flags stay false until onCreate reads the configured ids; startTwitchLogin
     * throws while mHasTwitch is false.
     */
    @JvmField
    protected var mHasFacebook: Boolean = false
    @JvmField
    protected var mHasGoogle: Boolean = false
    var mHasQQ: Boolean = false
    var mHasTwitch: Boolean = false
    var mHasWechat: Boolean = false
    var firstRun = true

    init {
        if (view !is StatefulBaseActivity) throw CustomRuntimeException("View should be StatefulBaseActivity")
    }

    /**
     * Drops the authentication model's cached data before building the account, so nothing cached
     * before this login outlives it; only the response's access token is passed on, with null for
     * the other two arguments.
     */
    private suspend fun executeLogin(response: SSILoginResponse): Account {
        ModelCache.getInstance(mContext).authenticationModel.clearCachedData()
        return createSignedCertAccessToken(response.access_token, null, null)
    }

    /**
     * Clears both session and persistent WebView cookies, so the next provider page opens without
     * the earlier session; any failure is only logged. consumeSSIResult calls this on each
     * credential-failure branch.
     */
    open fun clearDefaults() {
        try {
            val cookieMan = CookieManager.getInstance()
            cookieMan.removeSessionCookie()
            cookieMan.removeAllCookie()

        } catch (ex: Exception) {
            Log.e("OOBECommonPresenter", Log.getStackTraceString(ex))
        }
    }

    /**
     * Returns null when the result was handled and returns it unchanged when unrecognised. For
     * example, an IllegalStateException reaches else and comes back non-null, so the calling
     * coroutine reports it through onSSIFailedGeneral. An Account or Boolean counts as success.
     */
    fun consumeSSIResult(result: Any?): Any? {
        when (result) {
            is CopException, is InvalidTokenException, is InvalidAccessTokenException,
            is GeneralSecurityException, is NotLoggedInException, is InterruptedException -> {
                // A null message compares as not equal to true, so it takes the general-failure
                // branch.
                if (result.message?.contains("unverified account") == true) {
                    clearDefaults()
                    sSILoginView.onSSIFailedUnverifiedProvider()
                } else {
                    clearDefaults()
                    sSILoginView.onSSIFailedGeneral(result.message)
                }
                return null
            }
            is UnableToExtactEmail -> {
                sSILoginView.onSSIFailedEmailNotPresent()
                return null
            }
            is RequiresTOSException -> {
                // The token must be stored before either branch, because the automatic TOS flow
                // and the later onTOSAccepted both depend on it; the !! throws if tosCommonView is
                // null.
                lastSSiSessionToken = result.tosOauth2session_token
                if (tosCommonView!!.handleTosAutomatically()) {
                    startTOSFlow(mContext as Activity)
                } else {
                    tosCommonView!!.onShowTos(lastSSiSessionToken)
                }
                return null
            }
            is TFAFailed -> {
                tosCommonView!!.onTFALImitReached()
                return null
            }
            is Requires2FaException -> {
                tosCommonView!!.onTFARequired(result)
                return null
            }
            is IOException -> {
                tosCommonView!!.onNoNetwork()
                return null
            }
            is SSIConflictException -> {
                sSILoginView.onSSIConflict(result.link_key, result.email, result.razer_id, result.avatar)
                return null
            }
            is ConflictWithAccountManagerStorageException -> {
                // authenticatorPackageLabel fills the %1$s placeholder.
                sSILoginView.onSSIFailedGeneral(String.format("Unable to access Acme account - " + "incompatible with %1\$s", authenticatorPackageLabel))
                return null
            }
            is Account, is Boolean -> {
                sSILoginView.onSSISuccess()
                return null
            }
            else -> return result
        }
    }

    /**
     * Throws ClassCastException at first use if mView is not an OOBEiSSIView.
     */
    val sSILoginView: OOBEiSSIView get() = mView as OOBEiSSIView

    fun handleFacebook(accessToken: String?) {
        // The view gets the token first; only when it returns false does the presenter run its own
        // backend login.
        if (!sSILoginView.onSSITokenAquired("facebook", accessToken, null, null))
            handleSSI("facebook", accessToken)
    }

    fun handleSSI(provider: String, accessToken: String?) {
        lastSigninExecute = System.currentTimeMillis()
        mLastSSIAccessToken = accessToken
        mLastSSIProvider = provider
        loginWithThirdParyProvider(accessToken, provider, null)
    }

    fun handleTwitch(accessToken: String?) {
        handleSSI("twitch", accessToken)
    }

    /**
     * The device's ANDROID_ID and the app client id go with every request. The job runs in
     * GlobalScope and is kept in lastTask, so it is not bound to the activity lifecycle, which is
     * why each main-thread step checks isFinishing.
     */
    fun loginWithThirdParyProvider(accessToken: String?, provider: String?, additionalParameters: HashMap<String, String>? = null) {
        val android_id = Settings.Secure.getString(mContext.contentResolver,
                Settings.Secure.ANDROID_ID)
        val app_client_id = SynapseAuthenticationConfig.APP_CLIENT_ID

        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { sSILoginView?.onSSIStart() }
            try {
                val response = ModelCache.getInstance(mContext).authenticationModel
                        .loginWithThirdParty(accessToken, provider, app_client_id, android_id, additionalParameters)
                val account = executeLogin(response)

                // commit writes synchronously, which is acceptable here because this code runs on
                // the IO dispatcher; this path always records SIGNIN.
                ConfigurationHelper.getInstance(mContext).preferences.edit().putString("AUTHENTICATION_METHOD", AUTHENTICATION_METHOD.SIGNIN.toString()).commit()

                withContext(Dispatchers.Main) {
                    // When the activity is finishing the result is dropped and no view callback
                    // runs.
                    if (mContext is Activity && mContext.isFinishing) {
                        return@withContext
                    }
                    consumeSSIResult(account)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (mContext is Activity && mContext.isFinishing) {
                        return@withContext
                    }
                    // A non-null return means consumeSSIResult found no matching case for the
                    // exception.
                    if (consumeSSIResult(e) != null) {
                        sSILoginView.onSSIFailedGeneral(e.message)
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as loginWithThirdParyProvider, but continues a paused session with the
     * read and consent tokens instead of a provider token.
     */
    fun loginWithThirdParyProviderResume(sessionToken: String?, readToken: String?, consentToken: String?) {
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { sSILoginView?.onSSIStart() }
            try {
                val response = ModelCache.getInstance(mContext).authenticationModel
                        .loginWithThirdPartyResume(sessionToken, readToken, consentToken)

                val account = executeLogin(response)

                try {
                    val userinfo = CertAuthenticationModel.getInstance().getUserDataFromAccount(account)
                    // Example: an account registered 100 seconds ago gives 100000 < 180000, so
                    // SIGNUP is stored; at 200 seconds SIGNIN is stored. If NotLoggedInException
                    // is thrown the preference is left untouched and the login still completes.
                    val registered = userinfo.registeredDated
                    val currentTime = System.currentTimeMillis()
                    // accounts registered within the last three minutes count as a sign-up
                    ConfigurationHelper.getInstance(mContext).preferences.edit().putString("AUTHENTICATION_METHOD", if (currentTime - registered < 180 * 1000) AUTHENTICATION_METHOD.SIGNUP.toString() else AUTHENTICATION_METHOD.SIGNIN.toString()).commit()
                } catch (e: NotLoggedInException) {
                    e.printStackTrace()
                }

                withContext(Dispatchers.Main) {
                    if (mContext is Activity && mContext.isFinishing) {
                        return@withContext
                    }
                    consumeSSIResult(account)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (mContext is Activity && mContext.isFinishing) {
                        return@withContext
                    }
                    if (consumeSSIResult(e) != null) {
                        sSILoginView.onSSIFailedGeneral(e.message)
                    }
                }
            }
        }
    }

    private fun isSameEndpoint(uri: Uri, expected: Uri): Boolean {
        return uri.scheme.equals(expected.scheme, ignoreCase = true)
                && uri.host.equals(expected.host, ignoreCase = true)
                && uri.port == expected.port
                && uri.path == expected.path
    }

    override fun onCreate() {
        super.onCreate()

        // Each flag is true only when its configuration string is non-empty; this must run before
        // startTwitchLogin.
        mHasQQ = !TextUtils.isEmpty(ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_QQ_ID"))
        mHasTwitch = !TextUtils.isEmpty(ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_TWITCH_ID"))
        mHasFacebook = !TextUtils.isEmpty(ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_FACEBOOK_ID"))
        mHasGoogle = !TextUtils.isEmpty(ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_GOOGLE_ID"))
        mHasWechat = !TextUtils.isEmpty(ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_WECHAT_ID"))
    }

    public override fun onTOSAccepted() {
        // The session token kept from the TOS demand is combined with mReadToken and mConsentToken
        // from the superclass.
        loginWithThirdParyProviderResume(lastSSiSessionToken, mReadToken, mConsentToken)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun startTwitchLogin(webView: WebView): Boolean {

        if (!mHasTwitch) {
            throw CustomRuntimeException("You have not passed Twitch id to to Mobile kit. call IntentFactory.setAppInfo(...)")
        }

        sSILoginView.onTwitchStart()

        webView.settings.javaScriptEnabled = true

        val deviceModel = Build.MANUFACTURER


        // Resets the page first; the page-start handler skips about:blank, so this load triggers
        // nothing.
        webView.loadUrl("about:blank")

        // Overview zoom settings apply only when the manufacturer string contains the fixed word.
        if (deviceModel != null && deviceModel.lowercase(Locale.getDefault()).contains("razer")) {
            webView.setInitialScale(1)
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
        }
        webView.settings.javaScriptCanOpenWindowsAutomatically = true;
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.clearHistory()

        val callback = ConfigurationHelper
                .getInstance(mContext)
                .getString("KEY_STRING_SSI_CALLBACK") + "?provider=twitch"
        val callbackUri = Uri.parse(callback)

        // Only Chinese adds the country: language "zh" with country "CN" gives "zh-cn", while "en"
        // stays "en".
        var sslangcode = Locale.getDefault().language
        if (sslangcode != null && sslangcode.lowercase(Locale.getDefault()).equals("zh")) {
            sslangcode += "-" + Locale.getDefault().country.lowercase(Locale.getDefault())
        }

        val redirectUrl = ("https://api.twitch.tv/kraken/oauth2/authorize?" + "response_type=token&" + "client_id=" + ConfigurationHelper
                .getInstance(mContext)
                .getString("KEY_STRING_TWITCH_ID") + "&" + "redirect_uri=" + callback + "&"
                + "scope=user_read&" + "lang=" + sslangcode)

        Log.d("ssi", " twitch url:$redirectUrl")

        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, paramUrl: String, favicon: Bitmap?) {
                super.onPageStarted(view, paramUrl, favicon)
                Log.d("ssi", "twitch pageStart:" + paramUrl.substringBefore('?').substringBefore('#'))

                try {
                    if (!paramUrl.lowercase(Locale.getDefault()).contains("about:blank")) {

                        // The token arrives in the fragment, which getQueryParameter cannot read.
                        // Turning '#' into '&' makes "cb?provider=twitch#access_token=abc" into
                        // "cb?provider=twitch&access_token=abc", which Uri parses as query
                        // parameters.
                        val url = paramUrl.replace("#", "&")
                        val oauthCb = Uri.parse(url)

                        // A match needs the same endpoint and both markers; the WebView is then
                        // hidden, the token goes to the backend and the page is reset.
                        if (isSameEndpoint(oauthCb, callbackUri) && url.contains("thirdparty_callback") && url.contains("access_token")) {
                            webView.visibility = View.GONE

                            val token = oauthCb.getQueryParameter("access_token")

                            handleTwitch(token)

                            webView.loadUrl("about:blank")

                        } else {
                            // A page with an error parameter closes the WebView and reports the
                            // failure; other pages are left to load.
                            val error = oauthCb.getQueryParameter("error")
                            if (error != null) {
                                webView.loadUrl("about:blank")
                                webView.visibility = View.GONE
                                if (sSILoginView != null) {
                                    sSILoginView.onSSIFailedToGetTwitchAccount()
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                }

            }

            // Returning true cancels the load. Callback URLs on a host containing the fixed word
            // either report an error, or are cancelled unless they carry access_token, so that
            // only token-bearing callbacks reach onPageStarted. A URL without a host makes the !!
            // throw into the catch, and the method then returns false.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    super.shouldOverrideUrlLoading(view, url)
                    val oauthCb = Uri.parse(url)
                    val oauthCbHost = oauthCb.host
                    Log.d("ssi", "shouldOverrideUrlLoading:" + url.substringBefore('?').substringBefore('#'))
                    if (oauthCbHost!!.contains("razer") && url.contains("thirdparty_callback")) {
                        val error = oauthCb.getQueryParameter("error")
                        if (error != null) {
                            webView.loadUrl("about:blank")
                            webView.visibility = View.GONE
                            if (sSILoginView != null) {
                                sSILoginView.onSSIFailedToGetTwitchAccount()
                            }
                            return false
                        }
                        return !url.contains("access_token")

                    } else if (url.contains("password_resets") || url.contains("page=terms_of_service") || url.contains("terms-of-service") || url.contains("page=privacy_policy") || url.contains("privacy-policy")) {
                        // Password-reset, terms and privacy links open in an external viewer, and
                        // the WebView is hidden.
                        try {
                            val myIntent = Intent(Intent.ACTION_VIEW)
                            myIntent.data = Uri.parse(url)
                            mContext.startActivity(myIntent)
                        } catch (e: Exception) {
                            Log.e("OOBECommonPresenter", Log.getStackTraceString(e))
                        }
                        webView.visibility = View.GONE
                        return true
                    }
                } catch (ex: Exception) {

                }

                return false
            }
        }

        // Loaded last, after the client is installed, so the first navigation is already observed.
        webView.loadUrl(redirectUrl)

        return true
    }
}
