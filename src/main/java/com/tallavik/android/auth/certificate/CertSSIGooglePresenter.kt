package com.tallavik.android.auth.certificate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.credentials.d
import androidx.credentials.k
import androidx.credentials.l
import androidx.credentials.m

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.c
import com.google.android.gms.auth.api.signin.internal.i
import com.google.android.gms.auth.api.signin.internal.j
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.b0
import com.google.android.libraries.identity.googleid.a
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiSSIView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds Google sign-in to CertSSIPresenter. The Google client and ID option are only built in
 * onCreate when mHasGoogle is true.
 */
class CertSSIGooglePresenter(context: Context?, SSILoginView: OOBEiSSIView?) :
    CertSSIPresenter(context, SSILoginView) {

    private var mGoogleApiClient: com.google.android.gms.auth.api.signin.a? = null
    private var googleRetries = 0
    private var lastGoogleAccount: GoogleSignInAccount?=null
    var googleIdOption: a? = null

    override fun onCreate() {
        super.onCreate()

        // Without mHasGoogle both mGoogleApiClient and googleIdOption stay null, and
        // startGoogleLogin throws before anything uses them.
        if (mHasGoogle) {
            val googleSignInOptions = GoogleSignInOptions.y

            val scopeSet = HashSet<Scope>()

            b0.i(googleSignInOptions)
            scopeSet.addAll(googleSignInOptions.b)
            val serverClientId = googleSignInOptions.g
            val account = googleSignInOptions.c
            val hostedDomain = googleSignInOptions.h
            val extensionMap = GoogleSignInOptions.H(googleSignInOptions.q)
            val extensionTag = googleSignInOptions.x

            val restrictedScenarios = googleSignInOptions.e
            val forceCodeForRefreshToken = googleSignInOptions.f

            // scopeSet is a HashSet, so adding a scope that is already present keeps a single
            // copy.
            scopeSet.add(GoogleSignInOptions.A)

            scopeSet.add(GoogleSignInOptions.B)

            scopeSet.add(GoogleSignInOptions.C)

                val serverClientId1 =
                    ConfigurationHelper.getInstance(mContext)
                        .getString("KEY_STRING_GOOGLE_ID")
                b0.e(serverClientId1)
                // The condition passes only when the options carried no server client id or it
                // equals the configured one.
                b0.a(
                    "two different server client ids provided",
                    serverClientId == null || serverClientId == serverClientId1
                )
                // gamesScope is removed only when GoogleSignInOptions.H is also in the set.
                if (scopeSet.contains(GoogleSignInOptions.H)) {
                    val gamesScope = GoogleSignInOptions.G
                    if (scopeSet.contains(gamesScope)) {
                        scopeSet.remove(gamesScope)
                    }
                }
                if (account == null || !scopeSet.isEmpty()) {
                    scopeSet.add(GoogleSignInOptions.C)
                }

                val google = GoogleSignInOptions(
                    3,
                    ArrayList(scopeSet),
                    account,
                    true,
                    restrictedScenarios,
                    forceCodeForRefreshToken,
                    serverClientId1,
                    hostedDomain,
                    extensionMap,
                    extensionTag
                )

                mGoogleApiClient = okhttp3.internal.platform.d.q(mContext, google);
                // Reads the same configuration key as serverClientId1 above.
                val idOptionServerClientId =
                    ConfigurationHelper.getInstance(mContext)
                        .getString("KEY_STRING_GOOGLE_ID")
                // An empty id throws IllegalArgumentException here, so googleIdOption is left
                // null.
                require(idOptionServerClientId.length > 0) { "serverClientId should not be empty" }
                this.googleIdOption = a(idOptionServerClientId);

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
        // Every result is forwarded; onsumeResult ignores any request code other than RC_SIGN_IN.
        onsumeResult(requestCode, resultCode, data)
    }

    /**
     * Returns true only for RC_SIGN_IN, so the caller can tell whether the result was consumed
     * here.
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
            extractGoogleToken(i.b(data))
        }
    }

    fun startGoogleLogin(): Boolean {
        if (!mHasGoogle) throw RuntimeException("You have not passed Google id to to Mobile kit. call IntentFactory.setAppInfo(...)")

        clearGoogleAccount()
        SSILoginView.onGoogleStart()
        loginGoogle()

        return true
    }

    fun clearGoogleAccount() {
        try {
            // Any exception is swallowed, including the NullPointerException from !! when the
            // client was never built.
            mGoogleApiClient!!.d()
        } catch (e: Exception) {
        }
    }

    fun loginGoogle() {

        // The credential request runs on the IO dispatcher. A failure, including a null
        // googleIdOption, lands in the catch below.
        GlobalScope.launch (Dispatchers.IO) {
            try {
                val credentialOptions = ArrayList<a>()
                credentialOptions.add(googleIdOption!!)
                val getGoogleIdOption = l(credentialOptions.toList())
                val result = d.a(mContext, getGoogleIdOption)
                // If the result is not an m, the ClassCastException is caught by the handler in
                // loginGoogle.
                handleSignIn(result as m)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {

                }
            }
        }

    }

    fun handleSignIn(result: m) {
        // Handle the successfully returned credential.
        val credential = result.a

        // Only the Google ID token credential type is handled; any other type is ignored.
        when (credential.a as String?) {
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> {
                // GoogleIdToken credential
                try {
                    val googleIdTokenCredential = org.bouncycastle.x509.k.n((credential as k).b as Bundle)
                    val idTokenString = googleIdTokenCredential.c

                    // This runs inside the IO coroutine, so the view callbacks are moved to the
                    // main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        handleGoogle(idTokenString)
                    }
                    println("")
                } catch (e: Exception) {
                    Log.e("TAG", "Received an invalid google id token response", e)
                    GlobalScope.launch(Dispatchers.Main) {
                        SSILoginView.onSSIFailedUnverifiedProvider()
                    }
                }
            }

            else -> {
            }
        }
    }

    private fun extractGoogleToken(googleSignInResult: c) {

        if (googleSignInResult.a.e()) {
            val acct = googleSignInResult.b!!
            // A success resets the retry counter so later failures get their full retries.
            googleRetries = 0
            handleGoogle(acct.c)

        } else {
            val hasAccount = lastGoogleAccount != null
            val storage = j.L(mContext)
            lastGoogleAccount = synchronized(storage) { storage.c as GoogleSignInAccount? }
            var resultResponse = googleSignInResult.a
            // Retries on status code 8 while googleRetries is 0 or 1, which allows at most two
            // retries. It also retries when a stored account appears that was not there before.
            if (((resultResponse?.a == 8 && (googleRetries < 2)) || (!hasAccount && lastGoogleAccount != null))) {
                googleRetries++
                loginGoogle()
            } else {
                // Resetting here lets the next login attempt start with fresh retries.
                googleRetries = 0
                SSILoginView.onSSIFailedToGetGoogleAccount()
            }
        }
    }


    private fun handleGoogle(accessToken: String?) {
        // handleSSI runs only when the view returns false, meaning it did not take the token
        // itself.
        if (!SSILoginView.onSSITokenAquired("google", accessToken, null, null)) {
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
     * Both result handlers compare against this value.
     */
    var RC_SIGN_IN = 33

}
