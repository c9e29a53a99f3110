/*
 * Shows haptic settings as up to three sliders: gain for a connected controller that supports
 * Interhaptics, gain for a connected Esther device, and voice rejection intensity. User slider
 * moves are emitted into one shared flow per slider, and a debounced collector on the view's
 * lifecycle writes the chosen level to the device. Device-side events go the other way: controller
 * changes and Esther connection changes rebuild the whole UI through refreshUI, and gain
 * notifications move a slider's position. State callbacks live from onViewCreated to
 * onDestroyView, while USB event callbacks are active only between onResume and onPause.
 */
package com.daltanor.bianca.ui.settings.haptic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debounce
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.FragmentHapticBinding
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsStreamFrame
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.haptic.VoiceRejectionIntensity
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbDeviceEvent.NotifyEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.ControllerDevice.RazerDevice
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.services.EstherDeviceConnectionHelper.ConnectionInformation
import com.daltanor.bianca.services.EstherDeviceConnectionHelper.ConnectionStatusListener
import com.daltanor.bianca.ui.settings.haptic.HapticOptionView.OnProgressChangedListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class HapticFragment : Hilt_HapticFragment(), IControllerManager.ControllerStateCallback,
    ConnectionStatusListener, IWirelessDeviceManager.ConnectionStateCallback, UsbEventCallback {

    private lateinit var binding: FragmentHapticBinding
    @Inject
    lateinit var controllerManager: IControllerManager
    @Inject
    lateinit var wirelessDeviceManager: IWirelessDeviceManager
    @Inject
    lateinit var estherConnectionHelper: EstherDeviceConnectionHelper
    @GlobalCoroutineScope
    @Inject lateinit var globalScope: CoroutineScope
    @Inject
    lateinit var deviceManager: IDeviceManager

    /**
     * The flows use default settings, so they have no replay and no buffer: emit suspends until
     * the collector takes the value, and a value emitted while no collector is running is lost.
     */
    private val controllerHapticChangeFlow = MutableSharedFlow<Int>()
    private val estherHapticChangeFlow = MutableSharedFlow<Int>()
    private val voiceFilterChangeFlow = MutableSharedFlow<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHapticBinding.bind(inflater.inflate(R.layout.fragment_haptic, container, false))
        return binding.root
    }

    /**
     * Unregister observers for connected controllers and esther here
     */
    override fun onDestroyView() {
        // Removes the same three listeners that onViewCreated adds, so the managers stop calling
        // into a view binding that no longer exists.
        controllerManager.unregisterControllerStateCallback(this)
        wirelessDeviceManager.unregisterConnectionStateListener(this)
        estherConnectionHelper.unregisterConnectionStatusListener(this)
        super.onDestroyView()
    }

    /**
     * Register observers for connected controllers and esther here
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controllerManager.registerControllerStateCallback(this)
        wirelessDeviceManager.registerConnectionStateListener(this)
        estherConnectionHelper.registerConnectionStatusListener(this)

        // Observers and listeners are wired before refreshUI fills the sliders, so the first
        // device values already find collectors running.
        setupObservers()
        refreshUI()
    }

    override fun onPause() {
        super.onPause()
        // USB events are received only while the fragment is resumed, so HapticEvent notifications
        // that arrive in the background are not reflected in the slider.
        controllerManager.unregisterUsbEventCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // Both factories are registered, but callback acts only on NotifyEvent carrying a
        // HapticEvent; GetInterhapticGain events fall through to the empty branch.
        controllerManager.registerUsbEventCallbacks(
            this,
            UsbDeviceEvent.GetInterhapticGain.Factory,
            UsbDeviceEvent.NotifyEvent.Factory,
        )
    }

    // Handle Haptic changes (every time that controller connection changes!)
    private fun handleControllerDevice(controller: RazerDevice) {
        // The controller's product label is substituted into the localized controller_haptics
        // format string to title the slider.
        val name = String.format(requireContext().getString(R.string.controller_haptics), controller.product.labelId.getStringExt())
        when (controller) {
            is InterhapticsSupported ->
                setupInterhapticsController(name, controller)
            else -> binding.controllerHaptic.gone()
        }
    }

    private fun handleEstherDevice(device: EstherT2Device) {
        // Ranges are set before the option is applied, so the index read from the device lands
        // inside the slider's bounds.
        setupSeekbarRanges(device)
        lifecycleScope.launch {
            // Reads the device's current raw gain and converts it to a level index, which becomes
            // the slider position.
            val currentLevel = device.getInterHapticsGain()
            val index = device.getHapticGainLevel(currentLevel).index
            withContext(Dispatchers.Main) {
                binding.estherInterhapticHapticGain.setHapticOption(
                    HapticOption(
                        IconState.ESTHER,
                        getString(R.string.sensa_freyja_haptics),
                        index
                    )
                )

                binding.estherInterhapticHapticGain.visible()
            }
        }
    }

    /**
     * Handles the Interhaptics haptic gain level for Denise
     * @param hapticGain The haptic gain level received from the device
     */
    private fun handleInterhapticHapticGainForDenise(hapticGain: Byte) {
        // With no current controller the notification is ignored; a controller without
        // Interhapticsable support is ignored as well.
        val controller: RazerDevice = controllerManager.razerController
            ?: return

        if (controller is InterhapticsSupported) {
            val gain = controller.getHapticGainLevel(hapticGain)
            binding.controllerHaptic.updateProgress(gain.index)
        }
    }

    private fun handleInterhapticsSupport(device: InterhapticsSupported, progress: Int) {
        // Slider progress is an index: it is mapped to a gain level, and that level's raw value is
        // what is sent to the device.
        device.setInterHapticsGain(device.getHapticGainLevel(progress).value)
    }

    /**
     * Helper Section
     * **/
    private fun hideAllUIElements() {
        // Every section starts hidden; refreshUI then makes visible only those sections whose
        // devices are present.
        binding.controllerHaptic.gone()
        binding.estherInterhapticHapticGain.gone()
        binding.voiceRejection.gone()
        binding.voiceRejectionDesc.gone()
    }

    private fun observeControllerHapticUIChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Bursts of drag events are collapsed so the controller receives a gain write only
            // after the slider settles, not one write per step.
            controllerHapticChangeFlow.debounce(50) // debounce 50ms
                .collect {
                    val controller: RazerDevice = controllerManager.razerController ?: return@collect
                    if (controller is InterhapticsSupported) {
                        handleInterhapticsSupport(controller, it)
                    }
                }
        }
    }

    private fun observeEstherHapticUIChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            estherHapticChangeFlow.debounce(120L)
                .collect {
                    // Both the device reference and the helper's connection flag must hold; a
                    // stale device object left after a disconnect is skipped.
                    val connectedEsther = estherConnectionHelper.connectedDevice ?: return@collect
                    if (!estherConnectionHelper.isEstherDeviceConnected()) {
                        return@collect
                    }

                    // Send the selected haptic gain to the connected device
                    val level = connectedEsther.getHapticGainLevel(it)
                    // The gain is sent first, and a fixed adjustment effect frame is then played
                    // so the user feels the new strength right away.
                    connectedEsther.setInterhapticsHapticsGain(InterhapticsHapticsGain(gain = level.value))

                    // Play the haptic gain adjustment effect as feedback
                    connectedEsther.setInterhapticsStreamFrame(
                        InterhapticsStreamFrame(
                            frame = EstherT2Device.HapticGainAdjustmentEffect
                        )
                    )
                }
        }
    }

    private fun observeVoiceFilterUIChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            voiceFilterChangeFlow.debounce(50) // debounce 50ms
                .collect {
                    // Progress is matched to an enum constant by ordinal, for example progress 0
                    // gives the first constant. Any progress with no matching ordinal falls back
                    // to DEFAULT_INTENSITY.
                    val intensity = (VoiceRejectionIntensity.values().find { level -> level.ordinal == it }
                        ?: VoiceRejectionIntensity.DEFAULT_INTENSITY)

                    // Handle Controller Voice Rejection value change
                    val controller = controllerManager.razerController
                    // The controller gets the intensity's sl value and has its haptic state
                    // re-enabled; the Esther device, when connected, gets the same sl value
                    // independently.
                    if (controller is InterhapticsSupported && controller.isConnected()) {
                        controller.voiceRejectionValue = intensity.sl
                        controller.setHapticState(true)
                    }

                    // Handle Esther Voice Rejection value change
                    if (estherConnectionHelper.isEstherDeviceConnected()) {
                        estherConnectionHelper.connectedDevice?.voiceRejectionValue = intensity.sl
                    }
                }
        }
    }

    /**
     * device is the controller passed in by onControllerChanged; when it is null, the manager's
     * current razerController is used instead.
     */
    private fun refreshUI(device: ControllerDevice? = null) {
        lifecycleScope.launch {
            // Hiding everything first means that a device missing from this pass never leaves a
            // visible slider behind from an earlier pass.
            hideAllUIElements()

            // Handle Controller device changes
            val connectedDevice = device ?: controllerManager.razerController
            // A controller that is not a RazerDevice, or that is no longer connected, keeps the
            // controller slider hidden.
            if (connectedDevice is RazerDevice && connectedDevice.isConnected()) {
                handleControllerDevice(connectedDevice)
            } else {
                binding.controllerHaptic.gone()
            }

            // Handle Esther device changes
            val connectedEsther = estherConnectionHelper.connectedDevice
            if (connectedEsther != null) {
                handleEstherDevice(connectedEsther)
            } else {
                binding.estherInterhapticHapticGain.gone()
            }

            // The voice rejection section depends on the resolved controller and on the Esther
            // connection, so it is evaluated after both device sections.
            setupVoiceRejection(connectedDevice)
        }
    }

    private fun setupInterhapticsController(name: String, controller: InterhapticsSupported) {
        // The range is zero-based over the level count, for example 5 levels give 0 to 4, matching
        // the index used as progress.
        binding.controllerHaptic.setRange(0, controller.hapticGainLevelCount - 1)

        lifecycleScope.launch {
            val gainCode = controller.getInterHapticsGain()
            val processWinLossFromHapticGain = controller.getHapticGainLevel(gainCode)

            // Haptics are switched on for the controller whenever its slider is set up, which
            // happens on every refresh while it is connected.
            controller.setHapticState(true)
            withContext(Dispatchers.Main) {
                binding.controllerHaptic.setHapticOption(
                    HapticOption(
                        IconState.CONTROLLER,
                        name,
                        processWinLossFromHapticGain.index
                    )
                )

                binding.controllerHaptic.visible()
            }
        }
    }

    private fun setupObservers() {
        observeEstherHapticUIChange()
        binding.estherInterhapticHapticGain.setOnProgressChangedListener(object : OnProgressChangedListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    lifecycleScope.launch { estherHapticChangeFlow.emit(progress) }
                }
            }
        })

        observeControllerHapticUIChange()
        binding.controllerHaptic.setOnProgressChangedListener(object : OnProgressChangedListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    lifecycleScope.launch { controllerHapticChangeFlow.emit(progress) }
                }
            }
        })

        observeVoiceFilterUIChange()
        binding.voiceRejection.setOnProgressChangedListener(object : OnProgressChangedListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    lifecycleScope.launch { voiceFilterChangeFlow.emit(progress) }
                }
            }
        })
    }

    private fun setupSeekbarRanges(device: EstherT2Device) {
        // The voice rejection range is also set here, from the enum size, alongside the Esther
        // gain range.
        val maxLevel = device.hapticGainLevelCount - 1
        binding.estherInterhapticHapticGain.setRange(0, maxLevel)
        binding.voiceRejection.setRange(0, (VoiceRejectionIntensity.entries.size - 1))
    }

    private fun setupVoiceRejection(currentDevice: ControllerDevice?) {
        // The section is shown when the controller type implements InterhapticsSupported or when
        // an Esther device is connected.
        val shouldShowVoiceRejection = currentDevice is InterhapticsSupported || estherConnectionHelper.isEstherDeviceConnected()

        if (shouldShowVoiceRejection) {
            // The starting position comes from the stored preference, converted to an enum
            // constant and then to its ordinal.
            val intensity = VoiceRejectionIntensity.find(SettingPref.voiceRejectionValue)

            val currentIntensity = intensity.ordinal
            binding.voiceRejection.setHapticOption(
                HapticOption(
                    IconState.VOICE_FILTER,
                    getString(R.string.sensa_audio_haptics),
                    currentIntensity
                )
            )

            // Setting the range again keeps the voice rejection bounds correct when no Esther
            // device has set them through setupSeekbarRanges.
            binding.voiceRejection.setRange(0, VoiceRejectionIntensity.entries.size - 1)
            binding.voiceRejection.visible()
            binding.voiceRejectionDesc.visible()
        } else {
            binding.voiceRejection.gone()
            binding.voiceRejectionDesc.gone()
        }
    }



    // All Callback override functions
    override fun callback(event: UsbDeviceEvent) {
        // Handling is moved into the fragment's lifecycle scope; HapticEvent is the only info type
        // acted on, and its gain byte updates the controller slider.
        this.lifecycleScope.launch {
            when (event) {
                is UsbDeviceEvent.NotifyEvent -> {
                    when (event.info) {
                        is NotifyEvent.Info.HapticEvent -> {
                            handleInterhapticHapticGainForDenise(event.info.gain)
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    override fun onConnectionStatusChanged(status: ConnectionInformation) {
        // Every connection status change, whatever its content, causes a full rebuild of all
        // sections.
        refreshUI()
    }

    override fun onDeviceInterhapticsHapticGainChanged(hapticGain: InterhapticsHapticsGain) {
        val connectedEsther = estherConnectionHelper.connectedDevice ?: return
        // The raw gain reported by the device is converted to a level index; the slider listeners
        // act only on changes where fromUser is true, so they treat this update as no user input.
        val gain = connectedEsther.getHapticGainLevel(hapticGain.gain)
        binding.estherInterhapticHapticGain.updateProgress(gain.index)
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        // The device passed in is preferred over the manager's lookup, so the UI reflects the
        // controller that triggered the change.
        refreshUI(controllerDevice)
    }
}
