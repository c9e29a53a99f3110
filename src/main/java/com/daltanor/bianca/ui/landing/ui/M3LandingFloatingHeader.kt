/*
 * Drives the landing screen's floating header: a streaming button with a popup menu, a settings
 * button, a no-controller indicator, an audio haptics toggle and a firmware update alert. LiveData
 * from two view models sets the streaming icon, the progress and error dialogs and the popup menu
 * contents, while controller callbacks show or hide the no-controller button and start firmware
 * checks. The view binding is valid only between onCreateView and onDestroyView, and the callback
 * registered in onViewCreated is removed in onDestroyView. Every enable or disable of the haptics
 * toggle goes through one shared job, so each new request cancels the pending delayed one.
 */
package com.daltanor.bianca.ui.landing.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.M3PopupMenuHelper
import com.daltanor.bianca.common.dismissSafely
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import com.daltanor.bianca.common.extension.setOnlyMargin
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.M3LayoutLandingFloatingHeaderBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity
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
import com.daltanor.bianca.ui.custom.dismissSafely as dismissSafelyDialog
import com.daltanor.bianca.ui.landing.StreamingStateViewModel
import com.daltanor.bianca.ui.landing.model.StreamAction
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.time.Duration.Companion.minutes
import timber.log.Timber

/**
 * Implements LandingFloatingHeaderView by exposing header buttons read straight from the binding,
 * and receives controller events through ControllerStateCallback once registered in onViewCreated.
 */
@AndroidEntryPoint
class M3LandingFloatingHeader : Hilt_M3LandingFloatingHeader(), IControllerManager.ControllerStateCallback, LandingFloatingHeaderView {
    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var audioHapticsManager: IAudioHapticsManager

    @Inject
    lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    lateinit var localConfig: ILocalConfigManager

    /**
     * Used by the haptics click handler instead of lifecycleScope, so that click work does not run
     * in this fragment's lifecycle scope.
     */
    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var mediaProjectionHelper: IMediaProjectionHelper

    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by viewModels()
    private val streamingStateViewModel: StreamingStateViewModel by viewModels()

    /**
     * Each dialog field is replaced when its dialog is shown again and set back to null by its
     * hide method, so repeated hides do nothing.
     */
    private var streamingProgressDialog: AlertDialog? = null
    private var streamErrorDialog: AlertDialog? = null
    private var firmwareUpdateAvailableDialog: AlertDialog? = null
    private var _binding: M3LayoutLandingFloatingHeaderBinding? = null
    /**
     * Throws IllegalStateException whenever _binding is null, i.e. before onCreateView or after
     * onDestroyView; code that may run outside that window reads _binding directly.
     */
    private val binding get() = checkNotNull(_binding)
    private var streamingPopupWindow: PopupWindow? = null

    /**
     * These getters read the binding on every access, so they share the binding's valid window.
     */
    override val btnStreaming: FrameLayout get() = binding.layoutHeader.btnStreaming

    override val btnSettings: ConstraintLayout get() = binding.layoutHeader.btnSettings

    override val btnNoController: FrameLayout get() = binding.layoutHeader.btnNoController

    override val btnAudioHapticsToggle: ConstraintLayout get() = binding.layoutHeader.btnAudioHapticsToggle

    override fun dismissMenu() {
    }

    /**
     * False both when no popup has been created and when the last one was dismissed.
     */
    override val isMenuShowing: Boolean
        get() = streamingPopupWindow?.isShowing == true

    /**
     * With isEnabled true and enableDelay 1000, the button turns clickable one second later; with
     * isEnabled false and disabledTimeout 15000, it turns off now and comes back after 15 seconds
     * unless another call cancels that first.
     */
    private fun setBtnAudioHapticsToggleEnabled(
        isEnabled: Boolean,
        enableDelay: Long = 0L,
        disabledTimeout: Long? = null,
    ) {
        // Cancels the pending timer first, so an older delayed enable can never undo a newer
        // disable, or the reverse.
        audioHapticsToggleThrottleJob?.cancel()
        val btn = binding.layoutHeader.btnAudioHapticsToggle
        if (isEnabled) {
            if (enableDelay > 0) {
                audioHapticsToggleThrottleJob = lifecycleScope.launch {
                    delay(enableDelay)
                        applyEnabledState(btn, true)
                }
            } else {
                applyEnabledState(btn, true)
            }
        } else {
            applyEnabledState(btn, false)
            if (disabledTimeout != null) {
                audioHapticsToggleThrottleJob = lifecycleScope.launch {
                    delay(disabledTimeout)
                    applyEnabledState(btn, true)
                }
            }
        }
    }

    /**
     * Runs the change on lifecycleScope, whose Main dispatcher lets callers on other threads, such
     * as the global scope click handler, touch the view.
     */
    private fun applyEnabledState(btn: ConstraintLayout, enabled: Boolean) = lifecycleScope.launch{
        btn.apply {
            isClickable = enabled
            isEnabled = enabled
        }
    }

    /**
     * Holds the one pending delayed enable, if any.
     */
    private var audioHapticsToggleThrottleJob: Job? = null

    /**
     * Either of the two concrete device types hides the no-controller button, NoDevice takes the
     * disconnect path, and any other subtype is ignored.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice is ControllerDevice.RazerDevice || controllerDevice is ControllerDevice.GenericDevice) {
            hideNoControllerDetectedPopup()
            binding.layoutHeader.btnNoController.visibleIf(false)
        } else if (controllerDevice is ControllerDevice.NoDevice) {
            handleControllerDisconnected()
        }
    }

    override fun onControllerConnectStateChanged(controllerDevice: ControllerDevice, isConnected: Boolean) {
        handleControllerConnectStateChanged(controllerDevice, isConnected)
    }

    /**
     * Only a connect starts a firmware check; disconnects reach the UI through onControllerChanged
     * with NoDevice.
     */
    private fun handleControllerConnectStateChanged(controllerDevice: ControllerDevice, isConnected: Boolean) {
        if (isConnected) {
            firmwareUpdateViewModel.checkDeviceFirmwareVersion()
        }
    }

    /**
     * Hides the alert icon, shows the no-controller button only when
     * SettingPref.controllerDetection is on, and closes any firmware dialog.
     */
    private fun handleControllerDisconnected() {
        binding.layoutHeader.ivAlert.visibleIf(false)
        binding.layoutHeader.btnNoController.visibleIf(SettingPref.controllerDetection)
        hideFirmwareUpdateHint()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment machinery attaches the returned root
        // itself.
        _binding = M3LayoutLandingFloatingHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unregisters the controller callback and closes popups and dialogs before clearing the
     * binding, so no later event reads the null binding and no window outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controllerManager.unregisterControllerStateCallback(this)
        streamingPopupWindow?.dismissSafely()
        streamingPopupWindow = null
        hideStreamingProgressDialog()
        hideStreamErrorDialog()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // The firmware dialog is dismissed but its field is kept, so its isShowing turns false and
        // showFirmwareUpdateHint can show a fresh one later.
        firmwareUpdateAvailableDialog?.dismissSafelyDialog()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the haptics toggle one second after resuming, which also cancels any
        // 15-second disable still pending from an earlier click.
        setBtnAudioHapticsToggleEnabled(
            isEnabled = true,
            enableDelay = 1000L,
        )

        // check firmware update
        firmwareUpdateViewModel.checkDeviceFirmwareVersion()

        // show the no-controller button only when detection is on and nothing is attached
        binding.layoutHeader.btnNoController.visibleIf(
            SettingPref.controllerDetection
                    && controllerManager.attachedController == ControllerDevice.NoDevice
        )

        // The streaming button needs CastPref.hasAnyLinked true and localConfig.isChina() false;
        // both are read again on every resume.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.layoutHeader.btnStreaming.visibleIf(CastPref.hasAnyLinked && !localConfig.isChina())
        }
        setupNoControllerMenu(CastPref.hasAnyLinked)
    }

    /**
     * The top margin is at least the system_bar_insets_top_min dimen: with a 24 px minimum,
     * insets.top 48 gives 48 and insets.top 0 gives 24. The end margin copies insets.right only
     * when the Constant flag is set. Failures, including a null binding, are logged as warnings
     * rather than thrown.
     */
    override fun onSystemBarInsetsChanged(insets: Insets) {
        runCatching {
            val minTopMargin = dimenResToPx(R.dimen.system_bar_insets_top_min).toInt()
            val topMargin = max(minTopMargin, insets.top)
            Timber.v("onSystemBarInsetsChanged: notifyDataSetChanged $insets")
            val rightMargin = if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR) insets.right else 0
            binding.layoutHeader.root.parent?.let {
                it as? View
            }?.setOnlyMargin(
                top = topMargin,
                end = rightMargin,
            )
        }.logWarningOnError()
    }

    /**
     * A focused anchor appears enlarged through its scale, so the popup then uses the larger
     * margin_2x gap to clear the scaled button.
     */
    private fun View.hasFocusEffect(): Boolean {
        return scaleX > 1f || scaleY > 1f
    }

    /**
     * Defaults to the view model's current menu. If a popup is already showing, its items are
     * updated in place and no second popup opens; an empty list or a missing binding shows
     * nothing.
     */
    private fun showStreamingPopupWindow(
        menuItems: List<M3PopupMenuHelper.MenuItem<StreamAction>> = streamingStateViewModel.streamingMenu.value ?: emptyList()
    ) {
        Timber.v("showStreamingPopupWindow: ${menuItems.joinToString { it.text }}")
        streamingPopupWindow?.let {
            if (it.isShowing) {
                maybeUpdateStreamingPopupWindow(menuItems)
                return
            }
        }
        if (menuItems.isEmpty()) return

        val anchorView = _binding?.layoutHeader?.btnStreaming ?: return
        val gap = if (anchorView.hasFocusEffect()) {
            dimenResToPx(R.dimen.margin_2x).toInt()
        } else {
            M3PopupMenuHelper.defaultAnchorGapSpacingPx
        }
        // A menu click forwards the item's StreamAction to the view model.
        streamingPopupWindow = M3PopupMenuHelper.createAndShow(
            anchorView = anchorView,
            popupPosition = M3PopupMenuHelper.PopupPosition.DropDown(gap),
            menuItems = menuItems,
            onMenuItemClicked = { menuItem, _ ->
                streamingStateViewModel.handleAction(menuItem.item)
                false
            }
        )
        // Fires on every dismissal, including those from an empty menu update and from
        // onDestroyView, so the view model always hears StreamMenuDismissed.
        streamingPopupWindow?.setOnDismissListener {
            streamingStateViewModel.handleAction(StreamAction.StreamMenuDismissed)
        }
    }

    /**
     * An empty list dismisses the popup. A showing popup gets the new items through its list
     * adapter. The unchecked cast and runCatching make an adapter of another type, or a failing
     * setData, a silent no-op. A popup that is not showing is left alone.
     */
    private fun maybeUpdateStreamingPopupWindow(menuItems: List<M3PopupMenuHelper.MenuItem<StreamAction>>) {
        Timber.v("updateStreamingPopupWindow: ${menuItems.joinToString { it.text }}")
        streamingPopupWindow?.let { popup ->
            if (menuItems.isEmpty()) {
                popup.dismissSafely()
                return
            }
            if (popup.isShowing) {
                with(M3PopupMenuHelper) { popup.findRecyclerView() }?.let { listView ->
                    @Suppress("UNCHECKED_CAST")
                    runCatching {
                        (listView.adapter as? BaseDataAdapter<M3PopupMenuHelper.MenuItem<StreamAction>>)?.setData(menuItems)
                    }
                }
            }
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop at onDestroyView together with the
     * binding.
     */
    private fun observeThis(viewModel: StreamingStateViewModel) {
        viewModel.streamingState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            Timber.d("Streaming observe state: $state")
            // The two streaming states select the icon, idle and ended clear it, and any other
            // state leaves it as it was.
            when (state) {
                StreamingState.IS_IDLE -> {
                    binding.layoutHeader.streamingIcon.isSelected = false
                }
                StreamingState.IS_STREAMING_FACEBOOK, StreamingState.IS_STREAMING_YOUTUBE -> {
                    binding.layoutHeader.streamingIcon.isSelected = true
                }
                StreamingState.IS_END_STREAMING -> {
                    binding.layoutHeader.streamingIcon.isSelected = false
                }
                else -> {}
            }
        }
        // Null counts as not loading and hides the progress dialog.
        viewModel.isCreatingStream.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                showStreamingProgressDialog()
            } else {
                hideStreamingProgressDialog()
            }
        }
        // Null is ignored, an empty string closes the error dialog, and any other text replaces it
        // with a new one.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            if (error.isNotEmpty()) {
                showStreamErrorDialog(error)
            } else {
                hideStreamErrorDialog()
            }
        }
        // Menu changes only refresh a popup that is already open; they never open one.
        viewModel.streamingMenu.observe(viewLifecycleOwner) { menuItems ->
            menuItems ?: return@observe
            maybeUpdateStreamingPopupWindow(menuItems)
        }
    }

    /**
     * The previous instance is dismissed first, so at most one progress dialog exists; it has no
     * buttons and the user can cancel it.
     */
    private fun showStreamingProgressDialog() {
        streamingProgressDialog?.dismissSafelyDialog()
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
        streamingProgressDialog?.let {
            it.dismissSafelyDialog()
            streamingProgressDialog = null
        }
    }

    private fun showStreamErrorDialog(liveStreamErrorMessage: String) {
        streamErrorDialog?.dismissSafelyDialog()
        streamErrorDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = getString(R.string.stream_error),
            message = liveStreamErrorMessage,
            isCancelable = true,
            positiveButtonLabel = getString(R.string.ok),
            negativeButtonLabel = null,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                // The OK button and the dismiss callback both send StopStreamOnError, so either
                // way of leaving the dialog stops the stream.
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
        streamErrorDialog?.let {
            it.dismissSafelyDialog()
            streamErrorDialog = null
        }
    }

    /**
     * Observers are attached before the controller callback is registered. A connection is started
     * only when the controller manager exposes a product, passing false with its pid and vid.
     */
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

    private fun setupClick() {

        // The popup is built from the current menu value before ClickStreamOption reaches the view
        // model; later menu emissions then refresh the open popup.
        binding.layoutHeader.btnStreaming.setOnClickListener {
            showStreamingPopupWindow()
            streamingStateViewModel.handleAction(StreamAction.ClickStreamOption)
        }

        // Hides the streaming button when isChina() is true, even before onResume sets its
        // visibility.
        lifecycleScope.launch {
            if (localConfig.isChina()){
                binding.layoutHeader.btnStreaming.visibility = View.GONE
            }
        }

        binding.layoutHeader.btnSettings.setOnThrottledClickListener {
            M3SettingsActivity.start(requireActivity())
        }
        binding.layoutHeader.btnNoController.setOnClickListener {
            showNoControllerDetectedPopup()
        }

        // The switch cannot be clicked or focused, so taps land on the container and the switch's
        // checked state comes only from isAudioHapticsActiveFlow.
        val switchAudioHaptics = binding.layoutHeader.switchAudioHaptics
        binding.layoutHeader.btnAudioHapticsToggle.apply {
            visibility = if (audioHapticsManager.isGlobalAudioHapticsVisible()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            switchAudioHaptics.apply {
                isClickable = false
                isFocusable = false
            }
            setOnClickListener {
                globalScope.launch {
                    // Disables the toggle for up to 15000 ms. The active-state collector in
                    // setupObservers re-enables it earlier on its next emission. A checked switch
                    // stops haptics; an unchecked one starts them with 1.minutes, i.e. 60000 ms.
                    // The analytics value is the opposite of the switch as read here, i.e. the
                    // requested state.
                    setBtnAudioHapticsToggleEnabled(false, disabledTimeout = 15 * 1000L)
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

    private fun showNoControllerDetectedPopup() {
        toast(getString(R.string.no_controller_detected))
    }

    private fun setupNoControllerMenu(showStreamingBox: Boolean) {
    }

    /**
     * When firmwareUpdateViewModel reports a matching device connected, a non-null result sets the
     * alert icon and may open the dialog; otherwise the header is reset through the disconnect
     * path.
     */
    private fun setupObservers() {
        firmwareUpdateViewModel.updateAvailable.observe(viewLifecycleOwner) { updateAvailable ->
            updateAvailable ?: return@observe
            if (firmwareUpdateViewModel.isRazerDeviceConnected()) {
                binding.layoutHeader.ivAlert.visibleIf(updateAvailable)
                showFirmwareUpdateHint(updateAvailable)
            } else {
                handleControllerDisconnected()
            }
        }

        // Each emission re-enables the toggle at once, ending the disabled period started by a
        // click.
        viewLifecycleOwner.lifecycleScope.launch {
            audioHapticsManager.isAudioHapticsActiveFlow().collect { isAudioHapticsActive ->
                setBtnAudioHapticsToggleEnabled(true)
                binding.layoutHeader.switchAudioHaptics.isChecked = isAudioHapticsActive
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Emissions override the visibility that setupClick set from
            // isGlobalAudioHapticsVisible().
            audioHapticsManager.isGlobalAudioHapticsVisibleFlow().collect { isVisible ->
                setBtnAudioHapticsToggleEnabled(true)
                binding.layoutHeader.btnAudioHapticsToggle.isVisible = isVisible

            }
        }
    }

    /**
     * Returns early while a dialog is showing or when enable is false; false never closes an open
     * dialog, which is left to hideFirmwareUpdateHint and onPause. Each call that passes creates a
     * new dialog.
     */
    private fun showFirmwareUpdateHint(enable: Boolean) {
        // skip if the dialog is already showing
        if (firmwareUpdateAvailableDialog?.isShowing == true) {
            return
        }
        if (enable.not()) {
            return
        }

        // Show dialog firmware update available
        firmwareUpdateAvailableDialog = createFirmwareUpdateAvailableDialog(requireContext(), object : BaseAlertDialog.BaseAlertDialogClickListener {
            // Opens the firmware update screen from the dialog's positive button.
            override fun onPositiveClick() {
                val intent = Intent(requireContext(), M3FirmwareUpdateActivity::class.java)
                startActivity(intent)
            }

            override fun onNegativeClick() {
                firmwareUpdateAvailableDialog?.dismissSafelyDialog()
            }
        })

        firmwareUpdateAvailableDialog?.show()
    }

    private fun hideFirmwareUpdateHint() {
        firmwareUpdateAvailableDialog?.dismissSafelyDialog()
    }

    private fun hideNoControllerDetectedPopup() {
    }
}
