/*
 * Registers a user account, then signs in with the same email and password through a signed
 * certificate and returns the resulting account. With upgrade set, an anonymous session must exist
 * and must not already hold an active authenticated certificate; its UUID and JWT are passed to
 * registration. After sign-in succeeds, SIGNUP is stored as the authentication method. Failures
 * are returned rather than thrown, so callers must check the result's type.
 */
package com.tallavik.android.auth.certificate

import android.accounts.Account
import android.content.Context
import android.text.TextUtils
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.presenter.OOBECreateAccountPresenter
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiCreateAccountView
import com.tallavik.android.core.UsageException

class CertCreateAccountPresenter(context: Context, view: OOBEiCreateAccountView) : OOBECreateAccountPresenter(context, view) {

    /**
     * Returns either the account from createSignedCertEmailPassword or an exception object;
     * nothing is thrown from the try block.
     */
    public override suspend fun executeCreateAccount(
        upgrade: Boolean,
        email: String?,
        password: String?,
        razerId: String?,
        tosReadToken: String?,
        tosConsentToken: String?
    ): Any {

        val signupModel = ModelCache.getInstance(mContext).authenticationModel
        return try {


            // create user account
            if (upgrade) {
                // anon flow
                val loggedInjwtToken = CertAuthenticationModel.getInstance().loggedInJWTToken
                val loggedInAnonUUID = CertAuthenticationModel.getInstance().loggedInUUid
                // A null or empty JWT means there is no anonymous session to upgrade, so a
                // UsageException is returned before any network call.
                if (TextUtils.isEmpty(loggedInjwtToken)) {
                    return UsageException("this flow is only for anon user. Mkit usage problem")
                }
                if (CertAuthenticationModel.getInstance().hasActiveAuthenticatedCert()) {
                    return UsageException("This flow is only for anon upgrade. mkit usage problem")
                }
                signupModel.v2RegisterUser(email, password, false, razerId, null, tosReadToken, tosConsentToken, loggedInAnonUUID, loggedInjwtToken)
            } else {
                // normal flow
                signupModel.v2RegisterUser(email, password, false, razerId, null, tosReadToken, tosConsentToken, null, null)
            }

            // log in with the new email and password to get the account
            val account = createSignedCertEmailPassword(email, password, null, tosReadToken, tosConsentToken)

            // Reached only when registration and sign-in both succeeded; commit writes
            // synchronously before the account is returned.
            ConfigurationHelper.getInstance(mContext).preferences
                .edit().putString("AUTHENTICATION_METHOD", AUTHENTICATION_METHOD.SIGNUP.toString()).commit()

            account
        } catch (e: Exception) {
            // Any Exception from registration, sign-in or the preferences write becomes the return
            // value.
            e
        }
    }
}
