/*
 * Runs the two-factor step of a sign-in. It reads the code from the attached view, runs the login
 * on an IO coroutine, and passes the result back to view callbacks on the main thread. The
 * Requires2FaException given to the constructor supplies the starting state: auth id, transaction
 * id, generated ids, method type and remaining backup codes. That state decides which model call a
 * login makes. A successful login stores the uuid, OTP token and session token that backup code
 * generation needs later, and a resent SMS replaces the transaction id that later logins send.
 */
package com.tallavik.android.auth.presenter

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException
import com.tallavik.android.auth.model.ConflictWithAccountManagerStorageException
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.auth.view.OOBEiTFAInputView
import com.tallavik.android.core.CopException
import com.tallavik.android.core.InvalidAccessTokenException
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.models.AuthData
import java.io.IOException
import java.security.GeneralSecurityException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view passed in must be an OOBEiTFAInputView, because every callback goes through the cast in
 * tFAInputView.
 */
open class OOBETFAInputPresenter(context: Context?, view: OOBEView?, e: Requires2FaException) : OOBECommonPresenter(context, view) {
    var mMethodType // 0 - SMS, otherwise authenticator
            : Int
    var remainingBackCodes: Int
    @JvmField
    protected var isAlternativeMethod = false
    @JvmField
    @Volatile
    protected var mLastCopToken: String? = null
    @JvmField
    @Volatile
    protected var mLastUUID: String? = null
    @JvmField
    @Volatile
    protected var mAuthId: String
    @JvmField
    @Volatile
    protected var mLastTotp: String
    @JvmField
    @Volatile
    protected var mTransactionid: String? = null
    @JvmField
    @Volatile
    protected var mAuthGeneratedId: String? = null
    @JvmField
    @Volatile
    protected var mpPhoneGeneratedId: String? = null
    /**
     * An empty code throws CustomRuntimeException on the caller's thread before any coroutine
     * starts. Otherwise the job is stored in lastTask and the method returns true at once.
     * onTFALoginStart runs on the main thread before the network call, and the result reaches the
     * view only if canActivityAcceptUIChanges still allows it.
     */
    private fun startTFA(backupCode: Boolean, phone: Boolean): Boolean {
        val code = tFAInputView.code
        if (TextUtils.isEmpty(code)) {
            throw CustomRuntimeException("getCode()")
        }
        val linkKey = tFAInputView.linkKey
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                tFAInputView.onTFALoginStart()
            }
            val result = executeLogin(backupCode, phone, code, linkKey)
            withContext(Dispatchers.Main) {
                if (canActivityAcceptUIChanges()) {
                    consumeTFAResult(backupCode, result)
                }
            }
        }
        return true
    }

    fun startTFA(): Boolean {
        // phone is true only for method type 0, so any other type logs in through the
        // authenticator call on the primary path.
        return startTFA(false, mMethodType == 0)
    }

    internal val tFAInputView: OOBEiTFAInputView
        get() = mView as OOBEiTFAInputView

    /**
     * Turns executeLogin's result into a view callback. Known exception types become failure
     * callbacks, and a String is taken as the OTP token of a successful login. Handled values
     * return null, and anything else is returned unchanged to the caller.
     */
    fun consumeTFAResult(isBackCode: Boolean, arg: Any?): Any? {
        if (arg is CopException || arg is InvalidAccessTokenException || arg is GeneralSecurityException || arg is NotLoggedInException || arg is InterruptedException) {
            val ex = arg as Exception?
            tFAInputView.onTFAFailedGeneral(ex!!.message)
        } else if (arg is InvalidTokenException) {
            tFAInputView.onTFAFailedInvalidCode()
        } else if (arg is Requires2FaException) {
            tFAInputView.onTFAFailedInvalidCode()
        } else if (arg is IOException) {
            tosCommonView!!.onNoNetwork()
        } else if (arg is ConflictWithAccountManagerStorageException) {
            tFAInputView.onTFAFailedGeneral(String.format("Unable to access Razer account - incompatible with %1\$s", authenticatorPackageLabel))
        } else if (arg is String) {
            // For example, with remainingBackCodes 6 a backup-code login gives 6 - 1 = 5, so the
            // low-codes callback receives 5. With 7 it gives 6, so the plain success callback
            // runs.
            if (isBackCode && remainingBackCodes - 1 <= 5) {
                tFAInputView.onTFALoginSuccessButLowBackupCodes(arg as String?, remainingBackCodes - 1)
            } else {
                tFAInputView.onTFALoginSuccess(arg as String?)
            }
        } else {
            return arg
        }
        return null
    }

    /**
     * Exceptions never leave this method, including those it throws itself. Each one is logged and
     * returned as the value, and success returns the OTP token string. consumeTFAResult relies on
     * this Any contract. The device's ANDROID_ID is sent with every call.
     */
    open suspend fun executeLogin(backupCode: Boolean, phone: Boolean, code: String?, linkKey: String?): Any {
        val androidId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID)
        try {
            var userCredential: AuthData?
            if (isAlternativeMethod) {
                userCredential = if (phone) {
                    CertAuthenticationModel.getInstance().login2FAAuthenticator(backupCode,
                        code,
                        mAuthGeneratedId,
                            androidId,
                        null)
                } else {
                    CertAuthenticationModel.getInstance().login2FASMS(backupCode,
                        code,
                        mpPhoneGeneratedId,
                            androidId,
                        null)
                }
            } else {
                if (phone) {
                    try {
                        userCredential = CertAuthenticationModel.getInstance().login2FASMS(backupCode, code, mTransactionid, androidId, mAuthId)
                    } catch (e: Requires2FaException) {
                        if (e.transactionId != null) {
                            mTransactionid = e.transactionId
                        }
                        throw InvalidTokenException()
                    }
                } else {
                    userCredential = CertAuthenticationModel.getInstance().login2FAAuthenticator(backupCode, code, mAuthId, androidId, mTransactionid)
                }
            }
            if (userCredential == null) {
                throw InvalidTokenException()
            }
            // If saving fails, ConflictWithAccountManagerStorageException is raised, and
            // consumeTFAResult shows it as a general failure that names the authenticator package
            // label.
            if (!getAndSaveUserCredential(userCredential, linkKey)) {
                throw ConflictWithAccountManagerStorageException()
            }
            // These three fields are set only after the credential is saved, and
            // generaateBackupCodes checks all of them before it runs.
            mLastUUID = userCredential.uuid
            mLastTotp = userCredential.otpToken
            mLastCopToken = userCredential.sessionToken
            return userCredential.otpToken
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            return e
        }
    }

    fun generaateBackupCodes() {
        // mLastTotp starts as an empty string, so this check fails until a TFA login has
        // succeeded.
        if (TextUtils.isEmpty(mLastUUID) || TextUtils.isEmpty(mLastCopToken) || TextUtils.isEmpty(mLastTotp)) {
            throw CustomRuntimeException("Dev error: Cannot call this method before logging in using TFA.")
        }
        // This job is not stored in lastTask, unlike login and resend. The result is either the
        // caught exception or the model's return value.
        GlobalScope.launch(Dispatchers.IO) {
            var result: Any?
            result = try {
                CertAuthenticationModel.getInstance().generateBackupCodes(mLastUUID, mLastCopToken, mLastTotp)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                e
            }
            withContext(Dispatchers.Main) {
                if (canActivityAcceptUIChanges()) {
                    if (result is Exception) {
                        tFAInputView.onTFAFailedGeneral((result as Exception?)!!.message)
                    } else if (result is List<*>) {
                        tFAInputView.onTFAGenerateNewBackCodesSuccess(result as ArrayList<String?>?)
                    }
                }
            }
        }
    }

    override fun onTOSAccepted() {}
    // Allowed for the SMS method type or while the alternative method is active
    fun resendSMS() {
        // Passes when the method type is 0 (SMS) or the alternative method is active.
        if (!(mMethodType == 0 || isAlternativeMethod)) {
            throw CustomRuntimeException("come on... this is only for SMS type TFA")
        }
        lastTask = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { tFAInputView.onTFAResendStart() }
            var result: Any?
            result = try {
                // Uses mTransactionid when one is set and falls back to mpPhoneGeneratedId.
                CertAuthenticationModel.getInstance().resend2FA(if (mTransactionid != null) mTransactionid else mpPhoneGeneratedId, "tfa-login")
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                e
            }
            withContext(Dispatchers.Main) {
                // This path checks only whether the Activity is finishing, not
                // canActivityAcceptUIChanges. When it is finishing, even onTFAResendEnd is
                // skipped.
                if (mContext is Activity && mContext.isFinishing) {
                    return@withContext
                }
                tFAInputView.onTFAResendEnd()
                if (result is Exception) {
                    if (result is IOException) {
                        tFAInputView.onNoNetwork()
                    } else {
                        tFAInputView.onTFAFailedGeneral(result.message)
                    }
                } else if (result is String) {
                    // The returned id is stored in both mTransactionid and mpPhoneGeneratedId, so
                    // primary and alternative logins send the new value.
                    mTransactionid = result
                    mpPhoneGeneratedId = mTransactionid
                    tFAInputView.onTFAResendSMSSuccess()
                }
            }
        }
    }

    fun setAlternativeMethod(bool: Boolean) {
        isAlternativeMethod = bool
    }

    fun startTFABackupCode(): Boolean {
        return startTFA(true, mMethodType == 0)
    }
    /**
     * Switches between the primary and the alternative 2FA method when an alternative id is available.
     */
    fun toggleMethod() {
        if (mpPhoneGeneratedId != null || mAuthGeneratedId != null) {
            // xor true flips the flag. Nothing changes when neither generated id exists.
            isAlternativeMethod = isAlternativeMethod xor true
        }
    }

    companion object {
        private const val TAG = "OOBETFAInputPresenter"
    }

    /**
     * Copies the server's 2FA challenge into the presenter state. Until a login succeeds the OTP
     * token stays empty, and remainingBackCodes keeps the count sent with the challenge.
     */
    init {
        mAuthId = e.authId
        mLastTotp = ""
        mTransactionid = e.transactionId
        mAuthGeneratedId = e.authGenerateId
        mpPhoneGeneratedId = e.phoneGeneratedId
        mMethodType = e.type
        remainingBackCodes = e.remainingCodes
        print("")
    }
}
