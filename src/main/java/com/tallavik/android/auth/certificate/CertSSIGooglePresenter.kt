/*
 * Runs Google sign-in for the SSI login screen and hands the resulting ID token to the view or to
 * handleSSI. When mHasGoogle is set, onCreate builds a GoogleSignInClient and a Credential Manager
 * option, both from the same configured server client id. startGoogleLogin signs out any previous
 * account, notifies the view and starts loginGoogle. loginGoogle requests a credential on an IO
 * coroutine, and handleSignIn unpacks it and calls handleGoogle on the main thread. Activity
 * results with RC_SIGN_IN go through extractGoogleToken, which either accepts the account or
 * retries loginGoogle, using googleRetries and lastGoogleAccount to limit the retries.
 */
package com.tallavik.android.auth.certificate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiSSIView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CertSSIGooglePresenter(context: Context?, SSILoginView: OOBEiSSIView?) :
    CertSSIPresenter(context, SSILoginView) {

    /**
     * Within this class the client is used only by clearGoogleAccount, to sign out.
     */
    private var mGoogleApiClient: GoogleSignInClient? = null
    /**
     * Counts retries after failed results with status code 8, and goes back to 0 on success or
     * when the presenter gives up.
     */
    private var googleRetries = 0
    /**
     * Account seen at the previous failure; a change from null to non-null allows one extra
     * attempt.
     */
    private var lastGoogleAccount: GoogleSignInAccount?=null
    /**
     * Stays null unless onCreate ran with mHasGoogle set; if it is null, the !! in loginGoogle
     * throws and the view gets a failure callback.
     */
    var googleIdOption: GetSignInWithGoogleOption? = null

    override fun onCreate() {
        super.onCreate()

        if (mHasGoogle) {
            // Default sign-in with e-mail, id and profile, and an id token for the configured client.
            val serverClientId =
                ConfigurationHelper.getInstance(mContext)
                    .getString("KEY_STRING_GOOGLE_ID")
            val google = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .requestIdToken(serverClientId)
                .build()

                mGoogleApiClient = GoogleSignIn.getClient(mContext, google)
                // Reads the same configuration key as serverClientId above.
                val idOptionServerClientId =
                    ConfigurationHelper.getInstance(mContext)
                        .getString("KEY_STRING_GOOGLE_ID")
                // require throws IllegalArgumentException on an empty id, so onCreate stops before
                // googleIdOption is assigned.
                require(idOptionServerClientId.length > 0) { "serverClientId should not be empty" }
                this.googleIdOption = GetSignInWithGoogleOption.Builder(idOptionServerClientId).build()

        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        onsumeResult(requestCode, resultCode, data)
    }

    /**
     * Returns true only for RC_SIGN_IN, so a caller can tell whether this presenter took the
     * result; other request codes are left alone.
     */
    public fun consumeResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        if (requestCode == RC_SIGN_IN) {
            onsumeResult(requestCode, resultCode, data)
            return true
        }

        return false
    }

    fun onsumeResult(requestCode: Int, resultCode: Int, data: Intent) {

        if (requestCode == RC_SIGN_IN) {
            // The !! throws NullPointerException when the intent yields no sign-in result.
            extractGoogleToken(Auth.GoogleSignInApi.getSignInResultFromIntent(data)!!)
        }
    }

    fun startGoogleLogin(): Boolean {
        if (!mHasGoogle) throw RuntimeException("You have not passed Google id to to Mobile kit. call IntentFactory.setAppInfo(...)")

        // Signs out first so that an earlier account is not reused without the user choosing it
        // again.
        clearGoogleAccount()
        sSILoginView.onGoogleStart()
        loginGoogle()

        return true
    }

    fun clearGoogleAccount() {
        try {
            // Any exception here is swallowed, including the NullPointerException thrown when
            // onCreate never built the client.
            mGoogleApiClient!!.signOut()
        } catch (e: Exception) {
        }
    }

    fun loginGoogle() {

        // getCredential is suspending and can wait on the user, so it runs on IO; the view is only
        // called on Main.
        GlobalScope.launch (Dispatchers.IO) {
            try {
                val credentialOptions = ArrayList<GetSignInWithGoogleOption>()
                credentialOptions.add(googleIdOption!!)
                val getGoogleIdOption = GetCredentialRequest(credentialOptions.toList())
                // Any exception from building or running the request ends in
                // onSSIFailedToGetGoogleAccount on the main thread.
                val result = CredentialManager.create(mContext).getCredential(mContext, getGoogleIdOption)
                handleSignIn(result)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sSILoginView.onSSIFailedToGetGoogleAccount()
                }
            }
        }

    }

    fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential

        // Only the Google ID token credential type is handled; any other type returns without
        // calling the view.
        when (credential.type) {
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> {
                // GoogleIdToken credential
                try {
                    // A failed cast or parse lands in the catch below and reports an unverified
                    // provider instead of a missing account.
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom((credential as CustomCredential).data)
                    val idTokenString = googleIdTokenCredential.idToken

                    GlobalScope.launch(Dispatchers.Main) {
                        handleGoogle(idTokenString)
                    }
                    println("")
                } catch (e: Exception) {
                    Log.e("TAG", "Received an invalid google id token response", e)
                    GlobalScope.launch(Dispatchers.Main) {
                        sSILoginView.onSSIFailedUnverifiedProvider()
                    }
                }
            }

            else -> {
            }
        }
    }

    private fun extractGoogleToken(googleSignInResult: GoogleSignInResult) {

        if (googleSignInResult.isSuccess) {
            val acct = googleSignInResult.signInAccount!!
            googleRetries = 0
            handleGoogle(acct.idToken)

        } else {
            val hasAccount = lastGoogleAccount != null
            lastGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext)
            var resultResponse = googleSignInResult.status
            // Retries on status code 8 while fewer than 2 retries have run, or once when an
            // account appeared since the previous failure. Example: code 8 with googleRetries 0
            // and then 1 gives two retries; a third code 8 gives up unless the account case
            // applies. The retry goes through loginGoogle's Credential Manager path.
            if (((resultResponse?.statusCode == 8 && (googleRetries < 2)) || (!hasAccount && lastGoogleAccount != null))) {
                googleRetries++
                loginGoogle()
            } else {
                googleRetries = 0
                sSILoginView.onSSIFailedToGetGoogleAccount()
            }
        }
    }


    private fun handleGoogle(accessToken: String?) {
        // The view gets the token first; handleSSI runs only when onSSITokenAquired returns false.
        // The token may be null.
        if (!sSILoginView.onSSITokenAquired("google", accessToken, null, null)) {
            handleSSI("google", accessToken)

        }
    }


    override fun clearDefaults() {
        super.clearDefaults()
    }


    companion object {
        private val TAG = "fbpresenter"
    }

    /**
     * Compared in consumeResult and onsumeResult to recognise this presenter's sign-in result.
     */
    var RC_SIGN_IN = 33

}
