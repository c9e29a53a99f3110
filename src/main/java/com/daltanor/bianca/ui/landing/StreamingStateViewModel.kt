/*
 * Drives the landing screen's live-streaming flow. It turns StreamAction inputs from the view into
 * calls on ScreenCastHelper, the streaming repository and the YouTube strategy, then publishes
 * state, error text, a loading flag and menu contents back as LiveData and single-shot events. The
 * validated state held by ScreenCastHelper is the source of truth: setStreamState writes to it,
 * rebuilds the menu and mirrors it into _streamingState. A start runs StartStream, startStreaming,
 * startCast, RequestPlatformLive, the platform URL request, handleRtmpUrl and then the helper's
 * startStreaming; the helper reports back through the listener callbacks. mStreamingPlatform
 * records which platform a pending start targets and is reset when setStreamState receives
 * IS_IDLE.
 */
package com.daltanor.bianca.ui.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.M3PopupMenuHelper
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.SingleLiveEvent
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.enums.StreamingState
import com.daltanor.bianca.model.enums.StreamingTarget
import com.daltanor.bianca.model.enums.createConnectingMenuItem
import com.daltanor.bianca.model.enums.createFacebookLiveMenuItem
import com.daltanor.bianca.model.enums.createStopStreamingMenuItem
import com.daltanor.bianca.model.enums.createYoutubeMenuItem
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.record.ScreenCastHelper
import com.daltanor.bianca.record.startStreaming
import com.daltanor.bianca.repository.inter.IStreamingRepository
import com.daltanor.bianca.ui.landing.model.StreamAction
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers itself as the helper's state listener during init, so the helper's start, stop and
 * error callbacks land on this instance.
 */
class StreamingStateViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val repository: IStreamingRepository,
    private val youtubeStrategy: StreamingStrategy,
    private val analyticsManager: IAnalyticsManager,
    private val screenCastHelper: ScreenCastHelper,
) : ViewModel(),
    ScreenCastHelper.StreamingStateCallbackListener {

    /**
     * Field-injected rather than passed to the constructor, so it must be set before startCast
     * runs or the lateinit access throws. Work launched here is not cancelled when viewModelScope
     * is.
     */
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    // region Common variables
    private var mStreamingPlatform = StreamingTarget.IS_NOT_STREAMING
    /**
     * Written with postValue because setStreamState is also called from IO coroutines. Until the
     * main thread delivers the post, .value can still hold the previous state, and both
     * onClickStreamingOptions and stopStreaming read that value.
     */
    private val _streamingState: MutableLiveData<StreamingState> = MutableLiveData()
    val streamingState: LiveData<StreamingState> get() = _streamingState
    private val _errorMessage: MutableLiveData<String?> = MutableLiveData()
    val errorMessage: LiveData<String?> get() = _errorMessage
    /**
     * Set to true only by requestYoutubeLive; both platform requests set it to false on error, and
     * the YouTube request also sets it to false on success.
     */
    private val _isCreatingStream: MutableLiveData<Boolean?> = MutableLiveData()
    val isCreatingStream: LiveData<Boolean?> get() = _isCreatingStream
    // endregion

    // region View related variables
    val showStreamingPlatform = SingleLiveEvent<Boolean>()
    /**
     * Single-shot events, so a re-subscribing view does not reopen a dialog; dismissStreamingMenu
     * posts false on showStreamingPlatform to close the platform picker.
     */
    val showStopStreaming = SingleLiveEvent<Boolean>()
    val showIntermediateStatusStreaming = SingleLiveEvent<Boolean>()
    /**
     * Rebuilt by updateStreamingMenu from a state on every setStreamState and on each
     * ClickStreamOption.
     */
    val streamingMenu = SingleLiveEvent<List<M3PopupMenuHelper.MenuItem<StreamAction>>>()
    // endregion

    init {
        // The emitted value is ignored; each emission re-reads the validated state and passes it
        // through setStreamState, which also writes it back to the helper. collectLatest drops
        // unfinished handling when a newer emission arrives.
        viewModelScope.launch(ioDispatcher) {
            screenCastHelper.streamStateFlow.collectLatest {
                setStreamState(getCurrentState())
            }
        }
        // Gives observers an initial state before the flow emits; the listener is registered only
        // after the collector and first post are in place.
        _streamingState.postValue(getCurrentState())
        screenCastHelper.setStreamingStateListener(this)
    }

    // region View related functions
    private fun dismissStreamingMenu() {
        showStreamingPlatform.postValue(false)
    }

    private fun endStreaming() {
        // The state is set before stopping so that an in-flight handleRtmpUrl sees
        // IS_END_STREAMING and skips starting the stream; the helper is stopped only when it
        // reports publishing.
        setStreamState(StreamingState.IS_END_STREAMING)
        if (this.screenCastHelper.isPublishing()) {
            this.screenCastHelper.stopStreaming()
        }
    }

    private fun getCurrentState(): StreamingState {
        return screenCastHelper.getValidatedStreamingState()
    }

    private fun isRecording(): Boolean =
        (getCurrentState() == StreamingState.IS_RECORDING)

    private fun isStreaming(): Boolean {
        val state = getCurrentState()
        return (state == StreamingState.IS_STREAMING_FACEBOOK ||
                state == StreamingState.IS_STREAMING_YOUTUBE)
    }

    private fun isYoutubeLinked() = CastPref.isYoutubeLinked

    private fun isFacebookLinked() = CastPref.isFacebookLinked

    private fun onClickStreamingOptions() {
        Timber.d("showStreamingOptions with ${streamingState.value}")
        // Chooses which view to show from the LiveData value: stop dialog while live, connecting
        // indicator while starting, and the platform picker for any other or null state.
        when (streamingState.value) {
            StreamingState.IS_STREAMING_FACEBOOK,
            StreamingState.IS_STREAMING_YOUTUBE -> showStopStreaming()
            StreamingState.IS_START_STREAMING -> showConnecting()
            else -> showStreamingPlatforms()
        }
    }

    /**
     * Facebook is stopped server-side first through stopFbLive, while YouTube is ended locally at
     * once; other types are ignored.
     */
    fun stopStreamingWithUnlink(type: StreamType) {
        when (type) {
            StreamType.FACEBOOK -> {
                Timber.d("Stop FB live when unlink")
                stopFbLive()
            }

            StreamType.YOUTUBE -> {
                Timber.d("Stop YT live when unlink")
                endStreaming()
            }

            else -> {}
        }
    }

    private fun setStreamState(state: StreamingState) {
        Timber.v("setStreamState: state=$state")
        this.screenCastHelper.setStreamingState(state)
        if (state == StreamingState.IS_IDLE) {
            mStreamingPlatform = StreamingTarget.IS_NOT_STREAMING
        }
        updateStreamingMenu(state)
        // Helper state and menu are updated even for a repeated state, and only the LiveData post
        // is skipped. For example, IS_IDLE set twice rebuilds the menu twice with current link
        // flags but notifies observers once, provided the first post was already delivered.
        if (state == _streamingState.value) {
            // Ignore duplicated state
            return
        }
        _streamingState.postValue(state)
    }

    private fun showConnecting() {
        showIntermediateStatusStreaming.postValue(true)
    }

    private fun showStopStreaming() {
        showStopStreaming.postValue(true)
    }

    private fun showStreamingPlatforms() {
        showStreamingPlatform.postValue(true)
    }

    private fun startCast(type: StreamType) {
        // Skipped while already live. The label passed with the type looks like "YOUTUBE(42):". If
        // preparation succeeds, the platform URL is requested; if it fails, no_permission is shown
        // and the stream is ended.
        if (isStreaming().not()) {
            globalScope.launch {
                if (this@StreamingStateViewModel.screenCastHelper.prepareStreaming(
                        type,
                        "${type.name}(${randomInt(0, 100)}):"
                    )
                ) {
                    handleAction(StreamAction.RequestPlatformLive)
                } else {
                    _errorMessage.postValue(getStringExt(R.string.no_permission))
                    endStreaming()
                }
            }
        }
    }

    private fun startStreaming(type: StreamType) {
        viewModelScope.launch(ioDispatcher) {
            val isYoutube = type == StreamType.YOUTUBE
            Timber.d("startStreaming ${if (isYoutube) "Youtube" else "Facebook"}")
            val isYoutubeLogin = youtubeStrategy.isLogin()
            Timber.d("startStreaming isRecording=${isRecording()}, type=$type, isYoutubeLogin=$isYoutubeLogin")

            // Checks run in order: an active recording blocks streaming first, then login is
            // checked only for the chosen platform. The menu is dismissed in every branch.
            if (isRecording()) {
                toast(getStringExt(R.string.now_recording))
            } else if ((isYoutube && !isYoutubeLogin) || (!isYoutube && !isFbLoggedIn())) {
                toast(
                    getStringExt(
                        if (isYoutube) {
                            R.string.connect_your_youtube_account_desc
                        } else {
                            R.string.connect_your_facebook_account_desc
                        }
                    )
                )
            } else {
                // Set before the state change and startCast because RequestPlatformLive dispatches
                // on this field to pick the URL request.
                mStreamingPlatform = when (type) {
                    StreamType.FACEBOOK -> StreamingTarget.IS_FACEBOOK
                    StreamType.YOUTUBE -> StreamingTarget.IS_YOUTUBE
                }
                setStreamState(StreamingState.IS_START_STREAMING)
                showConnecting()
                startCast(type)
            }
            dismissStreamingMenu()
        }
    }

    private fun stopStreaming() {
        Timber.d("stopStreaming: ${streamingState.value}")
        // Dispatches on the LiveData value. A Facebook stop waits for the server call, a YouTube
        // stop or an unconnected start ends locally, and every other state does nothing.
        when (streamingState.value) {
            StreamingState.IS_STREAMING_FACEBOOK -> {
                Timber.d("Stop FB live")
                stopFbLive()
            }

            StreamingState.IS_STREAMING_YOUTUBE -> {
                Timber.d("Stop YT live")
                endStreaming()
            }

            StreamingState.IS_START_STREAMING -> {
                Timber.d("Stopping a connection that was never started")
                endStreaming()
            }

            else -> {}
        }
    }

    /**
     * Defaults to the current LiveData value. Live states show only a stop item, a pending start
     * shows only a connecting item, and ended or idle states show both platforms with their link
     * flags; anything else, null included, gives an empty menu.
     */
    private fun updateStreamingMenu(state: StreamingState? = _streamingState.value) {
        when (state) {
            StreamingState.IS_STREAMING_FACEBOOK,
            StreamingState.IS_STREAMING_YOUTUBE -> {
                streamingMenu.postValue(listOf(createStopStreamingMenuItem()))
            }

            StreamingState.IS_START_STREAMING -> {
                streamingMenu.postValue(listOf(createConnectingMenuItem()))
            }

            StreamingState.IS_END_STREAMING,
            StreamingState.IS_IDLE -> {
                val isFacebookLinked = isFacebookLinked()
                val isYoutubeLinked = isYoutubeLinked()
                Timber.v("setStreamState: isFacebookLinked=$isFacebookLinked, isYoutubeLinked=$isYoutubeLinked")
                streamingMenu.postValue(
                    listOf(
                        createFacebookLiveMenuItem(isFacebookLinked),
                        createYoutubeMenuItem(isYoutubeLinked)
                    )
                )
            }

            else -> streamingMenu.postValue(emptyList())
        }
    }
    // endregion

    // region Communication with Repository
    private fun isFbLoggedIn(): Boolean = repository.isFbLoggedIn()

    private fun requestFbLive() {
        viewModelScope.launch(ioDispatcher) {
            // On error the loading flag is cleared, the exception message is published and the
            // helper's cast is stopped. A Success with a null URL does nothing further.
            when (val result = repository.getFbLiveUrl()) {
                is Result.Error -> {
                    _isCreatingStream.postValue(false)
                    Timber.v("requestFbLive: exception=${result.exception}")
                    _errorMessage.postValue(result.exception.message)
                    stopCast()
                }

                is Result.Success -> result.getOrNull()
                    ?.let { liveUrl ->
                        Timber.d("Live Url is ready: $liveUrl")
                        handleRtmpUrl(liveUrl)
                    }
            }
        }
    }

    private fun requestYoutubeLive() {
        // Posted before the launch so the loading indicator appears before the broadcast call
        // begins on the IO dispatcher.
        _isCreatingStream.postValue(true)
        viewModelScope.launch(ioDispatcher) {
            when (val result = youtubeStrategy.startBroadcast()) {
                is Result.Error -> {
                    _isCreatingStream.postValue(false)
                    Timber.v("requestYoutubeLive: exception=${result.exception}")
                    _errorMessage.postValue(result.exception.message)
                    stopCast()
                }

                is Result.Success -> {
                    Timber.v("requestYoutubeLive: success")
                    _isCreatingStream.postValue(false)
                    result.data?.let { handleRtmpUrl(it) }
                }
            }
        }
    }

    private fun stopFbLive() {
        viewModelScope.launch(ioDispatcher) {
            // The local stream is ended only when the server stop succeeds; on error the state
            // stays live and the result is only logged.
            val result = repository.stopFbLive()
            Timber.w("stopFbLive: $result")
            if (result is Result.Success) {
                endStreaming()
            }
        }
    }
    // endregion

    // region Communication with ScreenCastHelper
    private fun handleRtmpUrl(url: String) {
        // The stream is not started when the user stopped while the URL was being fetched.
        val state = getCurrentState()
        // The guard reads the helper's state, so a stop via endStreaming during the URL fetch
        // leaves it at IS_END_STREAMING and no stream starts.
        if (state == StreamingState.IS_END_STREAMING || state == StreamingState.IS_IDLE) {
            return
        }
        if (isRecording()) {
            toast(getStringExt(R.string.now_recording))
        } else {
            this@StreamingStateViewModel.screenCastHelper.startStreaming(url)
        }
    }

    private fun stopCast() {
        this.screenCastHelper.stopStreaming()
    }

    /**
     * Any helper error stops the cast; the message is shown only through debugToast.
     */
    override fun onStreamingError(t: Throwable) {
        Timber.w(t)
        debugToast(t.message)
        stopCast()
    }

    /**
     * The parameter shadows the field, so the state is chosen from the helper's reported platform,
     * not from the one recorded in startStreaming. IS_NOT_STREAMING changes nothing.
     */
    override fun onStreamingStarted(mStreamingPlatform: StreamingTarget) {
        Timber.d("onStreamingStarted: mStreamingPlatform=$mStreamingPlatform this.mStreamingPlatform=${this@StreamingStateViewModel.mStreamingPlatform}")
        when (mStreamingPlatform) {
            StreamingTarget.IS_FACEBOOK -> setStreamState(StreamingState.IS_STREAMING_FACEBOOK)
            StreamingTarget.IS_YOUTUBE -> setStreamState(StreamingState.IS_STREAMING_YOUTUBE)
            else -> {}
        }
    }

    override fun onStreamingStopped() {
        Timber.d("Streaming stopped : ${getCurrentState()}")
        // A stop during a start or a live stream goes through the full StopStream path, which also
        // stops Facebook server-side and dismisses the menu; in any other state only the helper's
        // cast is stopped.
        if (getCurrentState() == StreamingState.IS_START_STREAMING
            || getCurrentState() == StreamingState.IS_STREAMING_FACEBOOK
            || getCurrentState() == StreamingState.IS_STREAMING_YOUTUBE) {
            handleAction(StreamAction.StopStream)
        } else {
            stopCast()
        }
    }
    // endregion

    // MVI
    fun handleAction(action: StreamAction) {
        // The single entry point for view intents and for internal steps such as
        // RequestPlatformLive from startCast and StopStream from onStreamingStopped.
        Timber.v("handleAction: action=$action")
        when (action) {
            is StreamAction.StartStream -> {
                analyticsManager.send(AnalyticsEvent.StartStream(action.type))
                startStreaming(action.type)
            }

            StreamAction.StopStream -> {
                stopStreaming()
                dismissStreamingMenu()
            }

            StreamAction.ClickStreamOption -> {
                // The menu is refreshed from the current state before choosing which view to show,
                // so the picker reflects link changes made since the last state change.
                updateStreamingMenu()
                onClickStreamingOptions()
            }

            StreamAction.RequestPlatformLive -> {
                when (mStreamingPlatform) {
                    StreamingTarget.IS_FACEBOOK -> requestFbLive()
                    StreamingTarget.IS_YOUTUBE -> requestYoutubeLive()
                    else -> {}
                }
                // Sent after dispatch for every RequestPlatformLive, including when no platform is
                // recorded and no request is made.
                analyticsManager.send(AnalyticsEvent.RequestPlatformLive(mStreamingPlatform))
            }

            else -> {}
        }
    }

    override fun onCleared() {
        // Only logs. Jobs in viewModelScope are cancelled when the ViewModel is cleared, but work
        // launched on globalScope keeps running.
        super.onCleared()
        Timber.v("onCleared")
    }
}
