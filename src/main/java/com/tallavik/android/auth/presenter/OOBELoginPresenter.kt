/*
 * Handles email/password sign-in for the onboarding screens. It checks the entered fields, picks
 * the terms-of-service tokens, runs the login on an IO coroutine and turns the outcome into view
 * callbacks on the main thread. The attached view is cast on each access to the email/password,
 * login, TOS, 2FA and common view roles, so one view object may serve several of them. loginStart
 * validates and launches, onExecuteLogin returns either a success value or the caught exception,
 * and respondBasedOnReturn routes it. Accepting the TOS calls loginStart again.
 */
package com.tallavik.android.auth.presenter

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException
import com.tallavik.android.auth.model.ConflictWithAccountManagerStorageException
import com.tallavik.android.auth.model.CredentialsModel
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.view.OOBEEmailPasswordView
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.auth.view.OOBEiLoginView
import com.tallavik.android.core.AuthenticationException
import com.tallavik.android.core.Feedback
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.RequiresTOSException
import com.tallavik.android.core.TFAFailed
import com.tallavik.android.core.UnauthorizedException
import com.tallavik.android.core.models.AuthData
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class OOBELoginPresenter(context: Context?, view: OOBEView?) :
    OOBECommonPresenter(context, view) {

    /**
     * If the TOS view asks for automatic handling, the context must be an Activity, because
     * respondBasedOnReturn casts mContext to Activity to start the TOS flow; this fails at
     * construction rather than mid-login.
     */
    init {
        if (tosCommonView != null) {
            if (tosCommonView!!.handleTosAutomatically()) {
                if (context !is Activity) {
                    throw CustomRuntimeException("Should context should be an activity if you want to automatically handle TOS")
                }
            }
        }
    }

    /**
     * An empty string returns false without calling the validator; otherwise
     * CredentialsModel.ValidateEmail decides.
     */
    fun isEmailValid(email: String): Boolean {
        return if (TextUtils.isEmpty(email)) false else CredentialsModel.ValidateEmail(email)
    }

    /**
     * This is null when the attached view does not implement OOBEEmailPasswordView; the cast is
     * repeated on every access, so it follows the current mView.
     */
    private val emailPasswordView: OOBEEmailPasswordView?
        get() = mView as? OOBEEmailPasswordView
    //checks if email from emailPasswordView is valid
    fun isEmailValid(): Boolean {
        // Returns false when no email/password view is attached.
        return if (null == emailPasswordView) false else isEmailValid(emailPasswordView!!.getEmail())
    }

    /**
     * Uses the same safe-cast pattern for the callbacks that report login progress and results.
     */
    val loginView: OOBEiLoginView?
        get() = mView as? OOBEiLoginView

    fun isPasswordvalid(): Boolean {
        return if (null == emailPasswordView) false else isPasswordValid(emailPasswordView!!.getPassword())
    }

    fun isPasswordValid(password: String): Boolean {
        if (TextUtils.isEmpty(password)) {
            return false
        }
        return CredentialsModel.ValidatePassword(password)
    }

    /**
     * Both checks always run, so the view can mark the email and password as invalid at the same
     * time; with no email/password view it returns false and makes no callbacks.
     */
    open fun checkFieldsIfReady(): Boolean {
        emailPasswordView ?: return false

        var isValid = true

        if (!isEmailValid()) {
            emailPasswordView!!.onEmailInvalid()
            isValid = false
        }

        if (!isPasswordvalid()) {
            emailPasswordView!!.onPasswordInvalid()
            isValid = false
        }
        return isValid
    }

    /**
     * Returns true only when a login coroutine was launched; invalid fields, a missing TOS view or
     * the log address all return false.
     */
    open fun loginStart(): Boolean {
        if (!checkFieldsIfReady()) {
            return false
        }

        // The non-null assertion requires the attached view to implement OOBEiLoginView as well as
        // the email/password role.
        val ssiLinkKey = loginView!!.getSSILinkKey()
        val email = emailPasswordView!!.getEmail()
        val pass = emailPasswordView!!.getPassword()
        // The device's ANDROID_ID is passed on as the machineId argument of onExecuteLogin.
        val androidId = Settings.Secure.getString(
            mContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        if (tosCommonView == null) {
            Log.e(
                "developer_error",
                "cannot call this method without an attached view or from input presenter"
            )
            return false
        }

        // this address gathers the logs and hands them to the view instead of signing in
        if (email.equals("sendlogs@vendor.example", ignoreCase = true)) {
            // Logs are read on IO and handed to the view on Main, and only if the activity can
            // still accept UI changes; no sign-in happens on this path.
            GlobalScope.launch(Dispatchers.IO) {
                val logs = """
                        mkitVersion:DEV_BUILD
                        ${Feedback.GetLogs()}
                        """.trimIndent()
                withContext(Dispatchers.Main) {
                    if (!canActivityAcceptUIChanges()) return@withContext
                    loginView
                        ?.onLogsGathered(logs)
                }
            }

            return false
        }

        // With automatic handling, the tokens come from the presenter's mReadToken and
        // mConsentToken, which must be non-null by then; otherwise the view supplies them.
        val tosReadToken = if (tosCommonView!!.handleTosAutomatically()) {
            mReadToken!!
        } else {
            tosCommonView!!.tosReadToken
        }

        val tosConsentToken = if (tosCommonView!!.handleTosAutomatically()) {
            mConsentToken!!
        } else {
            tosCommonView!!.tosConsentToken
        }

        // The launch time and job are stored in presenter state shared with the base class.
        lastSigninExecute = System.currentTimeMillis()
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            // onLoginStart is posted to Main before the network call starts.
            withContext(Dispatchers.Main) {
                loginView?.onLoginStart()
            }
            // onExecuteLogin does not rethrow, so every outcome arrives here as a single value to
            // dispatch.
            val result = onExecuteLogin(email, pass, androidId, tosReadToken, tosConsentToken, ssiLinkKey)
            withContext(Dispatchers.Main) {
                if (!canActivityAcceptUIChanges()) return@withContext
                respondBasedOnReturn(result)
            }
        }
        return true
    }

    /**
     * Returns whatever getAndSaveUserCredential returns for the AuthData in the second element of
     * the login result; any Exception thrown along the way, including a failed cast, is returned
     * as the value instead.
     */
    open suspend fun onExecuteLogin(
        email: String, password: String, machineId: String,
        tosReadToken: String?, tosConsentToken: String?, linkKey: String?
    ): Any {
        try {
            val authModel = ModelCache.getInstance(mContext).authenticationModel
            val result =
                authModel.LoginWithEmail(email, password, machineId, tosReadToken, tosConsentToken)

            val authData = result.second as AuthData
            return getAndSaveUserCredential(authData, linkKey)
        } catch (e: Exception) {
            return e
        }
    }

    /**
     * Boolean or Account results count as success; exceptions go to the first matching branch in
     * order; any other type produces no callback.
     */
    fun respondBasedOnReturn(result: Any) {
        try {
            when (result) {
                is Boolean,
                is Account -> {
                    loginView!!.onLoginSuccess()
                }
                is Exception -> {
                    if (result is ConflictWithAccountManagerStorageException) {
                        // The message names authenticatorPackageLabel as the conflicting account
                        // holder.
                        loginView!!.onLoginFailedGeneral(
                            String.format(
                                "Unable to access Vendor account - incompatible with %1\$s",
                                authenticatorPackageLabel
                            )
                        )
                    } else if (result is Requires2FaException) {
                        tfaCommonView.onTFARequired(result)
                    } else if (result is IOException) {
                        commonView.onNoNetwork()
                    } else if (result is TFAFailed) {
                        tosCommonView!!.onTFALImitReached()
                    } else if (result is RequiresTOSException) {
                        // With automatic handling the TOS flow starts in the Activity, and
                        // onTOSAccepted retries the login afterwards; otherwise the view is told
                        // to show the terms.
                        if (tosCommonView!!.handleTosAutomatically()) {
                            startTOSFlow(mContext as Activity)
                        } else {
                            tosCommonView!!.onShowTos(null)
                        }
                    } else if (result is AuthenticationException
                        || result is NotLoggedInException
                        || result is InvalidTokenException
                        || result is UnauthorizedException
                    ) {
                        // Messages are matched by substring. "banned for consecutive" is
                        // case-sensitive and the other phrases are lowercased first, so "Invalid
                        // Login" matches "invalid login". A message that matches none of them
                        // produces no callback.
                        val message = result.message
                        if (message != null) {
                            when {
                                message.contains("banned for consecutive") -> {
                                    loginView!!.onLoginFailureTemporarilyBanned()
                                }
                                message.lowercase(Locale.getDefault()).contains("invalid login") -> {
                                    loginView!!.onLoginFailureInvalidCredentials()
                                }
                                message.lowercase(Locale.getDefault())
                                    .contains("invalid email") -> {
                                    emailPasswordView!!.onEmailInvalid()
                                }
                            }
                        } else {
                            loginView!!.onLoginFailedGeneral((result as AuthenticationException).message)
                        }
                    } else if (result is UnauthorizedException) {
                        loginView!!.onLoginFailureInvalidCredentials()
                    } else {
                        // Any other exception is shown with its own message.
                        loginView!!.onLoginFailedGeneral(result.message)
                    }
                }
            }
        } catch (ignored: Exception) {
            // failures while updating the view are ignored
        }
    }

    /**
     * Runs loginStart again, which reads the fields and tokens afresh and validates them before
     * launching a new login.
     */
    override fun onTOSAccepted() {
        loginStart()
    }
}
