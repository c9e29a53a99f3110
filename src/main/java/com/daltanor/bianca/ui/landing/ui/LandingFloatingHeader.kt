package com.daltanor.bianca.ui.landing.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.setOnlyMargin
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.databinding.LayoutLandingFloatingHeaderBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.StreamingState
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.custom.createFirmwareUpdateAvailableDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.landing.StreamingStateViewModel
import com.daltanor.bianca.ui.landing.model.StreamAction
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.settings.SettingsActivity
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.time.Duration.Companion.minutes

/**
 * The landing header of the non-M3 look, twin of [M3LandingFloatingHeader]: its streaming,
 * stop-streaming and no-controller menus are boxes in its own layout instead of popups.
 */
@AndroidEntryPoint
class LandingFloatingHeader : Hilt_LandingFloatingHeader(), IControllerManager.ControllerStateCallback, LandingFloatingHeaderView {
    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var audioHapticsManager: IAudioHapticsManager

    @Inject
    lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    lateinit var localConfig: ILocalConfigManager

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var mediaProjectionHelper: IMediaProjectionHelper

    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by viewModels()
    private val streamingStateViewModel: StreamingStateViewModel by viewModels()

    private var streamingProgressDialog: AlertDialog? = null
    private var streamErrorDialog: AlertDialog? = null
    private var firmwareUpdateAvailableDialog: AlertDialog? = null
    private var _binding: LayoutLandingFloatingHeaderBinding? = null
    private val binding get() = checkNotNull(_binding)

    override val btnStreaming: FrameLayout get() = binding.layoutHeader.btnStreaming

    override val btnSettings: ConstraintLayout get() = binding.layoutHeader.btnSettings

    override val btnNoController: FrameLayout get() = binding.layoutHeader.btnNoController

    override val btnAudioHapticsToggle: ConstraintLayout get() = binding.layoutHeader.btnAudioHapticsToggle

    private val menuBoxes: List<View>
        get() = _binding?.run { listOf(streamingPlatformsBox, stopStreamingBox, noControllerDetectedBox) }.orEmpty()

    override val isMenuShowing: Boolean
        get() = menuBoxes.any { it.isVisible }

    override fun dismissMenu() {
        menuBoxes.forEach { it.visibleIf(false) }
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice is ControllerDevice.RazerDevice || controllerDevice is ControllerDevice.GenericDevice) {
            binding.noControllerDetectedBox.visibleIf(false)
            binding.layoutHeader.btnNoController.visibleIf(false)
        } else if (controllerDevice is ControllerDevice.NoDevice) {
            handleControllerDisconnected()
        }
    }

    override fun onControllerConnectStateChanged(controllerDevice: ControllerDevice, isConnected: Boolean) {
        if (isConnected) {
            firmwareUpdateViewModel.checkDeviceFirmwareVersion()
        }
    }

    private fun handleControllerDisconnected() {
        binding.layoutHeader.ivAlert.visibleIf(false)
        // The no-controller button appears only while the controller-detection setting is on.
        binding.layoutHeader.btnNoController.visibleIf(SettingPref.controllerDetection)
        firmwareUpdateAvailableDialog?.dismissSafely()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = LayoutLandingFloatingHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregister before clearing the binding: controller callbacks read `binding`.
        controllerManager.unregisterControllerStateCallback(this)
        hideStreamingProgressDialog()
        hideStreamErrorDialog()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        firmwareUpdateAvailableDialog?.dismissSafely()
    }

    override fun onResume() {
        super.onResume()
        firmwareUpdateViewModel.checkDeviceFirmwareVersion()
        binding.layoutHeader.btnNoController.visibleIf(
            SettingPref.controllerDetection
                    && controllerManager.attachedController == ControllerDevice.NoDevice
        )
        viewLifecycleOwner.lifecycleScope.launch {
            binding.layoutHeader.btnStreaming.visibleIf(CastPref.hasAnyLinked && !localConfig.isChina())
        }
    }

    override fun onSystemBarInsetsChanged(insets: Insets) {
        runCatching {
            val topMargin = max(dimenResToPx(R.dimen.system_bar_insets_top_min).toInt(), insets.top)
            val rightMargin = if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR) insets.right else 0
            (binding.layoutHeader.root.parent as? View)?.setOnlyMargin(top = topMargin, end = rightMargin)
        }.logWarningOnError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeThis(streamingStateViewModel)
        setupObservers()
        setupClick()
        controllerManager.registerControllerStateCallback(this)
        controllerManager.razerController?.product?.let { product ->
            controllerManager.startConnect(false, product.pid, product.vid)
        }
    }

    private fun observeThis(viewModel: StreamingStateViewModel) {
        viewModel.streamingState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            when (state) {
                StreamingState.IS_IDLE, StreamingState.IS_END_STREAMING -> binding.layoutHeader.streamingIcon.isSelected = false
                StreamingState.IS_STREAMING_FACEBOOK, StreamingState.IS_STREAMING_YOUTUBE -> binding.layoutHeader.streamingIcon.isSelected = true
                else -> {}
            }
        }
        viewModel.showStreamingPlatform.observe(viewLifecycleOwner) { show ->
            binding.streamingPlatformsBox.visibleIf(show == true)
        }
        viewModel.showStopStreaming.observe(viewLifecycleOwner) { show ->
            binding.stopStreamingBox.visibleIf(show == true)
        }
        viewModel.isCreatingStream.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) showStreamingProgressDialog() else hideStreamingProgressDialog()
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            // An empty message means the error is cleared.
            if (error.isNotEmpty()) showStreamErrorDialog(error) else hideStreamErrorDialog()
        }
    }

    private fun showStreamingProgressDialog() {
        streamingProgressDialog?.dismissSafely()
        streamingProgressDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = getString(R.string.stream_creating_live),
            message = getString(R.string.please_wait),
            isCancelable = true,
            positiveButtonLabel = null,
            negativeButtonLabel = null,
        )
        streamingProgressDialog?.show()
    }

    private fun hideStreamingProgressDialog() {
        streamingProgressDialog?.dismissSafely()
        streamingProgressDialog = null
    }

    private fun showStreamErrorDialog(liveStreamErrorMessage: String) {
        streamErrorDialog?.dismissSafely()
        streamErrorDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = getString(R.string.stream_error),
            message = liveStreamErrorMessage,
            isCancelable = true,
            positiveButtonLabel = getString(R.string.ok),
            negativeButtonLabel = null,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    streamingStateViewModel.handleAction(StreamAction.StopStreamOnError)
                }

                override fun onDismiss() {
                    streamingStateViewModel.handleAction(StreamAction.StopStreamOnError)
                }
            }
        )
        streamErrorDialog?.show()
    }

    private fun hideStreamErrorDialog() {
        streamErrorDialog?.dismissSafely()
        streamErrorDialog = null
    }

    private fun setupClick() {
        binding.root.setOnClickListener { dismissMenu() }
        binding.layoutHeader.btnStreaming.setOnClickListener {
            streamingStateViewModel.handleAction(StreamAction.ClickStreamOption)
        }
        lifecycleScope.launch {
            if (localConfig.isChina()) {
                binding.layoutHeader.btnStreaming.visibility = View.GONE
            }
        }
        binding.streamingPlatforms.tvYoutube.setOnClickListener {
            dismissMenu()
            streamingStateViewModel.handleAction(StreamAction.StartStream(StreamType.YOUTUBE))
        }
        binding.streamingPlatforms.tvFacebook.setOnClickListener {
            dismissMenu()
            streamingStateViewModel.handleAction(StreamAction.StartStream(StreamType.FACEBOOK))
        }
        binding.stopStreamingButton.tvStopStreaming.setOnClickListener {
            dismissMenu()
            streamingStateViewModel.handleAction(StreamAction.StopStream)
        }
        binding.layoutHeader.btnSettings.setOnClickListener {
            SettingsActivity.start(requireActivity())
        }
        binding.layoutHeader.btnNoController.setOnClickListener { showNoControllerDetectedPopup() }

        val switchAudioHaptics = binding.layoutHeader.switchAudioHaptics
        switchAudioHaptics.isClickable = false
        switchAudioHaptics.isFocusable = false
        binding.layoutHeader.btnAudioHapticsToggle.apply {
            visibility = if (audioHapticsManager.isGlobalAudioHapticsVisible()) View.VISIBLE else View.GONE
            setOnClickListener {
                globalScope.launch {
                    if (switchAudioHaptics.isChecked) {
                        audioHapticsManager.stopHaptic()
                    } else {
                        audioHapticsManager.startHaptic(true, 1.minutes.inWholeMilliseconds)
                    }
                    analyticsManager.send(AnalyticsEvent.AudioHapticsToggled(!switchAudioHaptics.isChecked))
                }
            }
        }
    }

    /** Shows the no-controller box; tapping its text opens the controller settings. */
    private fun showNoControllerDetectedPopup() {
        binding.noControllerDetectedBox.visibleIf(true)
        binding.noControllerDetectedMenu.root.setOnClickListener {
            dismissMenu()
            SettingsActivity.start(requireActivity())
        }
    }

    private fun setupObservers() {
        firmwareUpdateViewModel.updateAvailable.observe(viewLifecycleOwner) { updateAvailable ->
            updateAvailable ?: return@observe
            if (firmwareUpdateViewModel.isRazerDeviceConnected()) {
                binding.layoutHeader.ivAlert.visibleIf(updateAvailable)
                if (updateAvailable) showFirmwareUpdateHint()
            } else {
                handleControllerDisconnected()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            audioHapticsManager.isAudioHapticsActiveFlow().collect { isActive ->
                binding.layoutHeader.switchAudioHaptics.isChecked = isActive
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            audioHapticsManager.isGlobalAudioHapticsVisibleFlow().collect { isVisible ->
                binding.layoutHeader.btnAudioHapticsToggle.isVisible = isVisible
            }
        }
    }

    private fun showFirmwareUpdateHint() {
        if (firmwareUpdateAvailableDialog?.isShowing == true) return
        firmwareUpdateAvailableDialog = createFirmwareUpdateAvailableDialog(requireContext(), object : BaseAlertDialog.BaseAlertDialogClickListener {
            override fun onPositiveClick() {
                startActivity(Intent(requireContext(), FirmwareUpdateActivity::class.java))
            }

            override fun onNegativeClick() {
                firmwareUpdateAvailableDialog?.dismissSafely()
            }
        })
        firmwareUpdateAvailableDialog?.show()
    }
}
