/*
 * Defines account handling: reading status once or as a flow, building auth and profile intents,
 * guest sign-in, logout, secret generation, URL authentication and JWT creation.
 */
package com.daltanor.bianca.manager.inter

import android.content.Context
import android.content.Intent

import androidx.annotation.WorkerThread

import com.daltanor.bianca.common.Result

import kotlinx.coroutines.flow.StateFlow

interface IRazerIdManager {
    fun onApplicationCreated(context: Context)
    /**
     * The flow's value is nullable, so collectors must handle a state with no status.
     */
    val statusFlow: StateFlow<RazerIdStatus?>

    /**
     * Marked as worker-thread work even though it suspends; generateSecret carries the same
     * annotation.
     */
    @WorkerThread
    suspend fun getStatus(): Result<RazerIdStatus>
    fun createAuthIntent(
        context: Context,
        callbackActivityIntent: Intent,
    ): Intent

    /**
     * Both the pair as a whole and its Int part can be null, so callers must check both.
     */
    fun createAccountProfileIntent(
        context: Context,
        requestChangeAvatar: Boolean,
    ): Pair<Intent, Int?>?

    fun getAuthToken(context: Context): String?

    @WorkerThread
    suspend fun generateSecret(): Result<GeneratedSecret>
    suspend fun authenticateUrl(url: String): Result<String>
    suspend fun continueAsGuest(): Result<RazerIdStatus>

    /**
     * Logout the account.
     *
     * [removeGuestSignIn] - whether the guest sign-in is removed as well.
     *
     * */
    suspend fun logout(removeGuestSignIn: Boolean): Result<Boolean>
    /**
     * Even a successful result may hold null account data.
     */
    suspend fun setDisplayRazerId(displayRazerId: String): Result<RazerIdAccountData?>

    /**
     * Runs synchronously and returns a nullable string rather than a Result.
     */
    fun getJwt(
        additionalData: Map<String, String>,
    ): String?
}
