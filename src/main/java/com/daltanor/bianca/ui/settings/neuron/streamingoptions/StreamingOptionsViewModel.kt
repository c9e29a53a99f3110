/*
 * Backs a streaming-options settings screen by holding each setting in a private MutableLiveData,
 * exposed read-only and filled from the repository, except the remote-play flag, which comes from
 * RemotePlaySettingsPref. The init block starts four coroutines in viewModelScope: one refreshes
 * repository defaults and then loads every value, one mirrors virtual display metadata, one
 * reloads everything after each streaming sync, and one re-reads the remote-play flag whenever the
 * app foreground flow emits. Each setter awaits the repository write before publishing the new
 * value, so observers never run ahead of the stored setting. The list of supported video formats
 * is built separately, when the UI calls onSetupVideoDecoder.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.FramePacingOption
import com.daltanor.bianca.model.TouchScreenControlOption
import com.daltanor.bianca.model.VideoBitrateKbpsOption
import com.daltanor.bianca.model.VideoFormat
import com.daltanor.bianca.model.VideoFormatMetaData
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.NeuronContentProvider
import com.daltanor.bianca.repository.inter.DisplayModeMeta
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class StreamingOptionsViewModel(
    private val appContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val repository: INeuronStreamSettingRepository,
    private val razerIdManager: IRazerIdManager,
    private val streamingManager: IStreamingManager,
    private val neuronContentProvider: NeuronContentProvider,
) : ViewModel() {

    /**
     * All the currently selected values and their live data
     */
    private val _enableRemotePlayLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each public property here returns the same backing MutableLiveData instance typed as
     * LiveData, so through this type the UI can observe but not set.
     */
    val enableRemotePlayLiveData: LiveData<Boolean> by lazy { _enableRemotePlayLiveData }

    /**
     * Despite its name this is a Flow, not LiveData: it pairs the latest remote-play flag with the
     * latest Razer ID status and emits nothing until both have produced a value. Conflate drops
     * flag values that a slow collector has not taken yet.
     */
    val remotePlayHintLiveData = _enableRemotePlayLiveData
        .asFlow()
        .conflate()
        .combine(razerIdManager.statusFlow) { enabled, razerIdStatus -> Pair(enabled, razerIdStatus) }

    private val _displayModesLiveData: MutableLiveData<List<DisplayModeOptionWrapper>> = MutableLiveData()
    val displayModesLiveData: LiveData<List<DisplayModeOptionWrapper>> by lazy { _displayModesLiveData }

    private val _cropDisplaySafeAreaLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val cropDisplaySafeAreaLiveData: LiveData<Boolean> by lazy { _cropDisplaySafeAreaLiveData }

    private val _videoBitrateLiveData: MutableLiveData<VideoBitrateKbpsOption> = MutableLiveData()
    val videoBitrateLiveData: LiveData<VideoBitrateKbpsOption> by lazy { _videoBitrateLiveData }

    private val _hdrEnableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val hdrEnableLiveData: LiveData<Boolean> by lazy { _hdrEnableLiveData }

    private val _limitRefreshRateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val limitRefreshRateLiveData: LiveData<Boolean> by lazy { _limitRefreshRateLiveData }

    private val _muteSpeakersLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val muteSpeakersLiveData: LiveData<Boolean> by lazy { _muteSpeakersLiveData }

    private val _autoConfigLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoConfigLiveData: LiveData<Boolean> by lazy { _autoConfigLiveData }

    /**
     * Seeded from the pref so the screen has a countdown before the repository load in
     * reinitLiveData finishes.
     */
    private val _autoCloseGameCountDownLiveData: MutableLiveData<Int> = MutableLiveData(RemotePlaySettingsPref.autoCloseGameCountDown)
    val autoCloseGameCountDownLiveData: LiveData<Int> by lazy { _autoCloseGameCountDownLiveData }

    private val _videoFormatLiveData: MutableLiveData<VideoFormat> = MutableLiveData(VideoFormat.default)
    val videoFormatLiveData: LiveData<VideoFormat> by lazy { _videoFormatLiveData }

    /**
     * Stays empty until onSetupVideoDecoder succeeds, so the format picker has no choices before
     * that.
     */
    private val _videoFormatsSupportedLiveData: MutableLiveData<List<VideoFormat>> = MutableLiveData(emptyList())
    val videoFormatsSupportedLiveData: LiveData<List<VideoFormat>> by lazy { _videoFormatsSupportedLiveData }

    private val _framePacingLiveData: MutableLiveData<FramePacingOption> = MutableLiveData()
    val framePacingLiveData: LiveData<FramePacingOption> by lazy { _framePacingLiveData }

    private val _touchScreenControlLiveData: MutableLiveData<TouchScreenControlOption> = MutableLiveData()
    val touchScreenControlLiveData: LiveData<TouchScreenControlOption> by lazy { _touchScreenControlLiveData }

    private val _virtualDisplayMetaLiveData: MutableLiveData<DisplayModeMeta> = MutableLiveData()
    val virtualDisplayMetaLiveData: LiveData<DisplayModeMeta> by lazy { _virtualDisplayMetaLiveData }

    init {
        initLiveData()
    }

    private fun initLiveData() {
        // updateNeuronSettingsDef is awaited first so the values read by reinitLiveData reflect
        // the refreshed defaults.
        viewModelScope.launch {
            repository.updateNeuronSettingsDef()
            reinitLiveData()
        }

        viewModelScope.launch {
            // Runs for the lifetime of viewModelScope; postValue is used here, so each meta
            // emission is delivered to observers asynchronously.
            repository.virtualDisplayMetaFlow.collect { meta ->
                _virtualDisplayMetaLiveData.postValue(meta)
            }
        }

        viewModelScope.launch {
            // Every sync reloads all fields, replacing what the screen shows with the repository's
            // current values.
            streamingManager.onSyncCompletedFlow.collect {
                Timber.v("onSyncCompletedFlow: reinitLiveData $it")
                reinitLiveData()
            }
        }

        viewModelScope.launch {
            // The emitted value is ignored; each emission only triggers a re-read, catching
            // changes to the pref made while the app was in the background.
            BiancaApplication.foregroundFlow.collect {
                _enableRemotePlayLiveData.value = RemotePlaySettingsPref.isRemotePlayEnabled
            }
        }
    }

    /**
     * A when expression over the enum must cover every constant, so adding a VideoFormat fails
     * compilation until it is handled here. Auto is always kept.
     */
    private fun VideoFormat.isSupported(videoFormatMetaData: VideoFormatMetaData): Boolean {
        return when (this) {
            VideoFormat.Auto -> true
            VideoFormat.AV1 -> videoFormatMetaData.isAV1Supported
            VideoFormat.AVC_H264 -> videoFormatMetaData.isAvcSupported
            VideoFormat.HEVC_H265 -> videoFormatMetaData.isHevcSupported
        }
    }

    /**
     * The repository reads run one after another, so observers can briefly see a mix of old and
     * new values while a reload is in progress.
     */
    private suspend fun reinitLiveData() {
        _enableRemotePlayLiveData.value = RemotePlaySettingsPref.isRemotePlayEnabled
        updateDisplayMode()
        _limitRefreshRateLiveData.value = repository.isLimitRefreshRate()
        _videoBitrateLiveData.value = repository.getVideoBitrateKbps()
        _hdrEnableLiveData.value = repository.isHDREnabled()
        _muteSpeakersLiveData.value = repository.isMutePcSpeakerWhileStreaming()
        _autoConfigLiveData.value = repository.isGameOptimizationEnabled()
        _framePacingLiveData.value = repository.getFramePacingOption()
        _touchScreenControlLiveData.value = repository.getTouchScreenControlOption()
        _autoCloseGameCountDownLiveData.value = repository.getAutoCloseGameCountDown()
        _videoFormatLiveData.value = repository.getVideoFormat()
    }

    /**
     * Builds one wrapper per DisplayModeOption in enum order, with only the stored option checked.
     * Virtual-display modes carry a snapshot of the meta taken at this moment, which later meta
     * emissions do not update.
     */
    private suspend fun updateDisplayMode() {
        val curSelectedDisplayMode = repository.getDisplayModeOption()
        _displayModesLiveData.value = DisplayModeOption.values()
            .map { displayMode ->
                DisplayModeOptionWrapper(
                    option = displayMode,
                    meta = if (displayMode.isUsesVirtualDisplay) repository.virtualDisplayMetaFlow.value else null,
                    isChecked = curSelectedDisplayMode == displayMode,
                )
            }

        // The crop value is refreshed only for virtual-display modes; otherwise the LiveData keeps
        // whatever it held before, or no value at all on first load.
        if (curSelectedDisplayMode.isUsesVirtualDisplay) {
            _cropDisplaySafeAreaLiveData.value = repository.isCropDisplaySafeArea()
        }
    }

    /**
     * After persisting, the whole list is rebuilt so the check mark moves to the chosen option.
     */
    fun checkDisplayMode(option: DisplayModeOption) {
        viewModelScope.launch {
            repository.setDisplayModeOption(option)
            updateDisplayMode()
        }
    }

    /**
     * Failures inside the launch go to globalUnexpectedExceptionHandler instead of crashing the
     * scope. The metadata query runs on the IO dispatcher.
     */
    fun onSetupVideoDecoder() {
        viewModelScope.launch(globalUnexpectedExceptionHandler) {
            val metaData = withContext(ioDispatcher) {
                neuronContentProvider.getVideoFormatMetaData(appContext)
            } ?: return@launch

            // Filtering keeps displayOrder's order, so the UI lists formats in that sequence minus
            // unsupported ones.
            _videoFormatsSupportedLiveData.value = VideoFormat.displayOrder.filter { it.isSupported(metaData) }
        }
    }

    fun setAutoCloseGameCountDown(countDownInSec: Int) {
        viewModelScope.launch {
            repository.setAutoCloseGameCountDown(countDownInSec)
            _autoCloseGameCountDownLiveData.value = countDownInSec
        }
    }

    fun setAutoControl(autoConfig: Boolean) {
        viewModelScope.launch {
            repository.setGameOptimizationEnabled(autoConfig)
            _autoConfigLiveData.value = autoConfig
        }
    }

    fun setCropDisplaySafeArea(isCropDisplaySafeArea: Boolean) {
        viewModelScope.launch {
            repository.setCropDisplaySafeArea(isCropDisplaySafeArea)
            _cropDisplaySafeAreaLiveData.value = isCropDisplaySafeArea
        }
    }

    /**
     * Writes the pref directly rather than through the repository; the foreground collector in
     * initLiveData re-reads this same pref.
     */
    fun setEnableRemotePlay(enabled: Boolean) {
        viewModelScope.launch {
            RemotePlaySettingsPref.isRemotePlayEnabled = enabled
            _enableRemotePlayLiveData.value = enabled
        }
    }

    fun setFramePacing(framePacingOption: FramePacingOption) {
        viewModelScope.launch {
            repository.setFramePacingOption(framePacingOption)
            _framePacingLiveData.value = framePacingOption
        }
    }

    fun setHdrEnable(hdrEnable: Boolean) {
        viewModelScope.launch {
            repository.setHDREnabled(hdrEnable)
            _hdrEnableLiveData.value = hdrEnable
        }
    }

    fun setLimitRefreshRate(isLimitRefreshRate: Boolean) {
        viewModelScope.launch {
            repository.setLimitRefreshRate(isLimitRefreshRate)
            _limitRefreshRateLiveData.value = isLimitRefreshRate
        }
    }

    fun setMuteSpeakers(muteSpeakers: Boolean) {
        viewModelScope.launch {
            repository.setMutePcSpeakerWhileStreaming(muteSpeakers)
            _muteSpeakersLiveData.value = muteSpeakers
        }
    }

    fun setTouchScreenControl(selectedOption: TouchScreenControlOption) {
        viewModelScope.launch {
            repository.setTouchScreenControlOption(selectedOption)
            _touchScreenControlLiveData.value = selectedOption
        }
    }

    fun setVideoBitrate(bitrate: Int) {
        viewModelScope.launch {
            // Clamps the input before validation, e.g. 200000 becomes 150000 and 500 becomes 1000.
            val bitrateKbps = VideoBitrateKbpsOption(bitrate.coerceIn(1000, 150000))
            // A clamped value that isValid still rejects is dropped: nothing is persisted and
            // observers keep the old bitrate.
            if (!bitrateKbps.isValid) {
                return@launch
            }

            repository.setVideoBitrateKbps(bitrateKbps)
            _videoBitrateLiveData.value = bitrateKbps
        }
    }

    /**
     * No check against videoFormatsSupportedLiveData happens here, so any format passed in is
     * stored.
     */
    fun setVideoFormat(videoFormat: VideoFormat) {
        viewModelScope.launch {
            repository.setVideoFormat(videoFormat)
            _videoFormatLiveData.value = videoFormat
        }
    }
}
