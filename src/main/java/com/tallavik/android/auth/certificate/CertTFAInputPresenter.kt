/*
 * Completes the second factor of the certificate login and stores the resulting session.
 * executeLogin chooses an authenticator or SMS call on CertAuthenticationModel from
 * isAlternativeMethod and phone, and passes the device's ANDROID_ID to each call. It keeps the
 * uuid, OTP token and session token in inherited fields and saves them through
 * createSignedCertCopToken. On success it returns the OTP token. Any failure other than
 * cancellation comes back as the exception object, not as a throw.
 */
package com.tallavik.android.auth.certificate

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import java.util.concurrent.CancellationException

import com.tallavik.android.auth.model.ConflictWithAccountManagerStorageException
import com.tallavik.android.auth.presenter.OOBETFAInputPresenter
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.Requires2FaException
import com.tallavik.android.core.models.AuthData

class CertTFAInputPresenter : OOBETFAInputPresenter
{
    // The !! makes a null exception throw at construction.
    constructor(context: Context?, MobileVerificationView: OOBEView?, ex: Requires2FaException?) : super(context, MobileVerificationView, ex!!)
    {
    }

    @SuppressLint("HardwareIds")
    override suspend fun executeLogin(backupCode: Boolean, phone: Boolean
                                      , code: String?, linkKey: String?): Any
    {
        val androidId = Settings.Secure.getString(
            mContext.getContentResolver(),
            Settings.Secure.ANDROID_ID
        );

        try
        {
            var authData :AuthData? = null;
            // In alternative mode, generated ids replace mTransactionid, and null is passed in
            // place of mAuthId.
            if (isAlternativeMethod) {
                if (phone) {
                    authData = CertAuthenticationModel.getInstance().login2FAAuthenticator(backupCode, code, mAuthGeneratedId, androidId, null);
                } else {
                    authData = CertAuthenticationModel.getInstance().login2FASMS(backupCode, code, mpPhoneGeneratedId, androidId, null);
                }
            } else if (phone) {
                // If the SMS call asks for 2FA again, the new transaction id is kept for the next
                // try and the failure becomes InvalidTokenException.
                try {
                    authData = CertAuthenticationModel.getInstance().login2FASMS(backupCode, code, mTransactionid, androidId, mAuthId);
                }
                catch (e: Requires2FaException)
                {
                    Log.e(TAG, Log.getStackTraceString(e))
                    Log.e("certTFAInputPresenter", e.message!!)
                    if (e.transactionId != null) {
                        mTransactionid = e.transactionId;
                    }
                    throw InvalidTokenException()
                }
            } else {
                authData = CertAuthenticationModel.getInstance().login2FAAuthenticator(backupCode, code, mAuthId, androidId, mTransactionid);
            }

            // A null result is handled the same way as a rejected code.
            if (authData == null)
            {
                throw InvalidTokenException()
            }


            mLastUUID = authData.uuid
            mLastTotp = authData.otpToken
            mLastCopToken = authData.sessionToken;



            //save it existing
            val data = createSignedCertCopToken(mLastCopToken, mLastUUID, linkKey, null, null, mLastTotp)

            // A null result means the tokens could not be stored in the account manager.
            if (data == null)
            {
                throw ConflictWithAccountManagerStorageException("cant save to account manager")
            }


            return mLastTotp;
        }
        catch (e: CancellationException)
        {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // turning into a return value.
            throw e
        }
        catch (e: Exception)
        {
           Log.e(TAG, Log.getStackTraceString(e))
            // Every other exception is returned as the result, including the InvalidTokenException
            // and ConflictWithAccountManagerStorageException thrown above, so callers must check
            // the type of the returned value.
            return e;
        }
    }


    companion object {
        private const val TAG = "CertTFAInputPresenter"
    }
}
