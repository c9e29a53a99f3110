package com.daltanor.bianca.start

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import standin.google.StandInGoogleTokens

/**
 * Host side: the phone's Google account service (Play services, not on this host) behind the sign-in and token calls
 * the app makes, as Robolectric shadows named in src/test/resources/robolectric.properties. Signing in shows the
 * system's chooser of the phone's Google accounts (AccountManager, type com.google); the account picked there, when the
 * phone holds it, is signed in to the app with the scopes it asked for (GoogleSignIn.getLastSignedInAccount gives it
 * until the app signs out; each test's phone starts with none). GoogleAuthUtil.getToken gives the signed-in account,
 * for scopes it granted, a token of Google's token service (stubs/standin/google/StandInGoogleTokens.kt), which the
 * stand-in server's Google APIs accept.
 */
@Implements(GoogleSignInClient::class)
class ShadowStandInGoogleSignInClient {
    @RealObject
    private lateinit var real: GoogleSignInClient

    /** The account chooser; the sign-in it is for waits for its answer (see [ShadowStandInGoogleSignIn]). */
    @Implementation
    fun getSignInIntent(): Intent {
        pending = real.apiOptions
        return AccountManager.newChooseAccountIntent(null, null, arrayOf(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), null, null, null, null)
    }

    @Implementation
    fun signOut(): Task<Void> {
        signedIn = null
        return Tasks.forResult(null)
    }

    companion object {
        /** The options of the sign-in whose chooser is showing. */
        @Volatile internal var pending: GoogleSignInOptions? = null
        /** The account signed in to the app, with the scopes it granted. */
        @Volatile internal var signedIn: GoogleSignInAccount? = null

        @Resetter
        @JvmStatic
        fun reset() {
            pending = null
            signedIn = null
        }
    }
}

@Implements(GoogleSignIn::class)
class ShadowStandInGoogleSignIn {
    companion object {
        /** The chooser's answer [data] (the account picked) as the sign-in's result. */
        @JvmStatic
        @Implementation
        fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
            val app = RuntimeEnvironment.getApplication()
            val options = ShadowStandInGoogleSignInClient.pending
            val account = googleAccounts(app).firstOrNull { it.name == data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) }
            if (options == null || account == null) return Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))
            val scopes = options.scopeArray
            val signedIn = GoogleSignInAccount.fromAccountAndScopes(account, scopes.first(), *scopes.drop(1).toTypedArray())
            ShadowStandInGoogleSignInClient.pending = null
            ShadowStandInGoogleSignInClient.signedIn = signedIn
            return Tasks.forResult(signedIn)
        }

        @JvmStatic
        @Implementation
        fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = ShadowStandInGoogleSignInClient.signedIn
    }
}

@Implements(GoogleAuthUtil::class)
class ShadowStandInGoogleAuthUtil {
    companion object {
        /** A token for [account] and the scopes of [scope] ("oauth2:" and the scopes, space-separated). */
        @JvmStatic
        @Implementation
        fun getToken(context: Context, account: Account, scope: String): String {
            if (account !in googleAccounts(context)) throw GoogleAuthException("BadUsername")
            val scopes = scope.removePrefix("oauth2:").split(' ')
            val granted = ShadowStandInGoogleSignInClient.signedIn?.takeIf { it.email == account.name }
                ?.grantedScopes?.map { it.scopeUri }.orEmpty()
            if (!granted.containsAll(scopes)) throw UserRecoverableAuthException("NeedPermission", null)
            return StandInGoogleTokens.issue(account.name, scopes)
        }
    }
}

private fun googleAccounts(context: Context): List<Account> =
    AccountManager.get(context).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE).toList()
