/*
 * Builds the controller options screen and shows or hides each section according to the capability
 * interfaces the connected controller implements. onCreateView inflates the binding, and
 * onViewCreated then wires input mode, haptics, triggers, calibration, polling rate, remapping and
 * up/down focus in turn. Several setups run in coroutines, so their view changes can land after
 * the synchronous ones. Haptic slider moves go through a shared flow that is debounced before they
 * reach the preference and the device. The fragment registers for USB notify events to refresh
 * remapping shortcuts and unregisters in onDestroyView, where the binding is also cleared.
 */
package com.daltanor.bianca.ui.settings.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debounce
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.hideOnTouchOutside
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.firstDescendantOrNull
import com.daltanor.bianca.common.extension.lastDescendantOrNull
import com.daltanor.bianca.common.ui.dialog.SingleChoiceAlertDialog
import com.daltanor.bianca.databinding.FragmentControllerOptionsBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.device.interfaces.hasInputModeFeature
import com.daltanor.bianca.model.pref.HapticPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity
import com.daltanor.bianca.ui.settings.extension.setupTopBottomViews
import com.daltanor.bianca.ui.settings.interfaces.HandlesBackKey
import com.daltanor.bianca.ui.settings.preference.ButtonRemappingPreference
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingKeyboardFragment
import com.daltanor.bianca.ui.settings.remap.getKeyData
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel
import com.daltanor.bianca.viewmodel.SupportedPollingRates
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ControllerOptionsFragment : Hilt_ControllerOptionsFragment(), HandlesBackKey,
    UsbEventCallback {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the binding exists only between those
     * two calls.
     */
    internal var _binding: FragmentControllerOptionsBinding? = null

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Throws if read outside the view's lifetime; processBackKey reads _binding directly to return
     * false in that case instead.
     */
    internal val binding: FragmentControllerOptionsBinding
        get() = _binding!!

    /**
     * Fragment-scoped view model that supplies polling rates and button-mapping LiveData.
     */
    internal val viewModel : ControllerOptionsViewModel by viewModels()

    private val pollingRateDialog: SingleChoiceAlertDialog by lazy {
        SingleChoiceAlertDialog(requireContext())
    }

    /**
     * Dismissed and cleared by dismissButtonRemappingKeyboard, both when the view is destroyed and
     * when a button mapping event arrives.
     */
    internal var buttonRemappingKeyBoard: ButtonRemappingKeyboardFragment? = null

    /**
     * Assigned in setupControllerApiGroup before the radio listeners are attached, so
     * onCheckedChange never runs before it is initialized.
     */
    internal lateinit var selectedControllerApi: RadioButton

    /**
     * One listener shared by the three input mode radio buttons; it launches a coroutine because
     * onCheckedChange suspends.
     */
    internal val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        lifecycleScope.launch {
            onCheckedChange(button, isChecked)
        }
    }

    /**
     * Has no replay, so only values emitted while the collector in onViewCreated is active are
     * used.
     */
    internal val hapticFlow = MutableSharedFlow<Int>()

    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching because the fragment returns the root and the framework adds
        // it to the container.
        _binding = FragmentControllerOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        dismissButtonRemappingKeyboard()
        pollingRateDialog.dismiss()
        controllerManager.unregisterUsbEventCallback(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collects on the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            hapticFlow.debounce(50L).collect { progress ->
                val intensity = HapticStrength.entries[progress]
                HapticPref.intensity = intensity
                (controllerManager.razerController as? HapticSupported)?.setHapticIntensity(intensity)
            }
        }
        // setupControllerApiGroup suspends, so it runs in a coroutine while the setups below
        // continue without waiting.
        viewLifecycleOwner.lifecycleScope.launch {
            setupControllerApiGroup()
        }
        setupHapticIntensity()
        setupTriggerOptions()
        lifecycleScope.launch {
            setupAutoInvertVibration()
        }
        setupThumbstickCalibration()
        setupPollingRate()
        // Programming the button - [Button Remapping]
        setupButtonRemapping()
        // Runs after the other sections set their visibility, so the first and last visible
        // focusable views can be found. The auto input mode switch runs it again when visibility
        // changes.
        setupUpDownKeys()
    }

    private fun setupButtonRemapping() {
        val device = controllerManager.razerController
        // The type check smart-casts device so it can be handed to the remapping setup as
        // ButtonMappingSupported.
        if (device != null && device is ButtonMappingSupported) {
            lifecycleScope.launch {
                ControllerOptionsFragmentButtonRemappingSetup(device, this@ControllerOptionsFragment).execute()
            }
        }
        // Refresh the mapping shortcuts
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.NotifyEvent.Factory)
    }

    private fun dismissButtonRemappingKeyboard() {
        // Clearing the reference after dismissal makes a second call a no-op.
        buttonRemappingKeyBoard?.dismiss()
        buttonRemappingKeyBoard = null
    }

    private fun setupTriggerOptions() {
        lifecycleScope.launch {
            // The helper is constructed with this fragment and invoked directly as a function.
            TriggerOptionsSetup(this@ControllerOptionsFragment)()
        }
    }

    // Sets the first and last focusable views of the scroll view for up/down key navigation.
    internal fun setupUpDownKeys() {
        // Falls back to the auto input mode switch at the top and the haptic seekbar at the bottom
        // when no visible focusable descendant exists.
        val topFocus = binding.controllerOptionViews.firstDescendantOrNull { it.isFocusable && it.isVisible }
            ?: binding.switchAutoControllerInputMode
        val bottomFocus = binding.controllerOptionViews.lastDescendantOrNull { it.isFocusable && it.isVisible }
            ?: binding.hapticSeekbar
        binding.scrollView.setupTopBottomViews(topFocus, bottomFocus)
    }

    private fun setupHapticIntensity() {
        val device = controllerManager.razerController
        // With no controller the whole haptic setup is skipped, including the listener, and the
        // views keep their layout state.
        if (device != null) {
            binding.hapticIntensityTitle.visibleIf(true)
            binding.hapticSeekbar.visibleIf(true)
            binding.hapticSeekbar.isEnabled = true

            // InterhapticsSupported is checked first, so a device implementing both interfaces
            // gets the group hidden rather than the slider configured.
            when (device) {
                is InterhapticsSupported -> {
                    binding.groupHapticIntensity.gone()
                }

                is HapticSupported -> {
                    binding.groupHapticIntensity.visible()
                    binding.sliderLabelView.visibleIf(false)
                    binding.hapticSeekbarLabels3.visibleIf(true)

                    binding.hapticSeekbar.max = HapticStrength.entries.size - 1
                    // Restores the saved intensity position, and the device is sent the same saved
                    // value and switched on.
                    binding.hapticSeekbar.progress = HapticPref.intensity.ordinal
                    device.setHapticIntensity(HapticPref.intensity)
                    device.setHapticState(true)
                }
                else -> {
                    binding.groupHapticIntensity.gone()
                }
            }

            binding.hapticSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seek: SeekBar, progress: Int, byUser: Boolean) {
                    // Only user drags are emitted; programmatic progress changes never reach the
                    // preference or device.
                    if (byUser) {
                        lifecycleScope.launch {
                            hapticFlow.emit(progress)
                        }
                    }
                }
                override fun onStartTrackingTouch(seek: SeekBar) {}
                override fun onStopTrackingTouch(seek: SeekBar) {}
            })
        }
    }

    private fun setupThumbstickCalibration() {
        val device = controllerManager.razerController
        // The type check is false for a null device, which hides both calibration rows.
        if (device is CalibrationSupported) {
            binding.prefThumbstickCalibrationAndroid.visible()
            binding.prefThumbstickCalibrationAndroid.setOnClickListener {
                // Passes the controller class value so the result callback knows which row to
                // refocus.
                DeadZoneActivity.start(requireActivity(), resultLauncher, ControllerClasses.ANDROID.value)
            }

            binding.prefThumbstickCalibrationPc.visible()
            binding.prefThumbstickCalibrationPc.setOnClickListener {
                DeadZoneActivity.start(requireActivity(), resultLauncher, ControllerClasses.WINDOWS.value)
            }
        } else {
            binding.prefThumbstickCalibrationAndroid.gone()
            binding.prefThumbstickCalibrationPc.gone()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.data?.getByteExtra("dead_zone_type", ControllerClasses.ANDROID.value)) {
                ControllerClasses.ANDROID.value -> {
                    binding.prefThumbstickCalibrationAndroid.requestFocusExt()
                }
                ControllerClasses.WINDOWS.value -> {
                    binding.prefThumbstickCalibrationPc.requestFocusExt()
                }
                else -> binding.prefThumbstickCalibrationAndroid
            }
        }

    private suspend fun setupAutoInvertVibration() {
        val device = controllerManager.razerController
        if (device != null) {
            // A device that is not HapticSupported counts as unsupported.
            val supported = (device as? HapticSupported)?.isMotorVibrationInvertSupported() ?: false
            if (supported) {
                device.hasInputModeFeature()
            }
        }

        // The group stays hidden whatever the device supports
        binding.groupAutoInvertVibrationEnabled.visibleIf(false)
        // Restores the switch from the preference, and the listener writes every toggle back.
        binding.switchAutoInvertVibrationEnabled.isChecked = SettingPref.isAutoInvertVibrationEnabled
        binding.switchAutoInvertVibrationEnabled.setOnCheckedChangeListener { _, isChecked ->
            SettingPref.isAutoInvertVibrationEnabled = isChecked
        }
        updateTextColorOnFocusChange(binding.switchAutoInvertVibrationEnabled, binding.descriptionAutoInvertVibrationEnabled)
    }

    internal suspend fun setupControllerApiGroup() {
        val device = controllerManager.razerController
        // Both a device and its input mode feature are needed; if either is null the group is
        // hidden at the end.
        val feature = device?.inputModeFeature()
        if (device != null && feature != null) {
            binding.groupControllerInputMode.visible()
            // The XInput Plus option and the matching note text are chosen together, so the note
            // always describes the options shown.
            if (shouldShowXInputPlusItem()) {
                binding.optionXinputPlus.visible()
                binding.infoControllerApi.text = getStringExt(R.string.controller_api_plus_note)
            } else {
                binding.optionXinputPlus.gone()
                binding.infoControllerApi.text = getStringExt(R.string.controller_api_note)
            }
            // Toggles the tooltip; it is also hidden when the icon loses focus, on a touch outside
            // via hideTooltips, and on back via processBackKey.
            binding.ivInfo.setOnClickListener {
                binding.infoControllerApi.run {
                    visibleIf(!this.isVisible)
                }
            }
            binding.ivInfo.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.infoControllerApi.gone()
                }
            }
            // The current mode is read in a separate coroutine, so the rest of this setup,
            // including setupFocusOrders, may run before a radio button is checked.
            viewLifecycleOwner.lifecycleScope.launch {
                // XINPUT and XINPUT_PLUS map to their buttons, and any other mode selects HID.
                selectedControllerApi = when (feature.getControllerInputMode()) {
                    ControllerInputMode.INPUT_MODE_XINPUT -> binding.optionXinput
                    ControllerInputMode.INPUT_MODE_XINPUT_PLUS -> binding.optionXinputPlus
                    else -> binding.optionHid
                }
                // Checked before the listeners are attached, so restoring the current mode does
                // not send setControllerInputMode back to the device.
                selectedControllerApi.isChecked = true
                binding.optionXinput.setOnCheckedChangeListener(onCheckedChangeListener)
                binding.optionHid.setOnCheckedChangeListener(onCheckedChangeListener)
                binding.optionXinputPlus.setOnCheckedChangeListener(onCheckedChangeListener)
            }
            val autoXInputModeSupported = feature.isAutoXInputModeSupported
            // The manual options show when auto mode is off in preferences or the device cannot do
            // auto. For example, a true preference on an unsupported device still shows the manual
            // group and hides the auto row.
            binding.groupManualControllerInputMode.visibleIf(
                !SettingPref.isAutoControllerInputModeEnabled || !autoXInputModeSupported
            )
            binding.layoutAutoControllerInputMode.visibleIf(autoXInputModeSupported)
            // Checked only when the preference is on and the device supports auto mode, so the
            // switch never appears on for an unsupported device.
            binding.switchAutoControllerInputMode.isChecked =
                SettingPref.isAutoControllerInputModeEnabled && autoXInputModeSupported
            // Focus targets depend on the manual group's visibility set just above, so this must
            // follow it.
            setupFocusOrders()
            binding.switchAutoControllerInputMode.setOnCheckedChangeListener { _, isChecked ->
                SettingPref.isAutoControllerInputModeEnabled = isChecked
                binding.groupManualControllerInputMode.visibleIf(!isChecked)
                // Recomputes the scroll view's top and bottom focus targets after the manual group
                // changes visibility.
                lifecycleScope.launch {
                    setupUpDownKeys()
                }
                setupFocusOrders()
            }
            updateTextColorOnFocusChange(binding.switchAutoControllerInputMode, binding.descriptionAutoControllerInputMode)
            return
        }
        binding.groupControllerInputMode.gone()
    }

    internal suspend fun onCheckedChange(button: CompoundButton, isChecked: Boolean) {
        // Without a controller the change is ignored.
        val device = controllerManager.razerController ?: return
        val feature = device.inputModeFeature()
        // Only reacts to a button becoming checked. Unchecking the previous button on the next
        // line fires this listener again with false, and that call is ignored.
        if (feature != null && isChecked) {
            // The previous selection is cleared here, which keeps the three buttons mutually
            // exclusive.
            selectedControllerApi.isChecked = false
            selectedControllerApi = button as RadioButton
            when (button) {
                binding.optionXinput -> feature.setControllerInputMode(ControllerInputMode.INPUT_MODE_XINPUT)
                binding.optionHid -> feature.setControllerInputMode(ControllerInputMode.INPUT_MODE_HID)
                binding.optionXinputPlus -> feature.setControllerInputMode(ControllerInputMode.INPUT_MODE_XINPUT_PLUS)
            }
        }
    }

    private fun setupFocusOrders() {
        // Moving up from the haptic seekbar goes to the HID option when the manual options are
        // shown, otherwise to the auto mode switch.
        binding.hapticSeekbar.nextFocusUpId = if (binding.groupManualControllerInputMode.isVisible) {
            binding.optionHid.id
        } else {
            binding.switchAutoControllerInputMode.id
        }
        // NO_ID leaves the next focus down to the default focus search when the info icon is
        // hidden.
        binding.switchAutoControllerInputMode.nextFocusDownId =
            if (binding.ivInfo.isVisible) binding.ivInfo.id else View.NO_ID
    }

    private fun shouldShowXInputPlusItem(): Boolean {
        val device = controllerManager.razerController ?: return false
        // Shown when the device supports XInput Plus and the key layout exists, or when the
        // product is already in XInput Plus mode.
        return (device.isXInputPlusSupported && RazerProducts.hasXInputPlusKeyLayout()) ||
            device.product.isXInputPlusMode
    }

    private fun setupPollingRate() {
        // Each emission of supported rates re-runs the setup below with the new lists.
        viewModel.getSupportedPollingRates().observe(viewLifecycleOwner) {
            setupPollingRate(it)
        }
    }

    private fun setupPollingRate(supportedPollingRate: SupportedPollingRates) {
        val device = controllerManager.razerController
        // Without polling rate support the rows are never made visible here, so they keep their
        // layout state.
        if (device != null && device is UsbPollingRateSupported) {
            viewModel.pollingRatePc.observe(viewLifecycleOwner) {
                binding.prefPollingRatePc.pollingRate = it
            }
            viewModel.pollingRateAndroid.observe(viewLifecycleOwner) {
                binding.prefPollingRateAndroid.pollingRate = it
            }

            binding.prefPollingRatePc.setOnClickListener {
                val labels = contentToArray(supportedPollingRate.windows)
                // indexOf returns -1 when the current rate is not in the list, and that value is
                // passed to the dialog unchanged.
                val index = supportedPollingRate.windows.indexOf(binding.prefPollingRatePc.pollingRate)
                pollingRateDialog.setTitle(getString(R.string.polling_rate_pc), getString(R.string.polling_rate_pc_desc))
                    .setSingleChoiceItems(labels, index)
                    .setPositiveButton(getString(R.string.cma_save)) {
                        // The chosen index maps back into the same list the labels were built
                        // from, so a label's position always matches its rate.
                        viewModel.setPollingRate(supportedPollingRate.windows[it], ControllerClasses.WINDOWS)
                    }
                    .setNegativeButton(getString(R.string.cancel))
                    .show()
            }

            binding.prefPollingRateAndroid.setOnClickListener {
                val labels = contentToArray(supportedPollingRate.android)
                val index =
                    supportedPollingRate.android.indexOf(binding.prefPollingRateAndroid.pollingRate)
                pollingRateDialog.setTitle(
                    getString(R.string.polling_rate_android),
                    getString(R.string.polling_rate_android_desc)
                )
                    .setSingleChoiceItems(labels, index)
                    .setPositiveButton(getString(R.string.cma_save)) {
                        viewModel.setPollingRate(supportedPollingRate.android[it], ControllerClasses.ANDROID)
                    }
                    .setNegativeButton(getString(R.string.cancel))
                    .show()
            }

            binding.prefPollingRatePc.visible()
            binding.prefPollingRateAndroid.visible()

            // Called after the observers and click handlers are in place, so the view model's
            // updates reach the rows.
            viewModel.onPollingRateViewInited()
        }
    }

    /**
     * Keeps list order, which the dialogs rely on to map a chosen index back to a polling period.
     */
    private fun contentToArray(devicePollingPeriods: List<DeviceMiscellaneousCommandProvider.DevicePollingPeriod>): Array<CharSequence> {
        val labels = ArrayList<CharSequence>()
        devicePollingPeriods.forEach {
            labels.add(it.label)
        }
        return labels.toTypedArray()
    }

    internal fun createAndSetupButtonRemappingPreference(
        buttonID: ButtonID,
        controller: ControllerDevice.RazerDevice,
        controllerClass: ControllerClasses = ControllerClasses.ANDROID
    ): ButtonRemappingPreference {
        val macroKey = controller.getKeyData(buttonID, true)
        val preference = ButtonRemappingPreference(requireContext()).apply {
            this.macroKey = macroKey
        }

        // If no LiveData exists for the button, the error is logged and the preference is returned
        // with only its initial key shown.
        val liveData = viewModel.getButtonLiveData(buttonID, controllerClass)
        liveData?.observe(viewLifecycleOwner) { buttonData ->
            ControllerOptionsFragmentCreateAndSetupButtonRemappingPreference(preference, this, macroKey, controllerClass, buttonID)(buttonData)
        } ?: Timber.e("No corresponding LiveData for the target programmable key[$buttonID]!")

        return preference
    }

    /**
     * The description turns white while the view has focus and manatee gray otherwise.
     */
    private fun updateTextColorOnFocusChange(view: View, textView: TextView) {
        view.setOnFocusChangeListener { _, hasFocus ->
            textView.setTextColor(getColorExt(if (hasFocus) R.color.white else R.color.manatee_gray))
        }
    }

    /**
     * Only button mapping notify events are handled; every other event is ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        when (event) {
            is UsbDeviceEvent.NotifyEvent -> {
                when (event.info) {
                    is UsbDeviceEvent.NotifyEvent.Info.ButtonMappingEvent -> {
                        // Close keyboard
                        dismissButtonRemappingKeyboard()
                        // Refresh new shortcuts
                        viewModel.notifyButtonMappingShortcutChange(event.info.buttonList)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    fun hideTooltips(motionEvent: MotionEvent?) {
        // Only a touch-down is used, so a null event or any other action leaves the tooltip as it
        // is.
        if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
            binding.infoControllerApi.hideOnTouchOutside(motionEvent)
        }
    }

    /**
     * Returns true when the back press was used to close the open tooltip, and false otherwise or
     * once the view is gone.
     */
    override fun processBackKey(): Boolean {
        _binding?.let {
            if (it.infoControllerApi.isVisible) {
                it.infoControllerApi.gone()
                return true
            }
        }
        return false
    }
}
