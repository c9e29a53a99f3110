/*
 * Wraps the account kit (AuthCore, UiCore and CertAuthenticationModel) and publishes the user's
 * login state as a StateFlow. onApplicationCreated must run first: it initialises the kit once and
 * registers activity callbacks, and each resumed activity triggers a delayed status refresh.
 * getStatus maps the kit's state to LoggedIn, Guest or LoggedOut and fails until initialisation
 * has succeeded. The suspend operations run kit calls on the IO dispatcher and return Result,
 * turning every exception into Result.Error.
 */
package com.daltanor.bianca.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.convertToBase64
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.delayUntil
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.getContentRootView
import com.daltanor.bianca.common.extension.isLandScapeMode
import com.daltanor.bianca.common.extension.logAndRecordException
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.hideStatusBar
import com.daltanor.bianca.common.ui.hideSystemUI
import com.daltanor.bianca.common.ui.webview.hasWebViewInstalled
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.inter.GeneratedSecret
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdAccountData
import com.daltanor.bianca.manager.inter.RazerIdException
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.manager.inter.RazerIdUserName
import com.daltanor.bianca.manager.inter.RazerIdVerifiableString
import com.daltanor.bianca.manager.inter.isRazerIdEnvConflictingWithOtherRazerApps
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity
import com.daltanor.bianca.util.getApplicationSignature
import com.daltanor.bianca.util.fromJson
import com.daltanor.bianca.util.getDefaultJson
import com.daltanor.bianca.util.hexToByteArray
import com.daltanor.bianca.util.isAppSignedByProdCert
import com.tallavik.android.auth.AuthCore
import com.tallavik.android.auth.base.BaseAuthConfig
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.core.LoginData
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.UserDataV7
import com.tallavik.android.ui.UiCore
import com.tallavik.android.ui.activity.SplashActivity
import com.tallavik.android.ui.activity.WebLogin
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.base.UiConfig
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Request code paired with the guest profile intent in createAccountProfileIntent.
 */
const val REQUEST_PROFILE = 33
/**
 * Request code returned for a logged-in user only when an avatar change is asked for.
 */
const val REQUEST_CHANGE_AVATAR_PIC = 17233

const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
const val WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET"

/**
 * Reads the kit's test-server flag; any failure while reading it counts as false.
 */
fun isRazerIdInStaging(): Boolean = runCatching {
    val prefs = ConfigurationHelper.getInstance(BiancaApplication.appContext).preferences
    prefs.getBoolean("KEY_BOOLEAN_USE_TEST_SERVER", false)
}.getOrNull() ?: false

/**
 * This implementation aims to:
 *
 * - Allows both Guests and Logged-In users
 *
 * - Provides [IRazerIdManager.statusFlow] for all UI screens and components to observe when the status changes
 *
 * For developers to use the class:
 * 1. Always use [IRazerIdManager.statusFlow] to monitor [StateFlow] for login status updates
 * 2. For optional parameters in `createUiConfig`, provide values only if specifically required; otherwise, use default values
 *
 */
class RazerIdManager(
    val appContext: Context,
    @GlobalCoroutineScope
    private val globalScope: CoroutineScope,
    private val localConfig: ILocalConfigManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val genericApi: GenericApi,
) : IRazerIdManager {

    /**
     * Set only after initMobileKit finishes without throwing; getStatus rejects every call until
     * then.
     */
    private var isMkitInited: Boolean = false

    /**
     * The pending refresh; each new refresh cancels it so only the latest check emits.
     */
    private var updateStatusJob: Job? = null

    /**
     * Starts as null, meaning the state has not been checked yet.
     */
    internal val mutableStatusFlow = MutableStateFlow<RazerIdStatus?>(null)

    override val statusFlow: StateFlow<RazerIdStatus?> = mutableStatusFlow.asStateFlow()

    /**
     * Builds the kit's UI settings; callbackActivityIntent becomes the landing page opened after
     * the auth flow.
     */
    private fun createUiConfig(
        context: Context,
        callbackActivityIntent: Intent,
        @StringRes appName: Int = R.string.app_name,
        @DrawableRes appLogo: Int = R.mipmap.ic_launcher_bianca,
        isDarkTheme: Boolean = true,
        isWebLogin: Boolean = hasWebViewInstalled(),
        isMultipleAccountEnabled: Boolean = false,
        isGuestEnabled: Boolean = true,
        isGoInDirectlyWhenGuest: Boolean = false,
        isBclearTaskAfterLogin: Boolean = false,
    ): UiConfig {
        val uiConfig = UiConfig.Builder(context)
            .setSplashInfo(
                R.drawable.razer_logo4,
                0L,
            )
            .setAppInfo(appName, appLogo)
            .setDarkTheme(isDarkTheme)
            .setWebViewLogin(isWebLogin)
            .setEnableMultipleAccount(isMultipleAccountEnabled)
            .setEnableGuest(isGuestEnabled)
            .setGoInDirectlyWhenGuest(isGoInDirectlyWhenGuest)
            .setBclearTaskAfterLogin(isBclearTaskAfterLogin)
            .setLandingPage(callbackActivityIntent)
            .build()
        return uiConfig
    }

    private fun getMKitRazerUserUUID(): String? {
        return runCatching { CertAuthenticationModel.getInstance().loggedInUUid }.getOrNull()
    }

    /**
     * Collects phone logins at indexes 0 until the reported count, skipping any index that returns
     * null.
     */
    private fun UserDataV7.getPhoneLogins(): List<LoginData> {
        val validPhoneLogins = mutableListOf<LoginData>()

        val totalPhones = GetPhoneLoginCount()
        for (i in 0 until totalPhones) {
            GetPhoneLogin(i)?.also(validPhoneLogins::add)
        }

        return validPhoneLogins
    }

    /**
     * Returns null when no user is logged in
     */
    private fun getUserData(): UserDataV7? {
        // Only NotLoggedInException becomes null; other errors reach the caller.
        return try {
            CertAuthenticationModel.getInstance().cachedLoggedInUserData
        } catch (e: NotLoggedInException) {
            null
        }
    }

    private fun initMobileKit(context: Context) {
        // Staging is decided by the same rules as the local config, so a custom setting or the
        // Kinesis flag also switch the kit.
        val isStagingServer = localConfig.findRuntimeRazerIdEnv().razerIdEnv == RazerIdEnv.STAGING
        val facebookAppId: String = context.getString(R.string.facebook_app_id)
        val googleServerId = "YOUR_GOOGLE_CLIENT_ID"
        val appPackageName: String = context.packageName

        val signatures = context.getApplicationSignature(appPackageName)

        Timber.v(
            "initMobileKit: " +
                "isStagingServer=$isStagingServer " +
                "googleId=$googleServerId " +
                "signatures=$signatures",
        )
        // Logs each signature converted from hex to Base64, the form used as a key hash.
        Timber.v(
            "initMobileKit: facebook key-hashes=${
                signatures.map { signature -> signature.hexToByteArray().convertToBase64() }
            }",
        )

        hasWebViewInstalled()

        // The Google and Twitch ids are set only when not blank, while the Facebook id is passed
        // as null when blank.
        val config = BaseAuthConfig.Builder().apply {
            setIsStaging(isStagingServer)

            // Social login ids are only set when they are not blank
            setFacebookid(facebookAppId.takeIf(String::isNotBlank))

            googleServerId.takeIf(String::isNotBlank)?.let { setGoogleid(it) }

            "YOUR_TWITCH_CLIENT_ID".takeIf(String::isNotBlank)?.let { setTwitchid(it) }

            setWechatId("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        }.build()

        AuthCore.init(context, config)

        // The toast is delayed by two seconds on the global scope so it does not block
        // initialisation.
        if (isStagingServer) {
            globalScope.launch {
                delay(2000L)
                debugToast("MKIT (Razer ID) in staging server")
            }
        }

        // UI Core (GuestItemActivity, LoggedInItemActivity) display items in Drawer's left bottom corner
        UiCore.init(
            context,
            RazerIdGuestItemsActivity::class.java,
            RazerIdLoggedInItemsActivity::class.java,
        )

        // Installs a default config returning to LandingActivity; createAuthIntent later replaces
        // it with its own callback.
        UiCore.setConfig(
            context,
            createUiConfig(context, callbackActivityIntent = LandingActivity.createIntent(context)),
        )
    }

    private fun isMKitGuestUser(): Boolean = CertAuthenticationModel.getInstance().isCertLoggedInAnon

    private fun isMKitLoggedInUser(): Boolean = CertAuthenticationModel.getInstance().isLoggedIn

    /**
     * Every error is logged as a warning; an environment conflict only shows a debug toast, an
     * IOException is not recorded, and anything else is recorded.
     */
    private fun logRazerIdError(throwable: Throwable) {
        Timber.w(throwable)

        // The toast text depends first on whether the kit uses its test server, then on whether
        // this app has the production signature.
        if (throwable.isRazerIdEnvConflictingWithOtherRazerApps()) {
            when {
                isRazerIdInStaging() ->
                    "Razer-ID conflict: Nexus in STAGING, but apps in PROD or using diff DEBUG sign-key"

                appContext.isAppSignedByProdCert() ->
                    "Razer-ID conflict: Nexus in PROD. The other app is NOT using PROD sign-key"

                else ->
                    "Razer-ID conflict: Nexus in PROD, but NOT using PROD sign-key"
            }.let { debugToast(it) }
        } else if (throwable !is IOException) {
            logAndRecordException(throwable)
        }
    }

    /**
     * A missing UUID throws, which getStatus turns into Result.Error; the phone number is the
     * first valid phone login or null.
     */
    private fun UserDataV7.toAccountData(): RazerIdAccountData = RazerIdAccountData(
        razerUuid = requireNotNull(getUUID()) { "UserDataV7 has no uuid" },
        userRegisteredDate = registeredDated,
        name = RazerIdUserName(firstName = GetFirstName(), lastName = GetLastName()),
        displayRazerId = GetRazerId(),
        avatarUrl = GetAvatarUrl(),
        firstPhoneNum = getPhoneLogins().firstOrNull()?.let {
            RazerIdVerifiableString(string = it.Login, isVerified = it.Verified)
        },
        primaryEmail = with(GetPrimaryEmail()) {
            RazerIdVerifiableString(string = Login, isVerified = Verified)
        },
    )

    /**
     * [delayMs] delays the status check before it runs
     */
    private fun updateStatusFlow(delayMs: Long = 0) {
        // Cancelling first means rapid calls collapse into one check, e.g. three resumes 100 ms
        // apart emit once, 500 ms after the last.
        updateStatusJob?.cancel()
        updateStatusJob  = globalScope.launch {
            if (delayMs > 0) {
                delay(delayMs)
            }

            val result = getStatus()
            // On failure nothing is emitted, so observers keep the last known state.
            if (result is Result.Success) {
                mutableStatusFlow.emit(result.data)
            } else {
                result.errorOrNull()?.let { logAndRecordException(it) }
            }
        }
    }

    override suspend fun authenticateUrl(url: String): Result<String> = try {
        Result.Success(
            withContext(ioDispatcher) {
                CertAuthenticationModel
                    .getInstance()
                    .generateRazerIdTokenInjection(url)
            },
        )
    } catch (e: Exception) {
        Result.Error(e)
    }

    override suspend fun continueAsGuest(): Result<RazerIdStatus.Guest> {
        val result: Result<RazerIdStatus.Guest> = try {
            Result.Success(
                withContext(ioDispatcher) {
                    // An existing guest is returned at once; a logged-in user is an error thrown
                    // as an exception and returned as Result.Error.
                    when (val status = getStatus().getOrNull()) {
                        is RazerIdStatus.Guest -> return@withContext status
                        is RazerIdStatus.LoggedIn -> error("User already logged in")
                        else -> {
                            val hashMap = hashMapOf<String, String>()
                            // Asks the kit for a JWT, which is expected to create the anonymous
                            // sign-in; the status is then read again.
                            CertAuthenticationModel.getInstance().getLoggedInJWTToken(true, hashMap)

                            // If that status is still not Guest, the call fails.
                            getStatus().getOrNull() as? RazerIdStatus.Guest ?: error("Unable to sign-in as guest")
                        }
                    }
                },
            )
        } catch (e: Exception) {
            Result.Error(e)
        }
        // Errors go through logRazerIdError, so conflicts show a toast and network errors are not
        // recorded.
        return result.doOnError(::logRazerIdError)
    }

    /**
     * Uses the last emitted state without a fresh check; null or LoggedOut gives null.
     */
    override fun createAccountProfileIntent(context: Context, requestChangeAvatar: Boolean): Pair<Intent, Int?>? =
        when (mutableStatusFlow.value) {
            is RazerIdStatus.LoggedIn -> {
                val intent = IntentFactory.CreateAccountIntent(context)
                val requestCode = if (requestChangeAvatar) REQUEST_CHANGE_AVATAR_PIC else null
                intent to requestCode
            }
            is RazerIdStatus.Guest -> {
                IntentFactory.CreateProfileNavIntent(context) to REQUEST_PROFILE
            }
            else -> null
        }

    override fun createAuthIntent(context: Context, callbackActivityIntent: Intent): Intent {
        val uiConfig = createUiConfig(context, callbackActivityIntent)
        // Replaces the kit's global UI config, so the latest callback intent applies to the next
        // auth flow.
        UiCore.setConfig(context, uiConfig)

        return IntentFactory.createStartIntent(context).apply {
            // Removing the clear-task flag keeps the app's existing activities in the back stack.
            removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    override suspend fun generateSecret(): Result<GeneratedSecret> {
        val result: Result<GeneratedSecret> = try {
            // Only a logged-in user may request a secret; a guest or an error from getStatus fails
            // here.
            require(getStatus().getOrNull() is RazerIdStatus.LoggedIn) { "User not logged in" }

            val jwt = requireNotNull(getJwt(emptyMap())) { "Unable to get JWT" }
            val url = localConfig.neuronApiEnv.baseUrl + "neuron/api/secret/generate"

            val responseBody = genericApi.postWithJwt(jwt, url).body()?.string() ?: error("Unknown response")

            // The body is parsed and must pass isValid; a null body, parse failure or invalid
            // secret each become Result.Error.
            val getSecretResponse = getDefaultJson().fromJson(GeneratedSecret::class.java, responseBody)
                ?.takeIf { it.isValid } ?: throw IllegalStateException("Not valid")

            Result.Success(getSecretResponse)
        } catch (e: Exception) {
            Result.Error(e)
        }
        // The result is passed through logAndRecordException before it is returned.
        return result.logAndRecordException()
    }

    override fun getAuthToken(context: Context): String? =
        ModelCache.getInstance(context).authenticationModel.authToken

    override fun getJwt(additionalData: Map<String, String>): String? =
        CertAuthenticationModel.getInstance().loggedInJWTToken

    override suspend fun getStatus(): Result<RazerIdStatus> = try {
        // Before initialisation this throws at once and returns Result.Error without touching the
        // kit.
        check(isMkitInited) { "Mobile Kit not init yet" }
        Result.Success(
            withContext(ioDispatcher) {
                when {
                    // The logged-in check runs first, so a user the kit reports as both logged in
                    // and guest counts as LoggedIn.
                    isMKitLoggedInUser() -> {
                        val accountData =
                            requireNotNull(getUserData()?.toAccountData()) { "Login user has no user data" }
                        RazerIdStatus.LoggedIn(accountData)
                    }

                    isMKitGuestUser() -> {
                        val uuid = requireNotNull(getMKitRazerUserUUID()) { "Guest has no UUID" }
                        RazerIdStatus.Guest(uuid)
                    }
                    else -> RazerIdStatus.LoggedOut
                }
            },
        )
    } catch (e: Exception) {
        Result.Error(e)
    }

    /**
     * Each branch waits up to 3000 ms for the kit to report the change, then refreshes the flow; a
     * call with no one signed in returns Result.Error.
     */
    override suspend fun logout(removeGuestSignIn: Boolean): Result<Boolean> = try {
        Result.Success(
            withContext(ioDispatcher) {
                when {
                    isMKitLoggedInUser() -> {
                        var isSuccess = CertAuthenticationModel.getInstance().logout()

                        if (removeGuestSignIn) {
                            // The anonymous sign-in is removed only when logout succeeded, because
                            // && short-circuits.
                            isSuccess = isSuccess && CertAuthenticationModel.getInstance().removeAnonCert()
                        }

                        if (isSuccess) {
                            delayUntil(maxDurationMs = 3000L) { !isMKitLoggedInUser() }
                        }

                        // Refreshes even on failure so the flow shows the kit's real state.
                        updateStatusFlow()
                        isSuccess
                    }
                    isMKitGuestUser() -> {
                        val isSuccess = CertAuthenticationModel.getInstance().removeAnonCert()
                        if (isSuccess) {
                            delayUntil(maxDurationMs = 3000L) { !isMKitGuestUser() }
                        }

                        updateStatusFlow()
                        isSuccess
                    }
                    else ->
                        throw RazerIdException("User not sign-in")
                }
            },
        )
    } catch (e: Exception) {
        Result.Error(e)
    }

    /**
     * Synchronized so concurrent calls cannot both pass the initialisation check.
     */
    @Synchronized
    override fun onApplicationCreated(context: Context) {
        (context.applicationContext as? Application)
            ?.registerActivityLifecycleCallbacks(
                object : BaseActivityLifeCycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                        when {
                            // The kit's splash screen is shown with the system UI hidden, provided
                            // its content view exists.
                            activity is SplashActivity -> {
                                val contentRootView = activity.getContentRootView()

                                if (contentRootView != null) {
                                    activity.hideSystemUI(contentRootView)
                                }
                            }
                            // The web login screen in landscape is laid out under the hidden
                            // status bar.
                            activity is WebLogin && activity.isLandScapeMode() -> {
                                activity.hideStatusBar()
                                activity.fitSystemWindows(isLayoutNoLimits = true)
                            }
                        }
                    }

                    override fun onActivityResumed(activity: Activity) {
                        Timber.v("onActivityResumed: $activity")
                        // Updating status when user open/resume any activity
                        updateStatusFlow(500)
                    }
                },
            )

        try {
            // A second call throws here; the error is logged and the earlier initialisation stays.
            require(!isMkitInited) { "Mkit already inited" }
            initMobileKit(context)
            // Marked only after initMobileKit returns, so a failed initialisation leaves getStatus
            // failing.
            isMkitInited = true
            updateStatusFlow()
        } catch (error: Throwable) {
            logAndRecordException(error)
        }
    }

    override suspend fun setDisplayRazerId(displayRazerId: String): Result<RazerIdAccountData> = try {
        Result.Success(
            withContext(ioDispatcher) {
                // With no logged-in user the data is null and the call returns Result.Error.
                val userData = requireNotNull(getUserData()) { "Unable to fetch user data" }
                // The fetched data gets the new display id, then updateLoggedInUserData returns
                // the data used for the result.
                val newUserData = CertAuthenticationModel.getInstance().run {
                    userData.apply {
                        SetRazerId(displayRazerId)
                    }.let {
                        updateLoggedInUserData(it)
                    }
                }
                newUserData.toAccountData()
            },
        )
    } catch (e: Exception) {
        Result.Error(e)
    }
}
