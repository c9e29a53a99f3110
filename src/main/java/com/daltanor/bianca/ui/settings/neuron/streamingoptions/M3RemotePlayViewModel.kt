/*
 * ViewModel for the remote-play streaming settings screen: it loads each setting into its own
 * LiveData, from the repository or RemotePlaySettingsPref, and writes user changes back to
 * storage. Loading happens on construction and again on each onResume, which first syncs
 * neuronContentProvider on the IO dispatcher. Each setter persists the value first and then
 * publishes it, so observers see it only after the write returns. Two flows are fed on the side:
 * the remote-play hint pairs the enable flag with razerIdManager's status, and virtual-display
 * metadata is mirrored from the repository. The decodable video format list is filled only when
 * onSetupVideoDecoder is called.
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
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.FramePacingOption
import com.daltanor.bianca.model.TouchScreenControlOption
import com.daltanor.bianca.model.VideoBitrateKbpsOption
import com.daltanor.bianca.model.VideoFormat
import com.daltanor.bianca.model.VideoFormatMetaData
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.repository.inter.DisplayModeMeta
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class M3RemotePlayViewModel constructor(
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
    private val neuronContentProvider: INeuronContentProvider,
    private val repository: INeuronStreamSettingRepository,
    private val razerIdManager: IRazerIdManager,
    private val appContext: Context,
) : ViewModel() {

    companion object {
        const val tag = "M3RemotePlayViewModel"
    }

    private val _enableRemotePlayLiveData = MutableLiveData<Boolean>()
    val enableRemotePlayLiveData: LiveData<Boolean> by lazy { _enableRemotePlayLiveData }
    /**
     * combine emits only after both sources have produced a value, so no hint appears until the
     * enable flag is loaded and a non-null status arrives; after that, a change on either side
     * emits a new pair.
     */
    val remotePlayHintLiveData: Flow<Pair<Boolean, RazerIdStatus>> = _enableRemotePlayLiveData.asFlow()
        .combine(razerIdManager.statusFlow.filterNotNull()) { isRemotePlayEnabled: Boolean, status: RazerIdStatus ->
            isRemotePlayEnabled to status
        }

    private val _displayModeLiveData = MutableLiveData<List<DisplayModeOptionWrapper>>()
    val displayModeLiveData: LiveData<List<DisplayModeOptionWrapper>> by lazy { _displayModeLiveData }

    private val _cropDisplaySafeAreaLiveData = MutableLiveData<Boolean>()
    val cropDisplaySafeAreaLiveData: LiveData<Boolean> by lazy { _cropDisplaySafeAreaLiveData }

    private val _limitRefreshRateLiveData = MutableLiveData<Boolean>()
    val limitRefreshRateLiveData: LiveData<Boolean> by lazy { _limitRefreshRateLiveData }

    private val _bitrateSettingsLiveData = MutableLiveData<VideoBitrateKbpsOption>()
    val bitrateSettingsLiveData: LiveData<VideoBitrateKbpsOption> by lazy { _bitrateSettingsLiveData }

    private val _framePacingLiveData = MutableLiveData<FramePacingOption>()
    val framePacingLiveData: LiveData<FramePacingOption> by lazy { _framePacingLiveData }

    private val _hdrLiveData = MutableLiveData<Boolean>()
    val hdrLiveData: LiveData<Boolean> by lazy { _hdrLiveData }

    private val _muteHostPcLiveData = MutableLiveData<Boolean>()
    val muteHostPcLiveData: LiveData<Boolean> by lazy { _muteHostPcLiveData }

    private val _touchScreenOptionLiveData = MutableLiveData<TouchScreenControlOption>()
    val touchScreenOptionLiveData: LiveData<TouchScreenControlOption> by lazy { _touchScreenOptionLiveData }

    private val _gameOptimizationLiveData = MutableLiveData<Boolean>()
    val gameOptimizationLiveData: LiveData<Boolean> by lazy { _gameOptimizationLiveData }

    /**
     * Holds VideoFormat.default until reinitLiveData replaces it with the stored format.
     */
    private val _videoFormatLiveData = MutableLiveData(VideoFormat.default)
    val videoFormatLiveData: LiveData<VideoFormat> by lazy { _videoFormatLiveData }

    /**
     * The preference value is shown at first; reinitLiveData then overwrites it with the
     * repository's value.
     */
    private val _autoCloseGameCountDownLiveData = MutableLiveData(RemotePlaySettingsPref.autoCloseGameCountDown)
    val autoCloseGameCountDownLiveData: LiveData<Int> by lazy { _autoCloseGameCountDownLiveData }

    /**
     * Formats from [VideoFormat.displayOrder] that the client can decode.
     */
    private val _videoFormatsSupportedLiveData = MutableLiveData<List<VideoFormat>>(emptyList())
    val videoFormatsSupportedLiveData: LiveData<List<VideoFormat>> by lazy { _videoFormatsSupportedLiveData }

    /**
     * Nullable because it mirrors repository.virtualDisplayMetaFlow as-is, including null values.
     */
    private val _virtualDisplayMetaLiveData = MutableLiveData<DisplayModeMeta?>()
    val virtualDisplayMetaLiveData: LiveData<DisplayModeMeta?> by lazy { _virtualDisplayMetaLiveData }

    private val _onlyUseCurrentNativeRes = MutableLiveData<Boolean>()
    val onlyUseCurrentNativeRes: LiveData<Boolean> by lazy { _onlyUseCurrentNativeRes }

    /**
     * Both coroutines run on viewModelScope; the collector stays active until the ViewModel is
     * cleared and posts every metadata update.
     */
    init {
        reinitLiveData()
        viewModelScope.launch {
            repository.virtualDisplayMetaFlow.collect {
                _virtualDisplayMetaLiveData.postValue(it)
            }
        }
    }

    val framePacingChoices: List<FramePacingOption>
        get() = FramePacingOption.entries

    val touchScreenChoices: List<TouchScreenControlOption>
        get() = TouchScreenControlOption.entries

    /**
     * The when is exhaustive over VideoFormat, so adding an enum entry fails compilation here
     * until it is given a rule; Auto never depends on decoder metadata.
     */
    private fun isSupported(videoFormat: VideoFormat, data: VideoFormatMetaData): Boolean {
        return when (videoFormat) {
            VideoFormat.Auto -> true
            VideoFormat.AVC_H264 -> data.isAvcSupported
            VideoFormat.HEVC_H265 -> data.isHevcSupported
            VideoFormat.AV1 -> data.isAV1Supported
        }
    }

    /**
     * Every assignment uses .value, which needs the main thread; viewModelScope dispatches on
     * Main. The enable flag is read straight from RemotePlaySettingsPref, and every other value
     * comes from a suspend call on the repository. Since both init and onResume call this, two
     * loads can run at the same time, and the one that finishes last sets the values.
     */
    private fun reinitLiveData() {
        viewModelScope.launch {
            _enableRemotePlayLiveData.value = RemotePlaySettingsPref.isRemotePlayEnabled
            updateDisplayMode()
            _limitRefreshRateLiveData.value = repository.isLimitRefreshRate()
            _bitrateSettingsLiveData.value = repository.getVideoBitrateKbps()
            _framePacingLiveData.value = repository.getFramePacingOption()
            _hdrLiveData.value = repository.isHDREnabled()
            _muteHostPcLiveData.value = repository.isMutePcSpeakerWhileStreaming()
            _touchScreenOptionLiveData.value = repository.getTouchScreenControlOption()
            _gameOptimizationLiveData.value = repository.isGameOptimizationEnabled()
            _autoCloseGameCountDownLiveData.value = repository.getAutoCloseGameCountDown()
            _videoFormatLiveData.value = repository.getVideoFormat()
            _onlyUseCurrentNativeRes.value = repository.isOnlyUseCurrentNativeRes()
        }
    }

    /**
     * Builds one wrapper per DisplayModeOption entry and checks only the entry equal to the stored
     * mode. Only entries that use a virtual display get metadata, read once from
     * virtualDisplayMetaFlow.value, so later metadata changes do not update this list until it is
     * rebuilt.
     */
    private suspend fun updateDisplayMode() {
        val currentMode = repository.getDisplayModeOption()

        val newList =
            DisplayModeOption.entries.map {
                DisplayModeOptionWrapper(
                    option = it,
                    meta = if (it.isUsesVirtualDisplay) repository.virtualDisplayMetaFlow.value else null,
                    isChecked = currentMode == it,
                )
            }
        _displayModeLiveData.value = newList
        // When the current mode does not use a virtual display, the crop flag is not read and
        // keeps its earlier value, or stays unset.
        if (currentMode.isUsesVirtualDisplay) {
            _cropDisplaySafeAreaLiveData.value = repository.isCropDisplaySafeArea()
        }
    }

    /**
     * The list is rebuilt only after the write completes, so the checked flag shows what the
     * repository returns and not just the option that was tapped.
     */
    fun checkDisplayMode(option: DisplayModeOption) {
        viewModelScope.launch {
            repository.setDisplayModeOption(option)
            updateDisplayMode()
        }
    }

    /**
     * The sync finishes before reinitLiveData starts, so the reload reads the refreshed provider
     * data.
     */
    fun onResume() {
        viewModelScope.launch {
            // refresh the content provider data before reloading the settings
            withContext(ioDispatcher) {
                neuronContentProvider.sync(BiancaApplication.appContext)
            }
            reinitLiveData()
        }
    }

    /**
     * If the metadata call returns null, the coroutine ends and the earlier list stays, which is
     * empty on first use. Formats keep their displayOrder sequence. For example, if only the AVC
     * flag is true, the list holds Auto and AVC_H264, provided both appear in displayOrder.
     */
    fun onSetupVideoDecoder() {
        viewModelScope.launch(globalUnexpectedExceptionHandler) {
            val metaData = withContext(ioDispatcher) {
                neuronContentProvider.getVideoFormatMetaData(appContext)
            } ?: return@launch
            val videoFormatSupported = mutableListOf<VideoFormat>()

            VideoFormat.displayOrder.forEach { videoFormat ->
                if (isSupported(videoFormat, metaData)) {
                    videoFormatSupported.add(videoFormat)
                }
            }
            _videoFormatsSupportedLiveData.value = videoFormatSupported
        }
    }

    /**
     * Like the other setters, this writes before publishing; if the repository call throws, the
     * coroutine fails and the LiveData keeps its old value.
     */
    fun setAutoCloseGameCountDown(value: Int) {
        viewModelScope.launch {
            repository.setAutoCloseGameCountDown(value)
            _autoCloseGameCountDownLiveData.value = value
        }
    }

    fun setBitrateSettings(rate: Int) {
        viewModelScope.launch {
            // The raw kbps Int is wrapped once, and the same option object is stored and
            // published.
            val option = VideoBitrateKbpsOption(rate)
            repository.setVideoBitrateKbps(option)
            _bitrateSettingsLiveData.value = option
        }
    }

    fun setCropDisplaySafeArea(isChecked: Boolean) {
        viewModelScope.launch {
            repository.setCropDisplaySafeArea(isChecked)

            _cropDisplaySafeAreaLiveData.value = isChecked
        }
    }

    fun setEnableHdr(isChecked: Boolean) {
        viewModelScope.launch {
            repository.setHDREnabled(isChecked)

            _hdrLiveData.value = isChecked
        }
    }

    /**
     * Stored in RemotePlaySettingsPref and not in the repository; publishing it also drives
     * remotePlayHintLiveData.
     */
    fun setEnableRemotePlay(enabled: Boolean) {
        viewModelScope.launch {
            RemotePlaySettingsPref.isRemotePlayEnabled = enabled

            _enableRemotePlayLiveData.value = enabled
        }
    }

    fun setFramePacing(option: FramePacingOption) {
        viewModelScope.launch {
            repository.setFramePacingOption(option)
            // Assigns only when the value differs, so observers get no second notification for an
            // option that is already selected.
            if(_framePacingLiveData.value != option)  _framePacingLiveData.value = option
        }
    }

    fun setGameOptimization(isChecked: Boolean) {
        viewModelScope.launch {
            repository.setGameOptimizationEnabled(isChecked)

            _gameOptimizationLiveData.value = isChecked
        }
    }

    fun setLimitRefreshRate(isChecked: Boolean) {
        viewModelScope.launch {
            repository.setLimitRefreshRate(isChecked)

            _limitRefreshRateLiveData.value = isChecked
        }
    }

    fun setMuteHostPc(isChecked: Boolean) {
        viewModelScope.launch {
            repository.setMutePcSpeakerWhileStreaming(isChecked)

            _muteHostPcLiveData.value = isChecked
        }
    }

    /**
     * The setter writes RemotePlaySettingsPref directly, while reinitLiveData reads this flag
     * through repository.isOnlyUseCurrentNativeRes.
     */
    fun setOnlyUseCurrentNativeRes(value: Boolean) {
        viewModelScope.launch {
            RemotePlaySettingsPref.isOnlyUseCurrentNativeRes = value

            _onlyUseCurrentNativeRes.value = value
        }
    }

    fun setTouchScreen(option: TouchScreenControlOption) {
        viewModelScope.launch {
            repository.setTouchScreenControlOption(option)
            // Same guard as setFramePacing, so choosing the current option again does not notify
            // observers.
            if(_touchScreenOptionLiveData.value != option){
                _touchScreenOptionLiveData.value = option
            }
        }
    }

    fun setVideoFormat(videoFormat: VideoFormat) {
        viewModelScope.launch {
            repository.setVideoFormat(videoFormat)

            _videoFormatLiveData.value = videoFormat
        }
    }
}
