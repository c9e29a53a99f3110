/*
 * Keeps streaming settings in two stores: plain flags, the countdown and the display mode go
 * straight to RemotePlaySettingsPref, while audio output, frame pacing, touch control, bitrate,
 * video format, optimization and HDR are read and written through a settings map built from the
 * helper's settings definition. That map is built on first use from the last resumed activity's
 * window and is reset by updateNeuronSettingsDef. The repository also listens for preference
 * changes and, after a half-second debounce, recomputes the virtual display meta and emits it to a
 * state flow. INeuronSettingsHelper calls are delegated to helper.
 */
package com.daltanor.bianca.repository

import android.content.Context
import android.content.SharedPreferences
import android.view.Window
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.model.AudioOutputDeviceOption
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.FramePacingOption
import com.daltanor.bianca.model.NeuronSetting
import com.daltanor.bianca.model.NeuronSettingsDef
import com.daltanor.bianca.model.TouchScreenControlOption
import com.daltanor.bianca.model.VideoBitrateKbpsOption
import com.daltanor.bianca.model.VideoFormat
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.repository.inter.DisplayModeMeta
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.util.LazyWithReset
import com.daltanor.bianca.util.calculateVirtualDisplayMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NeuronStreamSettingRepository(
    val context: Context,
    val globalScope: CoroutineScope,
    val helper: INeuronSettingsHelper,
) : INeuronSettingsHelper by helper,
    INeuronStreamSettingRepository,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the pending debounce job, so that a new relevant preference change can cancel it
     * before starting another and only the last change in a burst emits.
     */
    private var updateDisplayMetaFlowsJob: Job? = null

    /**
     * Settings keyed by name, built from the definition for BiancaApplication.lastResumed's
     * window; when no activity is recorded, a null window is passed on to getNeuronSettingsDef.
     */
    private val defMap: LazyWithReset<Map<String, NeuronSetting>> = LazyWithReset {
        BiancaApplication.lastResumed?.window
            .let { getNeuronSettingsDef(window = it) }
            .allSettings()
    }

    /**
     * Lazy, so the first read of virtualDisplayMetaFlow seeds it with the current meta; after
     * that, new values come only from onSharedPreferenceChangedImpl.
     */
    private val _virtualDisplayMetaFlow: MutableStateFlow<DisplayModeMeta> by lazy {
        MutableStateFlow(getVirtualDisplayMeta())
    }

    override val virtualDisplayMetaFlow: StateFlow<DisplayModeMeta>
        get() = _virtualDisplayMetaFlow

    /**
     * Registering here means preference changes are observed from construction onward, including
     * writes made by this class's own setters.
     */
    init {
        RemotePlaySettingsPref.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * A missing stored name, or one that findByDisplayModeName does not resolve, falls back to
     * DEFAULT_DISPLAY_MODE_OPT.
     */
    private fun getDisplayModeOptionBlocking(): DisplayModeOption {
        return RemotePlaySettingsPref.displayMode
            ?.let { DisplayModeOption.findByDisplayModeName(it) }
            ?: INeuronStreamSettingRepository.DEFAULT_DISPLAY_MODE_OPT
    }

    /**
     * A failed calculation yields defaultMeta, so the flow always has a value to hold.
     */
    private fun getVirtualDisplayMeta(): DisplayModeMeta {
        return calculateVirtualDisplayMode(context)
            .getOrNull()
            ?: DisplayModeMeta.defaultMeta
    }

    /**
     * Declared suspend to fit the interface, but it only reads the preference synchronously.
     */
    override suspend fun getDisplayModeOption(): DisplayModeOption = getDisplayModeOptionBlocking()

    override suspend fun isOnlyUseCurrentNativeRes(): Boolean =
        RemotePlaySettingsPref.isOnlyUseCurrentNativeRes

    override suspend fun setOnlyUseCurrentNativeRes(value: Boolean) {
        RemotePlaySettingsPref.isOnlyUseCurrentNativeRes = value
    }

    override suspend fun isCropDisplaySafeArea(): Boolean =
        RemotePlaySettingsPref.isVirtualDisplayCropToSafeArea

    override suspend fun setCropDisplaySafeArea(value: Boolean) {
        RemotePlaySettingsPref.isVirtualDisplayCropToSafeArea = value
    }

    override suspend fun isLimitRefreshRate(): Boolean =
        RemotePlaySettingsPref.isReduceRefreshRate

    override suspend fun setLimitRefreshRate(value: Boolean) {
        RemotePlaySettingsPref.isReduceRefreshRate = value
    }

    /**
     * Choosing PhoneOnlyDisplay also turns on muting the PC speaker; switching to another mode
     * leaves that setting as it is.
     */
    override suspend fun setDisplayModeOption(displayMode: DisplayModeOption) {
        RemotePlaySettingsPref.displayMode = displayMode.displayModeName

        if (displayMode == DisplayModeOption.PhoneOnlyDisplay) {
            setMutePcSpeakerWhileStreaming(true)
        }
    }

    /**
     * After the reset, the next getter or setter rebuilds the map from whichever window is then
     * last resumed.
     */
    override suspend fun updateNeuronSettingsDef(): Unit = defMap.reset()

    override fun getNeuronSettingsDef(window: Window?): NeuronSettingsDef {
        return helper.getNeuronSettingsDef(window = window)
    }

    /**
     * A host-audio checkbox value of true maps to DeviceAndPc and false maps to DeviceOnly; a
     * missing key or a null boolean gives the default.
     */
    override suspend fun getAudioOutputDeviceOption(): AudioOutputDeviceOption {
        return defMap.value["checkbox_host_audio"]
            ?.getBoolean()
            ?.let { if (it) AudioOutputDeviceOption.DeviceAndPc else AudioOutputDeviceOption.DeviceOnly }
            ?: INeuronStreamSettingRepository.DEFAULT_AUDIO_OUTPUT_DEVICE
    }

    override suspend fun getAutoCloseGameCountDown(): Int {
        return RemotePlaySettingsPref.autoCloseGameCountDown
    }

    /**
     * The search uses let, not ?.let, so a null string still runs the search and matches only an
     * option whose value string is also null; if nothing matches, the default is used.
     */
    override suspend fun getFramePacingOption(): FramePacingOption {
        return defMap.value["frame_pacing"]?.getString()
            .let { str -> FramePacingOption.values().firstOrNull { it.neuronSettingValueString == str } }
            ?: INeuronStreamSettingRepository.DEFAULT_FRAME_PACING_OPTION
    }

    override suspend fun getTouchScreenControlOption(): TouchScreenControlOption {
        return defMap.value["checkbox_touchscreen_trackpad"]?.getBoolean()
            ?.let { if (it) TouchScreenControlOption.VirtualTrackpad else TouchScreenControlOption.DirectTouch }
            ?: INeuronStreamSettingRepository.DEFAULT_TOUCH_SCREEN_CTRL_OPT
    }

    /**
     * The stored int is wrapped as is; the setter writes back valueOrDefault.
     */
    override suspend fun getVideoBitrateKbps(): VideoBitrateKbpsOption {
        return defMap.value["seekbar_bitrate_kbps"]?.getInt()
            ?.let { VideoBitrateKbpsOption(it) }
            ?: INeuronStreamSettingRepository.DEFAULT_VIDEO_BITRATE
    }

    override suspend fun getVideoFormat(): VideoFormat {
        return defMap.value["video_format"]?.getString()
            .let { str -> VideoFormat.values().firstOrNull { it.neuronSettingValueString == str } }
            ?: VideoFormat.default
    }

    /**
     * A missing key means optimization is enabled, whereas isHDREnabled treats a missing key as
     * disabled.
     */
    override suspend fun isGameOptimizationEnabled(): Boolean {
        return defMap.value["checkbox_enable_sops"]?.getBoolean() ?: true
    }

    override suspend fun isHDREnabled(): Boolean {
        return defMap.value["checkbox_enable_hdr"]?.getBoolean() ?: false
    }

    /**
     * Like every map-backed setter here, this does nothing when the key is absent from the
     * definition.
     */
    override suspend fun setAudioOutputDeviceOption(value: AudioOutputDeviceOption) {
        defMap.value["checkbox_host_audio"]?.putBoolean(
            when (value) {
                AudioOutputDeviceOption.DeviceAndPc -> true
                AudioOutputDeviceOption.DeviceOnly -> false
            }
        )
    }

    override suspend fun setAutoCloseGameCountDown(seconds: Int) {
        RemotePlaySettingsPref.autoCloseGameCountDown = seconds
    }

    override suspend fun setFramePacingOption(value: FramePacingOption) {
        defMap.value["frame_pacing"]?.putString(value.neuronSettingValueString)
    }

    override suspend fun setTouchScreenControlOption(value: TouchScreenControlOption) {
        defMap.value["checkbox_touchscreen_trackpad"]?.putBoolean(
            when (value) {
                TouchScreenControlOption.DirectTouch -> false
                TouchScreenControlOption.VirtualTrackpad -> true
            }
        )
    }

    override suspend fun setVideoBitrateKbps(value: VideoBitrateKbpsOption) {
        defMap.value["seekbar_bitrate_kbps"]?.putInt(value.valueOrDefault)
    }

    override suspend fun setVideoFormat(value: VideoFormat) {
        defMap.value["video_format"]?.putString(value.neuronSettingValueString)
    }

    override suspend fun setGameOptimizationEnabled(value: Boolean) {
        defMap.value["checkbox_enable_sops"]?.putBoolean(value)
    }

    override suspend fun setHDREnabled(value: Boolean) {
        defMap.value["checkbox_enable_hdr"]?.putBoolean(value)
    }

    /**
     * A null key is ignored by returning early.
     */
    override fun onSharedPreferenceChanged(pref: SharedPreferences?, key: String?) {
        onSharedPreferenceChangedImpl(key ?: return)
    }

    /**
     * Only these four keys trigger a recompute; for example, with changes at 0 ms and 200 ms, the
     * first job is cancelled during its delay and one emit follows at about 700 ms.
     */
    private fun onSharedPreferenceChangedImpl(key: String) {
        when (key) {
            "PREF_DISPLAY_MODE_V2", "list_resolution", "checkbox_reduce_refresh_rate", "list_fps" -> {
                updateDisplayMetaFlowsJob?.cancel()
                updateDisplayMetaFlowsJob = globalScope.launch {
                    // debounce consecutive changes before recomputing the virtual display meta
                    delay(500)
                    // Because MutableStateFlow compares values for equality, a recomputed meta
                    // equal to the current one does not notify collectors.
                    _virtualDisplayMetaFlow.emit(getVirtualDisplayMeta())
                }
            }
            else -> return
        }
    }
}
