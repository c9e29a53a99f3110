/*
 * Runs account sign-up on top of the login presenter. It reads email, password, razerid and ToS
 * tokens from an OOBEiCreateAccountView, checks them, and calls SignupWithEmail on the cached
 * authentication model in an IO coroutine. On success the new account is added to AccountManager,
 * flagged active, and the view is told on the main thread. Failures come back as exception
 * objects, which createAccountStart maps to specific view callbacks. The email and razerid
 * availability checks call remote endpoints, chosen by the test-server configuration flag. When
 * the view asks for automatic ToS handling, sign-up first starts the ToS flow and resumes through
 * onTOSAccepted.
 */
package com.tallavik.android.auth.presenter

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.daltanor.bianca.R
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException
import com.tallavik.android.auth.model.CredentialsModel
import com.tallavik.android.auth.model.CustomAccountLatch
import com.tallavik.android.auth.model.EmailTakenException
import com.tallavik.android.auth.model.InvalidEmailException
import com.tallavik.android.auth.model.InvalidRazerIdCharsException
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.model.PasswordRuleModel
import com.tallavik.android.auth.model.RazerITakenException
import com.tallavik.android.auth.model.SynapseAuthenticationModel
import com.tallavik.android.auth.utils.AuthUtils
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiCreateAccountView
import com.tallavik.android.core.ApiRequestHelper
import com.tallavik.android.core.Feedback
import com.tallavik.android.core.UnauthorizedException
import com.tallavik.android.core.UsageException
import com.tallavik.android.core.WSException
import com.tallavik.android.core.models.AuthData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

open class OOBECreateAccountPresenter(context: Context?, view: OOBEiCreateAccountView?) : OOBELoginPresenter(context, view) {

    companion object {
        private const val TAG = "OOBECreateAcPresenter"
        /**
         * Rule list shared by all instances; it is built lazily on the first checkRules call,
         * using that call's context, and reused afterwards.
         */
        private var mPasswordRules: Array<PasswordRuleModel>? = null

        /**
         * Returns whatever CredentialsModel.ValidatePasswordAndGetReasons reports for pass against
         * four regex rules: lowercase, uppercase, digit, and any character outside A-Z, a-z and
         * 0-9. For example, "abc1" matches the lowercase and digit patterns but neither the
         * uppercase nor the special one.
         */
        @JvmStatic
        fun checkRules(context: Context?, pass: String?): Array<PasswordRuleModel> {
            if (mPasswordRules == null) {
                mPasswordRules = arrayOf(
                    PasswordRuleModel(
                        context,
                        ".*[a-z].*",
                        R.string.cux_create_account_strength_rule_lower
                    ),
                    PasswordRuleModel(
                        context,
                        ".*[A-Z].*",
                        R.string.cux_create_account_strength_rule_upper
                    ),
                    PasswordRuleModel(
                        context,
                        ".*[0-9].*",
                        R.string.cux_create_account_strength_rule_number
                    ),
                    PasswordRuleModel(
                        context,
                        ".*[^A-Za-z0-9].*",
                        R.string.cux_create_account_strength_rule_special
                    )
                )
            }
            return CredentialsModel.ValidatePasswordAndGetReasons(
                context,
                pass,
                mPasswordRules!!
            )
        }
    }

    /**
     * Typed access to the presenter's mView; the cast gives null when mView is null and throws
     * when mView is some other view type.
     */
    val createAccountView: OOBEiCreateAccountView?
        get() = mView as OOBEiCreateAccountView?

    init {
        // Automatic ToS handling later casts mContext to Activity to start the ToS flow, so a
        // non-Activity context is rejected at construction time.
        if (view != null && view.handleTosAutomatically() &&
            context !is Activity
        ) {
            throw CustomRuntimeException(
                "Context should be activity if you want mkit to handle tos automatically"
            )
        }
    }

    @Throws(WSException::class, UsageException::class, UnauthorizedException::class, IOException::class)
    fun isEmailAvailable(email: String): Boolean {
        // Empty or malformed addresses are rejected before any network call is made.
        return if (TextUtils.isEmpty(email) || !CredentialsModel.ValidateEmail(email)) {
            throw UsageException("Please set a valid email")
        } else {
            // NO_WRAP keeps the encoded value free of line breaks when it is placed in the URL
            // path.
            val base64email = Base64.encodeToString(email.toByteArray(), Base64.NO_WRAP)
            val url =
                if (ConfigurationHelper.getInstance(mContext).getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")) {
                    "https://utils-staging.accounts.example/check/email/$base64email"
                } else {
                    "https://utils.accounts.example/check/email/$base64email"
                }
            // rawGet is given 200 as the expected status; the body is read as JSON holding a
            // boolean exists field.
            val resp = ApiRequestHelper.rawGet(url, 200, null, null)
            val exists = try {
                JSONObject(resp).getBoolean("exists")
            } catch (e: JSONException) {
                Log.e(TAG, Log.getStackTraceString(e))
                // A body that is not JSON, or has no exists field, becomes a WSException with code
                // 0 that carries the raw body.
                throw WSException(0, "Invalid format:$resp")
            }
            // The address counts as available when the server says it does not exist yet.
            !exists
        }
    }

    @Throws(WSException::class, UsageException::class, UnauthorizedException::class, IOException::class)
    fun isRazerIdAvailable(razerid: String): Boolean {
        if (TextUtils.isEmpty(razerid)) {
            throw UsageException("Please set a razerid")
        } else if (!isRazerIdvalid(razerid)) {
            throw UsageException("special characters not allowed")
        }
        val isStaging =
            ConfigurationHelper.getInstance(mContext).getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")
        val env = if (isStaging) "https://ec-staging.shop.example" else "https://ec.shop.example"
        // This endpoint answers in plain text; only a body of "1", in any case, means available,
        // and any other body means taken.
        return "1".equals(
            ApiRequestHelper.rawGet("$env/check?rzrid=$razerid", 200, null, null),
            ignoreCase = true
        )
    }

    /**
     * Empty input passes this check. Otherwise at least 5 characters are needed, drawn only from
     * letters, digits, hyphen, underscore and dot. For example, "ab_c" fails on length and "abc
     * d1" fails on the space.
     */
    fun isRazerIdvalid(razerid: String): Boolean {
        if (TextUtils.isEmpty(razerid)) {
            return true
        }
        if (razerid.length < 5) {
            return false
        }
        return Pattern.compile("[A-Za-z0-9\\-_\\.]+").matcher(razerid).matches()
    }

    /**
     * A null view counts as invalid, unlike empty text in the overload above.
     */
    fun isRazerIdvalid(): Boolean {
        return if (createAccountView == null) {
            false
        } else isRazerIdvalid(createAccountView!!.razerid)
    }

    /**
     * These no-argument overloads read the field from the bound view and throw UsageException when
     * no view is bound.
     */
    @Throws(UsageException::class, UnauthorizedException::class, WSException::class, IOException::class)
    fun isRazerIdAvailable(): Boolean {
        if (createAccountView == null) {
            throw UsageException("View null. please use the other method")
        } else {
            return isRazerIdAvailable(createAccountView!!.razerid)
        }
    }

    @Throws(UsageException::class, UnauthorizedException::class, WSException::class, IOException::class)
    fun isEmailAvailable(): Boolean {
        if (createAccountView == null) {
            throw UsageException("View null. please use the other method")
        } else {
            return isEmailAvailable(createAccountView!!.email)
        }
    }

    /**
     * Plain login is not offered by this presenter; it logs and always returns false.
     */
    override fun loginStart(): Boolean {
        Log.e("developer_error", "not for this presenter. ;)")
        return false
    }

    /**
     * Runs sign-up inside the caller's coroutine and returns a value instead of throwing. It
     * returns true when an account was added and activated. It returns false when there is no
     * result or no status, or when no account arrives within the 3-second wait. It returns the
     * caught Exception otherwise, and createAccountStart branches on that type.
     */
    open suspend fun executeCreateAccount(
        upgrade: Boolean,
        email: String?,
        password: String?,
        razerId: String?,
        tosReadToken: String?,
        tosConsentToken: String?
    ): Any {
        return try {
            val model = ModelCache.getInstance(mContext).authenticationModel
            val createAccountDetail = model.SignupWithEmail(
                email,
                password,
                false,
                razerId,
                null,
                tosReadToken,
                tosConsentToken,
                null,
                null
            )
            createAccountDetail?.let {
                it.first?.let { status ->
                    if (status.code != SynapseAuthenticationModel.Code.OK) {
                        // Of the non-OK codes, only CREATION aborts here; its message becomes an
                        // exception that the catch below returns.
                        if (status.code == SynapseAuthenticationModel.Code.CREATION) {
                            throw Exception(status.message)
                        }
                    }
                    // The pair's second element is used as AuthData; its uuid and sessionToken
                    // fetch the user data that the new account needs.
                    val authData = it.second as AuthData
                    val userData = model.getUserDataV7(authData.uuid, authData.sessionToken)
                    // addNewAccount reports through a callback, so the latch lets this coroutine
                    // block until the callback hands over the account.
                    val latch = CustomAccountLatch()
                    val am = mContext.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
                    AuthUtils.addNewAccount(
                        mContext,
                        am,
                        userData,
                        authData
                    ) { _, account -> latch.success(account) }
                    // Waits at most 3000 ms; if no account has been set on the latch by then,
                    // false is returned.
                    latch.await(3000, TimeUnit.MILLISECONDS)
                    if (latch.account != null) {
                        // The new account is flagged active for this app's package name.
                        AuthUtils.setAccountIsActive(am, latch.account, true, mContext.packageName)
                    } else {
                        return false
                    }
                    true
                } ?: false
            } ?: false
        } catch (e: Exception) {
            // Every exception becomes the return value, so the caller can map it to a view
            // callback.
            e
        }
    }

    /**
     * Adds the razerid format check to the parent's readiness check; once the parent check passes,
     * a bound view is required.
     */
    override fun checkFieldsIfReady(): Boolean {
        if (super.checkFieldsIfReady()) {
            if (isRazerIdvalid(
                    createAccountView!!.razerid
                )
            ) return true
        }
        return false
    }

    /**
     * Entry point for sign-up. It returns false when the fields are not ready or the ToS flow must
     * run first, and true once the background job is launched. The outcome arrives later through
     * view callbacks.
     */
    fun createAccountStart(): Boolean {
        if (!checkFieldsIfReady()) {
            return false
        }
        val email = createAccountView!!.email
        val password = createAccountView!!.password
        val razerid = createAccountView!!.razerid
        lastSigninExecute = System.currentTimeMillis()
        // Signing up with this address gathers the logs and hands them to the view
        if (email.equals("sendlogs@accounts.example", ignoreCase = true)) {
            // Log gathering does not return early, so the sign-up below still runs for this
            // address too.
            GlobalScope.launch(Dispatchers.IO) {
                val message = """
                        mkitVersion:DEV_BUILD
                        ${Feedback.GetLogs()}
                        """.trimIndent()
                withContext(Dispatchers.Main) {
                    createAccountView?.onLogsGathered(message)
                }
            }
        }
        // With automatic ToS and either token missing, the ToS flow is started instead;
        // onTOSAccepted then calls this method again.
        if (createAccountView!!.handleTosAutomatically() &&
            (TextUtils.isEmpty(mReadToken) || TextUtils.isEmpty(mConsentToken))
        ) {
            startTOSFlow(mContext as Activity)
            return false
        }
        // Tokens are taken now, so the background job uses the values current at launch.
        val readTokenCache: String? = if (createAccountView!!.handleTosAutomatically()) {
            mReadToken!!
        } else {
            createAccountView!!.tosReadToken
        }
        val consentTokenCache: String? = if (createAccountView!!.handleTosAutomatically()) {
            mConsentToken!!
        } else {
            createAccountView!!.tosConsentToken
        }
        // The job is kept in lastTask; the view is notified on the main thread before the blocking
        // sign-up runs on IO.
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { createAccountView?.onCreateAccountStart() }
            val result = executeCreateAccount(
                false,
                email,
                password,
                razerid,
                readTokenCache,
                consentTokenCache
            )

            withContext(Dispatchers.Main) {
                // All callbacks are skipped when the screen can no longer accept UI changes.
                if (!canActivityAcceptUIChanges()) {
                    return@withContext
                }
                if (result is Account) {
                    createAccountView?.onCreateAccountSuccess()
                }
                if (result is Boolean) {
                    // A false result is shown as a general failure that names the authenticator
                    // package label.
                    if (result == true) {
                        createAccountView?.onCreateAccountSuccess()
                    } else {
                        createAccountView?.onCreateAccountFailedGeneral(
                            String.format(
                                "Unable to access Acme account - incompatible with %1\$s",
                                authenticatorPackageLabel
                            )
                        )
                    }
                } else if (result is Exception) {
                    //special exceptions:
                    if (result is RazerITakenException) {
                        createAccountView?.onCreateAccountFailedRazerIdTaken()
                    } else if (result is UnauthorizedException) {
                        // An UnauthorizedException is treated as the account being created but
                        // still awaiting verification.
                        createAccountView?.onCreatedButNeedVerification()
                    } else if (result is EmailTakenException) {
                        createAccountView?.onCreateAccountFailedEmailTaken()
                    } else if (result is InvalidEmailException) {
                        createAccountView?.onCreateAccountFailedInvalidEmail()
                    } else if (result is InvalidRazerIdCharsException) {
                        createAccountView?.onCreateAccountFailedRazerIdWithInvalidChars()
                    } else if (result is IOException) {
                        // An IOException from the network call is reported to the view as having
                        // no network.
                        createAccountView?.onNoNetwork()
                    } else {
                        // Any other exception passes on its message, which can be null.
                        createAccountView?.onCreateAccountFailedGeneral(result.message)
                    }
                }
            }
        }
        return true
    }

    /**
     * These lifecycle overrides only delegate to the login presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onTOSAccepted() {
        // Restarts sign-up after ToS acceptance, which repeats the readiness and token checks.
        createAccountStart()
    }
}
