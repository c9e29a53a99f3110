/*
 * Abstract base presenter for onboarding screens. It turns an email and password, an access token
 * or a cop token into a signed-certificate account, runs a terms-of-service activity when the view
 * asks for it, and registers decrypted credentials with AccountManager. createSignedCert first
 * gets a CSR signed through login and builds a JWT from it. It then runs linking, the
 * marketing-consent check and token generation as parallel IO coroutines, waits for all of them,
 * and only then saves the account. Accepted terms come back through onActivityResult as read and
 * consent tokens for subclasses, and lastTask is cancelled when the hosting Activity finishes.
 */
package com.tallavik.android.auth.presenter

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import com.tallavik.android.auth.base.CommonConstants
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException
import com.tallavik.android.auth.model.ConflictWithAccountManagerStorageException
import com.tallavik.android.auth.model.CustomAccountLatch
import com.tallavik.android.auth.model.MarketingItem
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.model.SynapseAuthenticationModel
import com.tallavik.android.auth.services.TOSGetIntentService
import com.tallavik.android.auth.utils.AuthUtils
import com.tallavik.android.auth.view.OOBECommonView
import com.tallavik.android.auth.view.OOBETFASCommonView
import com.tallavik.android.auth.view.OOBETOSCommonView
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.core.AuthenticationException
import com.tallavik.android.core.CopException
import com.tallavik.android.core.InvalidAccessTokenException
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.RequiresTOSException
import com.tallavik.android.core.TFAFailed
import com.tallavik.android.core.UnauthorizedException
import com.tallavik.android.core.UsageException
import com.tallavik.android.core.UserProfileProcessor
import com.tallavik.android.core.WSException
import com.tallavik.android.core.models.AuthData
import com.tallavik.android.ui.activity.TermsOfConditionGDPRSimple

import java.io.IOException
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

abstract class OOBECommonPresenter(context: Context?, view: OOBEView?) : OOBEPresenter<Any>(context, view) {
    /**
     * Job that subclasses assign; onStop cancels it only when it is still active and the hosting
     * Activity is finishing.
     */
    @JvmField
    protected var lastTask: Job? = null
    override fun onResume() {

    }

    /**
     * When the view asks for automatic TOS handling, this checks that the TOS activity class can
     * be loaded. Taking its class reference raises NoClassDefFoundError if it is absent, and that
     * error is turned into CustomRuntimeException so the app fails at start rather than later in
     * startTOSFlow.
     */
    override fun onStart() {
        if (tosCommonView != null && tosCommonView!!.handleTosAutomatically()) {
            try {
                // fails when the ui library is not part of the app
                val tosV2Class = TermsOfConditionGDPRSimple::class.java
                System.out.print("")
            } catch (e: NoClassDefFoundError) {
                throw CustomRuntimeException("you cannot use handleTosAutomatically()=true if you haven't included the ui library -alex")
            }
        }
    }

    /**
     * isFinishing is false when an Activity is recreated for a configuration change, so lastTask
     * survives that case and is cancelled only on a real finish. Non-Activity contexts never
     * cancel it here.
     */
    override fun onStop() {
        if (mContext is Activity) {
            val activity = mContext
            if (activity.isFinishing) {
                if (lastTask != null && lastTask!!.isActive) {
                    lastTask!!.cancel(CancellationException("", null))
                }
            }
        }
    }

    override fun onPause() {

    }

    override fun onCreate() {

    }

    override fun onDestroy() {

    }

    /**
     * Unchecked cast: this throws ClassCastException if the view does not implement
     * OOBECommonView. tfaCommonView below behaves the same way.
     */
    val commonView: OOBECommonView
        get() = mView as OOBECommonView

    val tfaCommonView: OOBETFASCommonView
        get() = mView as OOBETFASCommonView

    // Null instead of throwing when the view does not implement the terms-of-service interface.
    val tosCommonView: OOBETOSCommonView?
        get() = try {
            mView as OOBETOSCommonView
        } catch (ex: Exception) {
            null
        }

    /**
     * Sends empty strings as email and password, and null for uuid, read token and consent token.
     */
    @Throws(UsageException::class, UnauthorizedException::class, WSException::class, IOException::class, JSONException::class, Requires2FaException::class, RequiresTOSException::class, GeneralSecurityException::class, CopException::class, InvalidAccessTokenException::class, InvalidTokenException::class, TFAFailed::class)
    suspend fun createSignedCertAccessToken(accessToken: String?, linkKey: String?, totp: String?): Account {
        return createSignedCert("","",accessToken,null,linkKey,null,null,totp);
    }

    /**
     * Passes uuid and the TOS read and consent tokens through to login. The method is open, so
     * subclasses may replace this path.
     */
    @Throws(UsageException::class, UnauthorizedException::class, WSException::class, IOException::class, JSONException::class, Requires2FaException::class, RequiresTOSException::class, GeneralSecurityException::class, CopException::class, InvalidAccessTokenException::class, InvalidTokenException::class, TFAFailed::class)
    open suspend fun createSignedCertCopToken(copToken: String?, uuid: String?, linkKey: String?, readToken: String?, consentToken: String?, totp: String?): Account {
        return createSignedCert("","",copToken,uuid,linkKey,readToken,consentToken,totp);
    }

    /**
     * Sends no token, uuid or TOTP, so any linking started from this path runs without a TOTP.
     */
    @Throws(UsageException::class, UnauthorizedException::class, WSException::class, IOException::class, JSONException::class, Requires2FaException::class, RequiresTOSException::class, GeneralSecurityException::class, CopException::class, InvalidAccessTokenException::class, InvalidTokenException::class, TFAFailed::class)
    suspend fun createSignedCertEmailPassword(pemail: String?, ppassword: String?, plinkKey: String?, preadToken: String?, pconsentToken: String?): Account {
        return createSignedCert(pemail,ppassword,null,null,plinkKey,preadToken,pconsentToken,null);
    }

    /**
     * Exceptions from CSR creation, login, JWT building, the user-data fetch and the final save
     * all reach the caller. Failures inside the background jobs are only logged, so they never
     * stop the account from being saved.
     */
    @Throws(Requires2FaException::class, IOException::class, UsageException::class, UnauthorizedException::class, WSException::class, JSONException::class, RequiresTOSException::class, GeneralSecurityException::class, CopException::class, InvalidAccessTokenException::class, InvalidTokenException::class, TFAFailed::class)
    suspend fun createSignedCert(email: String?,password: String?,accessOrCop: String?, uuid : String?, linkKEY: String?, readToken: String?, consentToken: String?, totp: String?): Account {
        // The CSR has to exist before login, because login sends newCSR.csr and returns the
        // certificate signed for it.
        val newCSR = CertAuthenticationModel.getInstance().getnewCSR()
        val loginJson = CertAuthenticationModel.getInstance()
                .login(email,password,accessOrCop,uuid,newCSR.csr,30758400L,true,true,false, null,readToken,consentToken)
        // getString throws JSONException if the login response has no "cert" field, which ends the
        // flow before any background job starts.
        newCSR.signedCert = JSONObject(loginJson).getString("cert")
        val jwt = CertAuthenticationModel.getInstance().buildJwtFromCert(newCSR, true, true, null)
        val backgroundTasks = ArrayList<Job>()
        // Linking starts as soon as the JWT exists, so it overlaps with the user-data fetch below.
        if (linkKEY != null) {
            backgroundTasks.add(GlobalScope.launch(Dispatchers.IO) {
                try {
                    CertAuthenticationModel.getInstance().linkAccount(linkKEY, jwt, newCSR.getUUid(), totp)
                } catch (ex: Exception) {
                    Log.e(TAG, Log.getStackTraceString(ex))
                }
            })
        }
        // This fetch runs on the calling coroutine, not on a job. The token-generation job needs
        // its result and is therefore launched after it.
        val userDataV7 = UserProfileProcessor.getInstance().jwtGetUserDataV7(newCSR.getUUid(), jwt)
        try {
            // The consent check runs only when the cache returns null. Any exception from the
            // cache lookup is swallowed, and the flow goes on without the check.
            if (MarketingItem.hasBeenShownMarketingConsentCache(mContext) == null) {
                backgroundTasks.add(GlobalScope.launch(Dispatchers.IO) {
                    try {
                        MarketingItem.hasBeenShownMakertingConsent(mContext, jwt)
                    } catch (ex: Exception) {
                        Log.e(TAG, Log.getStackTraceString(ex))
                    }
                })
            }
        } catch (e: java.lang.Exception) {

        }
        backgroundTasks.add(GlobalScope.launch(Dispatchers.IO) {
            try {
                CertAuthenticationModel.getInstance()
                        .generateAndSaveTokensFromJwt(jwt, userDataV7, null)
            } catch (ex: Exception) {
                Log.e(TAG, Log.getStackTraceString(ex))
            }
        })
        // Suspends until every launched job has finished. The jobs live in GlobalScope, so
        // cancelling the caller stops this wait but not the jobs themselves.
        backgroundTasks.joinAll()
        // Saving waits for the joined jobs, so tokens from generateAndSaveTokensFromJwt have been
        // attempted before the account is stored and allowed for this app.
        val account = CertAuthenticationModel.getInstance().saveAuthenticatedCert(newCSR, true, userDataV7)
        CertAuthenticationModel.getInstance().allowAccountToUseThisApp(account)
        return account
    }

    /**
     * Called from onActivityResult after mReadToken and mConsentToken have been set from the TOS
     * result.
     */
    abstract fun onTOSAccepted()

    /**
     * The TOS service starts before the activity launch is attempted, so it is already running
     * even if the UI class turns out to be missing. The result comes back through onActivityResult
     * under TOS_REQUEST_CODE.
     */
    fun startTOSFlow(activity: Activity) {
        activity.startService(Intent(activity, TOSGetIntentService::class.java))
        try {
            val tosV2Class = TermsOfConditionGDPRSimple::class.java
            activity.startActivityForResult(Intent(activity, tosV2Class), TOS_REQUEST_CODE)
        } catch (e: NoClassDefFoundError) {
            throw CustomRuntimeException("you cannot use Handle automatically if you havent included the ui")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Results with other request codes, or for a view without OOBETOSCommonView, are ignored.
        if (tosCommonView?.handleTosAutomatically() == true && requestCode == TOS_REQUEST_CODE) {
            // Only RESULT_OK counts as acceptance. Any other code, including a cancel, goes to
            // onTosDecline, and the stored tokens are left as they were.
            if (resultCode == Activity.RESULT_OK) {
                mReadToken = AuthUtils.extractReadToken(data)
                mConsentToken = AuthUtils.extractConsentToken(data)
                onTOSAccepted()
            } else {
                tosCommonView!!.onTosDecline()
            }
        }
    }

    /**
     * Returns the package of the first registered authenticator whose type equals this app's
     * account type, or null when no authenticator matches.
     */
    private fun getAuthenticatorPackage(): String? {
        var authenticatorPackage: String? = null
        val am = AccountManager.get(mContext)
        for (ad in am.authenticatorTypes) {
            if (CommonConstants.getAccountType(mContext) == ad.type) {
                authenticatorPackage = ad.packageName
                break;
            }
        }
        return authenticatorPackage
    }

    /**
     * Null when no matching authenticator exists or its package cannot be found. "Unknown" when
     * the package exists but has no label.
     */
    val authenticatorPackageLabel: CharSequence?
        get() {
        var authenticatorLabel: CharSequence? = null
        val authenticatorPackage: String? = getAuthenticatorPackage()
        if (authenticatorPackage != null) {
            val pm = mContext.packageManager
            try {
                val info = pm.getApplicationInfo(authenticatorPackage, 0)
                authenticatorLabel = pm.getApplicationLabel(info)
                if (authenticatorLabel == null) {
                    authenticatorLabel = "Unknown"
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
        }
        return authenticatorLabel
    }

    /**
     * Non-Activity contexts always report true. An Activity reports false once it is finishing or
     * destroyed.
     */
    fun canActivityAcceptUIChanges(): Boolean {
        if (mContext is Activity) {
            //process the ui only when it exists
            val activity = mContext
            return !activity.isFinishing && !activity.isDestroyed
        }
        return true
    }

    /**
     * Returns true whenever it returns normally; every failure is thrown. The steps are: optional
     * linking, the user-data fetch, adding the account to AccountManager with a bounded wait, and
     * finally recording the access token.
     */
    @Throws(NotLoggedInException::class, InvalidTokenException::class, CopException::class, IOException::class, InterruptedException::class, ConflictWithAccountManagerStorageException::class)
    fun getAndSaveUserCredential(authData: AuthData, linkKey: String?): Boolean {
        val authenticationModel = ModelCache.getInstance(mContext).authenticationModel
        try {
            CertAuthenticationModel.getInstance().decryptOauth(authData.oAuthCredentials)
        } catch (ex: Exception) {
        }

        // When a link key is given, credentials are decrypted again and any decryption error
        // propagates. Any exception from linkAccount is rethrown as
        // AuthenticationException("Failed to Link").
        if (linkKey != null) {
            val tempToken = CertAuthenticationModel.getInstance().decryptOauth(authData.oAuthCredentials)
            try {
                CertAuthenticationModel.getInstance().linkAccount(linkKey, tempToken.accessToken, authData.uuid, authData.otpToken)
            } catch (e: Exception) {
                throw AuthenticationException("Failed to Link")
            }
        }

        // User data is fetched with the session token through the ModelCache model, not through
        // CertAuthenticationModel.
        val userDataV7 = authenticationModel.getUserDataV7(authData.uuid, authData.sessionToken)

        //make the data managed by the authenticator
        val account = CustomAccountLatch()
        val am = mContext.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        if (AuthUtils.addNewAccount(mContext, am, userDataV7, authData) { _, accountObj ->
                    account.success(accountObj)
                }) {
            // wait for callback
            account.await(3000, TimeUnit.MILLISECONDS)
            if (account.account == null) {
                throw ConflictWithAccountManagerStorageException()
            }
            // Marks the new account active for this app's package name.
            AuthUtils.setAccountIsActive(am, account.account, true, mContext.packageName)
        } else {
            // A false result from addNewAccount is treated like a timeout and raises the same
            // storage-conflict exception.
            throw ConflictWithAccountManagerStorageException()
        }
        // The access token is recorded in SynapseAuthenticationModel's static state, together with
        // the refresh mark, only after the account is stored.
        val token = authenticationModel.decryptOauth(authData.oAuthCredentials)
        SynapseAuthenticationModel.setTokenRefreshed()
        SynapseAuthenticationModel.lastAcessToken = token.accessToken
        return true
    }

    companion object {
        /**
         * Shared by startTOSFlow and onActivityResult to recognise the TOS activity's result.
         */
        const val TOS_REQUEST_CODE = 115

        const val TAG = "OOBECommonPresenter";
    }

    /**
     * Set from the TOS activity result and null until terms are accepted. The field is protected,
     * so subclasses can read it in onTOSAccepted.
     */
    @JvmField
    protected var mConsentToken: String? = null
    @JvmField
    protected var mReadToken: String? = null
}
