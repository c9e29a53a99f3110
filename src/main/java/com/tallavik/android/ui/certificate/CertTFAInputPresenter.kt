/*
 * Submits a second-factor code for certificate-based login through CertAuthenticationModel and
 * turns the outcome into one return value. executeLogin picks one of four login calls from
 * isAlternativeMethod and phone. Each call passes a different id inherited from
 * OOBETFAInputPresenter, together with the device's ANDROID_ID. On success it records the uuid,
 * TOTP and session token in inherited fields, then asks createSignedCertCopToken to build a signed
 * token from them. The listed failures come back as the exception object rather than being thrown,
 * so callers must check the type of the result.
 */
package com.tallavik.android.ui.certificate

import android.content.Context
import android.provider.Settings
import android.util.Log

import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.model.ConflictWithAccountManagerStorageException
import com.tallavik.android.auth.presenter.OOBETFAInputPresenter
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.core.AuthenticationException
import com.tallavik.android.core.CopException
import com.tallavik.android.core.InvalidAccessTokenException
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.LoginIDNotVerifiedException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.RequiresTOSException
import com.tallavik.android.core.TFAFailed
import com.tallavik.android.core.UnauthorizedException
import com.tallavik.android.core.UsageException
import com.tallavik.android.core.WSException
import com.tallavik.android.core.models.AuthData

import java.io.IOException
import java.security.GeneralSecurityException

import org.json.JSONException

/**
 * The constructor applies !! to e, so passing a null Requires2FaException throws
 * NullPointerException even though the parameter type allows null.
 */
class CertTFAInputPresenter(
    context: Context,
    view: OOBEView?,
    e: Requires2FaException?
) : OOBETFAInputPresenter(context, view, e!!) {
    /**
     * Returns mLastTotp on success, or the caught exception instance on failure; exceptions not
     * listed in the catch clauses still propagate.
     */
    override suspend fun executeLogin(
        backupCode: Boolean,
        phone: Boolean,
        code: String?,
        linkKey: String?
    ): Any {
        return try {
            // The device's ANDROID_ID is sent with every login call below.
            val deviceID =
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            val result: AuthData?
            if (isAlternativeMethod) {
                // In the alternative flow, phone selects login2FAAuthenticator with
                // mAuthGeneratedId, and otherwise login2FASMS with mpPhoneGeneratedId; neither
                // passes a fifth argument.
                if (phone) {
                    result =
                        CertAuthenticationModel.getInstance().login2FAAuthenticator(
                            backupCode,
                            code,
                            mAuthGeneratedId,
                            deviceID,
                            null
                        )
                } else {
                    result =
                        CertAuthenticationModel.getInstance().login2FASMS(
                            backupCode,
                            code,
                            mpPhoneGeneratedId,
                            deviceID,
                            null
                        )
                }
            } else if (phone) {
                // This SMS call alone handles Requires2FaException locally, so a retry can reuse
                // the server's newer transaction id.
                result = try {
                    CertAuthenticationModel.getInstance().login2FASMS(
                        backupCode,
                        code,
                        mTransactionid,
                        deviceID,
                        mAuthId
                    )
                } catch (e: Requires2FaException) {
                    // Keep the new transaction id for the next attempt
                    if (e.transactionId != null) {
                        mTransactionid = e.transactionId
                    }
                    // This return leaves executeLogin directly, which skips the assignment to
                    // result and everything after it.
                    return InvalidTokenException()
                }
            } else {
                // Here mAuthId and mTransactionid take the opposite argument positions from the
                // SMS call above.
                result = CertAuthenticationModel.getInstance().login2FAAuthenticator(
                    backupCode,
                    code,
                    mAuthId,
                    deviceID,
                    mTransactionid
                )
            }
            // A null AuthData is reported the same way as a rejected code.
            if (result == null) {
                return InvalidTokenException()
            }
            // These fields feed the signed-token call below and stay set even if that call fails.
            mLastUUID = result.uuid
            mLastTotp = result.otpToken
            mLastCopToken = result.sessionToken
            val copTokenAction =
                createSignedCertCopToken(mLastCopToken, mLastUUID, linkKey, null, null, mLastTotp)
            // A null result is turned into ConflictWithAccountManagerStorageException, which the
            // catch below returns to the caller.
            if (copTokenAction == null) {
                throw ConflictWithAccountManagerStorageException("cant save to account manager")
            }
            mLastTotp
        } catch (e: InvalidTokenException) {
            e
        } catch (e: AuthenticationException) {
            e.printStackTrace()
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: TFAFailed) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: ConflictWithAccountManagerStorageException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: JSONException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: InvalidAccessTokenException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: Requires2FaException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: IOException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: UsageException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: RequiresTOSException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: GeneralSecurityException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: LoginIDNotVerifiedException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: CopException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: WSException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        } catch (e: UnauthorizedException) {
            Log.e(TAG, Log.getStackTraceString(e))
            e
        }
    }

    companion object {
        private const val TAG = "CertTFAInputPresenter"
    }
}
