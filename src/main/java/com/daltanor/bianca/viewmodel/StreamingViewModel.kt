/*
 * Links Facebook and YouTube accounts for streaming and publishes the link state to the UI through
 * one-shot live events. On creation it posts the current Facebook login state. It then collects
 * the YouTube status flow and the Facebook result flow on the IO dispatcher. Each update goes
 * through a handle overload that stores the linked flag in CastPref, sends an analytics event and
 * posts the result to observers. Facebook login results reach the registered callback only when
 * the activity forwards them through onActivityResult. YouTube sign-in and logout steps are passed
 * to the strategy.
 */
package com.daltanor.bianca.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.daltanor.bianca.common.SingleLiveEvent
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.enums.FacebookResult
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.repository.inter.IStreamingRepository
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy
import com.daltanor.bianca.ui.streaming.strategy.YouTubeStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class StreamingViewModel(
    private val repository: IStreamingRepository,
    private val youtubeStrategy: StreamingStrategy,
    @IoDispatcher
    private val io: CoroutineDispatcher,
    private val analyticsManager: IAnalyticsManager
) :
    ViewModel() {

    /**
     * Set once at init from the repository, then changed only by LOGIN and LOGOUT results.
     */
    val isLinkedToFacebook = SingleLiveEvent<Boolean>()

    val facebookResult = SingleLiveEvent<FacebookResult>()

    val requestPublishPermission = SingleLiveEvent<Unit>()

    val isLinkedToYoutube = SingleLiveEvent<YouTubeStatus>()

    /**
     * Lazy, so init registers the login callback on the same manager instance that
     * onActivityResult later feeds.
     */
    val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    private val facebookLoginCallback: FacebookCallback<LoginResult> by lazy {
        repository.facebookLoginCallback
    }

    /**
     * Publishes the current Facebook login state, starts collecting YouTube status and
     * [FacebookResult] updates, and registers the Facebook login callback.
     */
    init {
        isLinkedToFacebook.postValue(repository.isFbLoggedIn())
        // Both collectors live in viewModelScope and stop when the view model is cleared. They run
        // off the main thread, which is why every update uses postValue instead of setValue.
        viewModelScope.launch(io) {
            youtubeStrategy.statusUpdateFlow.collectLatest {
                handle(it)
            }
        }
        viewModelScope.launch(io) {
            repository.fbResultFlow.collectLatest {
                handle(it)
            }
        }
        // The LoginManager singleton gets this view model's manager, so Facebook login activity
        // results are delivered only through onActivityResult below.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, facebookLoginCallback)
    }

    /**
     * Only LOGIN and LOGOUT change the stored flag and send analytics. CANCEL and ERROR only log,
     * and REQUEST_PUBLISH_PERMISSION also fires requestPublishPermission.
     */
    private fun handle(result: FacebookResult) {
        when (result) {
            is FacebookResult.LOGIN -> {
                Timber.i("Facebook login successful.")
                isLinkedToFacebook.postValue(true)
                analyticsManager.send(AnalyticsEvent.FacebookLinked(true))
                CastPref.isFacebookLinked = true
            }

            is FacebookResult.LOGOUT -> {
                Timber.i("Facebook logout successful.")
                isLinkedToFacebook.postValue(false)
                analyticsManager.send(AnalyticsEvent.FacebookLinked(false))
                CastPref.isFacebookLinked = false
            }

            is FacebookResult.CANCEL -> {
                Timber.i("Facebook login cancelled by user.")
            }

            is FacebookResult.ERROR -> {
                Timber.e("Facebook login error occurred.")
            }

            is FacebookResult.REQUEST_PUBLISH_PERMISSION -> {
                Timber.i("Facebook request publish permission.")
                requestPublishPermission.postValue(Unit)
            }
        }
        // Every result, whatever its branch, is posted here after any branch-specific event.
        facebookResult.postValue(result)
    }

    /**
     * Each variant carries its own isLinked, which is copied into CastPref. For example, an Error
     * with isLinked false stores false and reports YouTubeLinked(false).
     */
    private fun handle(status: YouTubeStatus) {
        when (status) {
            is YouTubeStatus.Linked -> {
                CastPref.isYoutubeLinked = status.isLinked
            }
            is YouTubeStatus.NotLinked -> {
                CastPref.isYoutubeLinked = status.isLinked
            }
            is YouTubeStatus.Error -> {
                CastPref.isYoutubeLinked = status.isLinked
            }
        }
        // Reads back from CastPref, so the analytics event always matches the stored value.
        analyticsManager.send(AnalyticsEvent.YouTubeLinked(CastPref.isYoutubeLinked))
        isLinkedToYoutube.postValue(status)
    }

    fun fbLogin() {
    }

    fun fbLogout() {
        // Runs on IO, so this returns before the repository logout completes.
        viewModelScope.launch(io) {
            repository.fbLogout()
        }
    }

    fun isFbLoggedIn() = repository.isFbLoggedIn()

    /**
     * Both handlers see every result regardless of requestCode. The YouTube strategy is not given
     * resultCode.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        youtubeStrategy.onActivityResult(requestCode, data)
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun ytHandleSignInResult(intent: Intent?) {
        youtubeStrategy.ytHandleSignInResult(intent)
    }

    fun ytLogin(activity: Activity) {
        youtubeStrategy.doLogin(activity)
    }

    fun ytLogout(activity: Activity) {
        youtubeStrategy.doLogout(activity)
    }

    fun ytSignInIntent(): Intent {
        return youtubeStrategy.getSignInIntent()
    }


}
