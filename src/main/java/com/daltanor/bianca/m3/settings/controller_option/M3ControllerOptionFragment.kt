/*
 * Builds a controller settings screen whose rows cover input mode, haptic strength, trigger
 * options, thumbstick calibration, polling rate and button remapping. onViewStateRestored runs one
 * setup method per section. Each setup binds its rows to ControllerOptionsViewModel LiveData,
 * hides rows whose capability interface the controller from controllerManager does not implement,
 * and then recomputes row corners through updateAllCorners. USB events reach callback only between
 * onResume and onPause. The view binding exists only between onCreateView and onDestroyView, so
 * every setup, observer and result handler depends on that window.
 */
package com.daltanor.bianca.m3.settings.controller_option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.setupSingleChoiceItemsDropdown
import com.daltanor.bianca.common.setupSlider
import com.daltanor.bianca.common.setupSwitch
import com.daltanor.bianca.common.ui.dialog.SingleChoiceAlertDialog
import com.daltanor.bianca.databinding.M3FragmentControllerOptionBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.haptic.toText
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.m3.settings.custom_view.M3SingleChoiceAlertDialog
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported
import com.daltanor.bianca.model.pref.HapticPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.settings.preference.M3ButtonRemappingPreference
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingKeyboardFragment
import com.daltanor.bianca.ui.settings.remap.getKeyData
import com.daltanor.bianca.ui.settings.remap.getProgrammableButtons
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel
import com.daltanor.bianca.viewmodel.SupportedPollingRates
import com.daltanor.bianca.common.extension.resLabel
import com.daltanor.bianca.common.extension.label
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleByGroup
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.updateCorners
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt-injected settings page that is also a UsbEventCallback. The type checks on its controller
 * decide which rows stay visible.
 */
@AndroidEntryPoint
class M3ControllerOptionFragment : Hilt_M3ControllerOptionFragment(), UsbEventCallback,
    SettingsStackFragment {

    /**
     * Supplies the controller whose capability interfaces gate each section. It is also where this
     * fragment registers for USB events.
     */
    @Inject
    lateinit var controllerManager: IControllerManager
    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: M3FragmentControllerOptionBinding? = null
    /**
     * Throws if read outside the view's lifetime. This includes coroutines, LiveData observers and
     * activity results that arrive late.
     */
    private val binding get() = _binding!!

    /**
     * Created on first access with requireContext(), so it may only be touched while the fragment
     * is attached.
     */
    private val pollingRateDialog by lazy {
        SingleChoiceAlertDialog(requireContext())
    }

    /**
     * Each emission of supported rates rebuilds both polling-rate rows from the new lists.
     */
    private fun setupPollingRate() {
        viewModel.getSupportedPollingRates().observe(viewLifecycleOwner) { supportedPollingRates ->
            setupPollingRate(supportedPollingRates)
        }
    }

    private fun setupPollingRate(supportedPollingRates: SupportedPollingRates) {
        binding.prefPollingRatePc.root.visibleIf(supportedPollingRates.windows.isNotEmpty())
        binding.prefPollingRateAndroid.root.visibleIf(supportedPollingRates.android.isNotEmpty())

        val razerDevice = controllerManager.razerController
        if (razerDevice is UsbPollingRateSupported) {
            // The lambdas give the option list, the current selection and the label, and the
            // LiveData lets the dropdown follow later changes. A selection is sent to the
            // ViewModel tagged with the WINDOWS class.
            binding.prefPollingRatePc.setupSingleChoiceItemsDropdown(
                viewLifecycleOwner,
                getString(R.string.polling_rate_pc),
                getString(R.string.polling_rate_pc_desc),
                { supportedPollingRates.windows },
                { viewModel.pollingRatePc.value },
                viewModel.pollingRatePc,
                { it.label },
                { viewModel.setPollingRate(it, ControllerCommandProvider.ControllerClasses.WINDOWS) }
            )
            binding.prefPollingRateAndroid.root.visible()
            binding.prefPollingRateAndroid.setupSingleChoiceItemsDropdown(
                viewLifecycleOwner,
                getString(R.string.polling_rate_android),
                getString(R.string.polling_rate_android_desc),
                { supportedPollingRates.android },
                { viewModel.pollingRateAndroid.value },
                viewModel.pollingRateAndroid,
                { it.label },
                { viewModel.setPollingRate(it, ControllerCommandProvider.ControllerClasses.ANDROID) }
            )
            // Runs only after both dropdowns are wired. It is skipped entirely when the device
            // lacks polling-rate support.
            viewModel.onPollingRateViewInited()
        }
        // Row visibility may have changed above, so the corner shapes of every group are
        // recomputed.
        updateAllCorners()
    }

    /**
     * Keeps list order: periods [p0, p1] become the array [p0.label, p1.label].
     */
    private fun contentToArray(list: List<DeviceMiscellaneousCommandProvider.DevicePollingPeriod>) = list.map {
        it.label
    }.toTypedArray()

    /**
     * Holds the keyboard sheet shown last, so a device-side mapping change or view teardown can
     * close it. Opening another sheet overwrites the reference.
     */
    private var buttonRemappingKeyBoard: ButtonRemappingKeyboardFragment? = null
    /**
     * The row's macroKey comes from the controller. Each LiveData emission updates mappedKey and
     * replaces the click listener, so the keyboard always opens with the latest mapping. If the
     * ViewModel has no LiveData for the button, the row gets no click listener and only an error
     * is logged.
     */
    private fun createAndSetupButtonRemappingPreference(
        buttonID: ButtonID,
        controller: ControllerDevice.RazerDevice,
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
    ): M3ButtonRemappingPreference {
        val macroKey = controller.getKeyData(buttonID, true)
        return M3ButtonRemappingPreference(requireContext()).apply {
            this.macroKey = macroKey
            val liveData = viewModel.getButtonLiveData(buttonID, controllerClass)
            if (liveData != null) {
                liveData.observe(
                    viewLifecycleOwner
                ) { mappedKey ->
                    this.mappedKey = mappedKey
                    setOnClickListener {
                        buttonRemappingKeyBoard = ButtonRemappingKeyboardFragment.newInstance(macroKey, mappedKey, controllerClass)
                            .setOnButtonSelectListener { keyData ->
                            keyData.keyId?.let {
                                viewModel.updateButtonMapping(buttonID, it, controllerClass)
                            } ?: run {
                                Timber.e("Try to set button mapping to a key[${getStringExt(keyData.keyLabelId)}] without key ID. ")
                            }
                            }
                        // Shown through the activity's fragment manager rather than this
                        // fragment's child manager.
                        buttonRemappingKeyBoard?.show(requireActivity().supportFragmentManager, "ButtonRemappingKeyboardFragment")
                    }
                }
            } else {
                Timber.e("No corresponding LiveData for the target programmable key[${buttonID}]!")
            }
        }
    }

    /**
     * Clearing the reference prevents a second dismiss of the same sheet.
     */
    private fun dismissButtonRemappingKeyboard() {
        buttonRemappingKeyBoard?.dismiss()
        buttonRemappingKeyBoard = null
    }

    /**
     * The dropdown falls back to XINPUT while the current mode LiveData is null. Observers are
     * attached before getControllerInputModeInfo asks for data, so the first answer is not missed.
     */
    private fun setupControllerInputMode() {
        val modeList = viewModel.getControllerInputModeList()

        binding.preferenceManualControllerInputMode.setupSingleChoiceItemsDropdown(
            viewLifecycleOwner,
            getStringExt(R.string.controller_api),
            null,
            { modeList },
            { viewModel.currentControllerInputMode.value ?: ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT },
            viewModel.currentControllerInputMode,
            { it.label },
            viewModel::setControllerInputMode
        )

        // Shows or hides the auto switch, the manual dropdown and the note as one group.
        viewModel.isControllerInputModeSupported().observe(viewLifecycleOwner) {
            setGroupVisible(it)
            updateAllCorners()
        }

        // null hides the auto switch. true checks the switch and hides the manual dropdown. false
        // unchecks it and shows the dropdown.
        viewModel.isAutoControllerInputModeEnabled().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.preferenceAutoXinputMode.switchAction.isChecked = it
                binding.preferenceManualControllerInputMode.root.visibleIf(!it)
            } else {
                binding.preferenceAutoXinputMode.root.gone()
            }
            updateAllCorners()
        }
        // Starts from SettingPref rather than LiveData. A toggle writes the preference directly
        // and flips the manual row without going through the ViewModel.
        binding.preferenceAutoXinputMode.setupSwitch(
            null,
            getString(R.string.auto_xinput_mode),
            getString(R.string.auto_xinput_mode_desc),
            null,
            SettingPref.isAutoControllerInputModeEnabled
        ) { _, checked ->
            SettingPref.isAutoControllerInputModeEnabled = checked
            binding.preferenceManualControllerInputMode.root.visibleIf(!checked)
            updateAllCorners()
        }
        // Requested last, after every observer and the switch exist.
        viewModel.getControllerInputModeInfo()
        updateAllCorners()
    }

    /**
     * Builds names and options from the same list in the same order, so the n-th name selects the
     * n-th mode. The preselected mode falls back to XINPUT.
     */
    private fun showControllerInputModeDialog() {
        val modeList = viewModel.getControllerInputModeList()
        M3SingleChoiceAlertDialog(
            requireActivity(),
            R.string.controller_api,
            null,
            onSelected = viewModel::setControllerInputMode,
            nameResList = modeList.map { it.resLabel },
            options = modeList,
            defaultOption = viewModel.currentControllerInputMode.value ?: ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT,
            cancelButtonTextId = R.string.cancel,
            confirmButtonTextId = R.string.ok,
        ).show()
    }

    private fun setupHapticSeekBarUpKeyFocus() {
    }

    /**
     * Each emission rebuilds the slider. Its range is 0 to entries.size - 1 with step 1, and the
     * position is the enum ordinal. With four entries the range is 0..3, and a value of 2f maps to
     * entries[2]. A null preference hides both the slider and its note.
     */
    private fun setupHapticsStrength() {
        viewModel.hapticsStrength.observe(
            viewLifecycleOwner
        ) { hapticsStrengthPref ->
            if (hapticsStrengthPref != null) {
                setupSlider(
                    binding = binding.preferenceHapticsStrength,
                    description = getString(R.string.haptics_strength),
                    valueFrom = 0f,
                    valueTo = HapticStrength.entries.size - 1.toFloat(),
                    valueCurrent = hapticsStrengthPref.ordinal.toFloat(),
                    stepSize = 1f,
                    contentDescription = getString(R.string.haptics_strength),
                    labelFormatter = { HapticStrength.entries[it.toInt()].toText() },
                ) { _, value, fromUser ->
                    if (fromUser) {
                        val intensity = HapticStrength.entries[value.toInt()]
                        viewModel.setHapticsStrength(intensity)
                        // Stored in both the ViewModel and HapticPref.
                        HapticPref.intensity = intensity
                    }
                }
            } else {
                binding.preferenceHapticsStrength.root.gone()
                binding.preferenceHapticsStrengthNote.gone()
            }
        }
        // Asked for after observing, so the reply updates the slider built above.
        viewModel.getHapticsStrength()
        updateAllCorners()
    }

    /**
     * Both rows open the same activity and pass the platform byte it should edit. Without
     * CalibrationSupported, both rows are hidden.
     */
    private fun setupThumbstickCalibration() {
        val razerDevice = controllerManager.razerController
        if (razerDevice is CalibrationSupported) {
            binding.prefThumbstickCalibrationAndroid.setupClickableRowWithEndIcon(
                null, getString(R.string.thumbstick_settings_android), getString(R.string.thumbstick_settings_android_desc),
                onClickListener = {
                    M3ThumbStickSettingsActivity.start(
                        requireActivity(),
                        thumbstickCalibrationResultLauncher,
                        ControllerCommandProvider.ControllerClasses.ANDROID.value
                    )
                }
            )
            binding.prefThumbstickCalibrationPc.setupClickableRowWithEndIcon(
                null, getString(R.string.thumbstick_settings_pc), getString(R.string.thumbstick_settings_pc_desc),
                onClickListener = {
                    M3ThumbStickSettingsActivity.start(
                        requireActivity(),
                        thumbstickCalibrationResultLauncher,
                        ControllerCommandProvider.ControllerClasses.WINDOWS.value
                    )
                }
            )
        } else {
            binding.prefThumbstickCalibrationAndroid.root.gone()
            binding.prefThumbstickCalibrationPc.root.gone()
        }
        updateAllCorners()
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    private val thumbstickCalibrationResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Move focus back to the row of the platform that was opened
            when (it.data?.getByteExtra("platform", ControllerCommandProvider.ControllerClasses.ANDROID.value)) {
                ControllerCommandProvider.ControllerClasses.ANDROID.value -> binding.prefThumbstickCalibrationAndroid.root.requestFocusExt()
                ControllerCommandProvider.ControllerClasses.WINDOWS.value -> binding.prefThumbstickCalibrationPc.root.requestFocusExt()
                // Other results leave the focus unchanged
                else -> binding.prefThumbstickCalibrationAndroid
            }
        }

    private fun setupTriggerOptions() {
        lifecycleScope.launch {
            val triggerOptions = binding.preferenceTriggerOptions
            triggerOptions.setupClickableRowWithEndIcon(
                null, getString(R.string.trigger_options), getString(R.string.trigger_options_desc),
                onClickListener = { M3TriggerOptionsActivity.start(requireActivity(), triggerOptionsResultLauncher) }
            )
            val razerDevice = controllerManager.razerController
            if (razerDevice is TriggerOptionSupported) {
                // Even with the interface present, the row shows only when this firmware check
                // returns true.
                val isTriggerOptionSupported = razerDevice.isTriggerOptionSupportedByFirmware()
                if (isTriggerOptionSupported) {
                    triggerOptions.root.visible()
                } else {
                    triggerOptions.root.gone()
                }
            } else {
                triggerOptions.root.gone()
            }
        }
        updateAllCorners()
    }

    /**
     * Any result, including cancel, returns focus to the trigger options row.
     */
    private val triggerOptionsResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            binding.preferenceTriggerOptions.root.requestFocusExt()
        }

    /**
     * Toggles all three views to the same visibility.
     */
    private fun setGroupVisible(visible: Boolean) {
        listOf(
            binding.preferenceAutoXinputMode.root,
            binding.preferenceManualControllerInputMode.root,
            binding.preferenceControllerInputModeNote
        ).forEach {
            it.visibleIf(visible)
        }
    }

    /**
     * Each pill getter rebuilds its list from the current binding on every read, so it stays valid
     * only while the view exists.
     */
    private val controllerInputSettingsPill get() = run {
        listOf(
            binding.preferenceAutoXinputMode.root,
            binding.preferenceManualControllerInputMode.root
        )
    }
    private val hapticStrengthOptionPill get() = run {
        listOf(
            binding.preferenceHapticsStrength.root
        )
    }

    private val triggerOptionPill get() = run {
        listOf(
            binding.preferenceTriggerOptions.root
        )
    }

    private val androidControllerPill get() = run {
        listOf(
            binding.prefThumbstickCalibrationAndroid.root,
            binding.prefPollingRateAndroid.root
        )
    }

    private val pcControllerPill get() = run {
        listOf(
            binding.prefThumbstickCalibrationPc.root,
            binding.prefPollingRatePc.root
        )
    }

    /**
     * Five groups in a fixed order, each handed separately to updateCorners.
     */
    private val pillGroups get() = run {
        arrayOf(
            controllerInputSettingsPill,
            hapticStrengthOptionPill,
            triggerOptionPill,
            androidControllerPill,
            pcControllerPill
        )
    }

    /**
     * Called after every visibility change in the setup methods and observers.
     */
    private fun updateAllCorners() {
        pillGroups.forEach { it.updateCorners() }
    }

    /**
     * Scoped to this fragment, so it survives configuration changes but not the fragment's
     * removal.
     */
    private val viewModel: ControllerOptionsViewModel by viewModels()
    /**
     * Android rows are added before Windows rows inside one coroutine. After each addView, corners
     * are recomputed over all rows added so far, so the last row's shape is always final.
     * getButtonMappings runs only after every row's LiveData observer exists. Devices without
     * ButtonMappingSupported get no rows.
     */
    private fun setupButtonRemapping() {
        val device = controllerManager.razerController
        if (device is ButtonMappingSupported) {
            lifecycleScope.launch {
                device.getProgrammableButtons(ControllerCommandProvider.ControllerClasses.ANDROID).forEach { buttonID ->
                    binding.groupButtonRemappingAndroid.addView(
                        createAndSetupButtonRemappingPreference(
                            buttonID,
                            device,
                            controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID
                        )
                    )
                    binding.groupButtonRemappingAndroid.children
                        .filterIsInstance<M3ButtonRemappingPreference>()
                        .toList()
                        .updateCorners()
                }

                device.getProgrammableButtons(ControllerCommandProvider.ControllerClasses.WINDOWS).forEach { buttonID ->
                    binding.groupButtonRemappingPc.addView(
                        createAndSetupButtonRemappingPreference(
                            buttonID,
                            device,
                            controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS
                        )
                    )
                    binding.groupButtonRemappingPc.children
                        .filterIsInstance<M3ButtonRemappingPreference>()
                        .toList()
                        .updateCorners()
                }
                // Triggered after both groups are built, so the loaded mappings reach rows that
                // already exist.
                viewModel.getButtonMappings()
            }
        }
        updateAllCorners()
    }

    /**
     * Each header follows the visibility of its pill rows. It runs last in onViewStateRestored so
     * it sees the visibility each setup set synchronously.
     */
    private fun updateTextGroupVisibility() {
        binding.tvAndroidControllerConfiguration.visibleByGroup(androidControllerPill)
        binding.tvPcControllerConfiguration.visibleByGroup(pcControllerPill)
    }

    /**
     * Only the two event types registered in onResume arrive here, and other NotifyEvent infos are
     * ignored. A gain reply passes element 1 of its gain data.
     */
    override fun callback(event: UsbDeviceEvent) {
        if (event is UsbDeviceEvent.GetInterhapticGain) {
            handleHapticGain(event.info.gain[1])
        } else if (event is UsbDeviceEvent.NotifyEvent) {
            when (val info = event.info) {
                is UsbDeviceEvent.NotifyEvent.Info.HapticEvent -> {
                    handleHapticGain(info.gain)
                }
                is UsbDeviceEvent.NotifyEvent.Info.ButtonMappingEvent -> {
                    // The open keyboard would show a mapping the device just changed, so it is
                    // closed before the ViewModel is told about the new shortcut list.
                    dismissButtonRemappingKeyboard()
                    viewModel.notifyButtonMappingShortcutChange(info.buttonList)
                }
                else -> { }
            }
        }
    }

    private fun handleHapticGain(gain: Byte) {
    }

    private fun printLog(msg: String) {
        val formattedMsg = "AAA $msg"
        val args = emptyArray<Any?>()
        if ((args.lastOrNull() as? Throwable) == null) {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                .v(formattedMsg, *args)
        } else {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                .w(formattedMsg, *args)
        }
    }

    /**
     * Uses attachToParent false because the fragment manager attaches the returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = M3FragmentControllerOptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The binding is released after super so the view hierarchy is not referenced past its
     * lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        dismissButtonRemappingKeyboard()
        pollingRateDialog.dismiss()
    }

    /**
     * Registration happens on each resume and pairs with onPause, so USB events are handled only
     * while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        focusToDefaultView(binding.controllerOptionViews)
        controllerManager.registerUsbEventCallbacks(
            this,
            UsbDeviceEvent.GetInterhapticGain.Factory,
            UsbDeviceEvent.NotifyEvent.Factory,
        )
    }

    override fun onPause() {
        super.onPause()
        controllerManager.unregisterUsbEventCallback(this)
    }

    /**
     * Runs after the view exists and its saved state is restored, so setup values overwrite any
     * restored widget state. The header visibility update runs after all sections.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setupControllerInputMode()
        setupHapticsStrength()
        setupTriggerOptions()
        setupThumbstickCalibration()
        setupPollingRate()
        setupButtonRemapping()
        updateTextGroupVisibility()
    }

    /**
     * Title resource comes from the M3ControllerItem argument.
     */
    override fun getFragmentTitle(): String {
        val titleId = getM3ControllerItem()?.titleTextResId ?: 0
        return getString(titleId)
    }

    /**
     * With no arguments, an empty bundle is read, so the result is null.
     */
    private fun getM3ControllerItem(): M3ControllerItem? {
        return (arguments ?: Bundle()).getParcelable("EXTRA_M3_CONTROLLER_ITEM")
    }
}
