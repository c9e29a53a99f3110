/*
 * Contract for a streaming provider, covering sign-in through an Intent or an activity, login
 * checks and activity-result handling. It also starts a broadcast whose Result carries a nullable
 * String. Status changes are published as YouTubeStatus values on statusUpdateFlow.
 */
package com.daltanor.bianca.ui.streaming.strategy

import android.app.Activity
import android.content.Intent

import com.daltanor.bianca.common.Result

import kotlinx.coroutines.flow.Flow

interface StreamingStrategy {
    val statusUpdateFlow: Flow<YouTubeStatus>
    fun getSignInIntent(): Intent

    fun doLogin(clientActivity: Activity)
    fun doLogout(clientActivity: Activity)
    suspend fun isLogin(): Boolean
    fun onActivityResult(requestCode: Int, data: Intent?)
    suspend fun startBroadcast(): Result<String?>
    fun ytHandleSignInResult(intent: Intent?)
}
