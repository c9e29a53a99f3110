/*
 * Drives the first-run setup screen and its settings-mode variant by rendering each OobeState that
 * the activity-shared OobeViewModel emits. It also sends controller input, bottom-bar button
 * clicks and permission results back to that view model. updateState is the hub: it hides every
 * section, resets the controller image layers, then shows the one section and the bottom buttons
 * that the state asks for. Permission requests go out through requestPermission, where the XInput
 * USB case briefly switches the controller's input mode and reports a grant itself. The animated
 * colour-blur background and the loading overlay follow the fragment's resume and pause callbacks,
 * and every view access goes through binding, which is only valid between onCreateView and
 * onDestroyView.
 */
package com.daltanor.bianca.ui.oobe

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.openInAppBrowser
import com.daltanor.bianca.common.extension.requestNotificationEnableForApp
import com.daltanor.bianca.common.extension.requestOverlayPermissionForResult
import com.daltanor.bianca.common.extension.requestRecordAudioPermission
import com.daltanor.bianca.common.extension.requestUsbDevicePermission
import com.daltanor.bianca.common.extension.setDimensionRatio
import com.daltanor.bianca.common.extension.setImageResourceAndVisible
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.FragmentOobeBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.requestPermission
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.overlay.RazerButton
import com.daltanor.bianca.ui.custom.ColorBlurOption
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.util.requestDisplayPopupInBackground
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class OobeFragment : Hilt_OobeFragment(), LoadingLayoutHelper {

    /**
     * Scoped to the activity, so the fragment and OobeActivity share one view model and one state
     * stream.
     */
    private val oobeViewModel: OobeViewModel by activityViewModels()

    /**
     * Only A, Y and B have a bottom-bar slot. An action bound to any other button is skipped in
     * updateState. The map reads binding on first use, so it must not be touched before
     * onCreateView.
     */
    private val bottomButtons: Map<RazerButton, com.jalveza.custom.RazerButton> by lazy{
        mapOf(
            RazerButton.A to binding.bottomBar.btn1,
            RazerButton.Y to binding.bottomBar.btn2,
            RazerButton.B to binding.bottomBar.btn3
        )
    }

    /**
     * Injected handler qualified as the unexpected-exception handler, meant for coroutine
     * failures.
     */
    @Inject
    @UnexpectedExceptionHandler
    lateinit var onUnexpectedError: CoroutineExceptionHandler

    override var loadingLayoutAnimator: Animator? = null
    /**
     * Insertion-ordered set of tags passed to showLoading and hideLoading by LoadingLayoutHelper.
     */
    override val loadingViewTags = LinkedHashSet<String>()
    override val loadingLayoutContainer: ConstraintLayout get() = binding.loadingLayoutContainer
    override val loadingLayoutScope get() = lifecycleScope

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    internal val binding get() = _binding!!
    private var _binding: FragmentOobeBinding? = null

    /**
     * Null when the host activity is not an OobeActivity.
     */
    private val controllerManager: IControllerManager?
        get() = (activity as? OobeActivity)?.controllerManager

    /**
     * Rebuilt from the current binding on each read. Its order, layer 0 first, is the order in
     * which updateState hands out layers.
     */
    private val imageOobeLayers: List<ImageView>
        get() = with(binding.layoutOobeController) {
            listOf(
                imageOobeLayer0,
                imageOobeLayer1,
                imageOobeLayer2,
                imageOobeLayer3
            )
        }

    private val inputModeManager: IInputModeManager?
        get() = (activity as? OobeActivity)?.inputModeManager

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    /**
     * Kept so that a newer colour update can cancel one still running.
     */
    private var updateColorBlursJob: Job? = null
    /**
     * When set, onResume reapplies the colours for the current view-model state and then clears
     * the flag.
     */
    internal var pendingUpdateColorBlurs = false

    /**
     * Reads the host activity's intent extras and falls back to an empty Bundle, so a missing
     * activity or missing extras read as "not settings mode".
     */
    private val parentArguments get() = activity?.intent?.extras ?: Bundle()
    private val isSettingsMode get() = parentArguments.getBoolean("EXTRA_IS_SETTINGS_MODE", false)

    /**
     * Resizes the permission list to exactly `required` state views and returns them in child
     * order. Children of other types are left alone. If the fragment has no context, it returns an
     * empty list without changing anything.
     */
    private fun getPermissionStateViews(required: Int): List<OobePermissionStateView> {
        val context = context ?: return emptyList()

        fun LinearLayout.oobePermissionStateViewCount() = children.count { it is OobePermissionStateView }

        binding.layoutOobePermissionSummary.permissionStateViewParent.apply {
            // Surplus views are removed from the front. For example, 5 existing views with
            // required 3 removes the first two, and the last three are reused.
            if (oobePermissionStateViewCount() > required) {
                while (oobePermissionStateViewCount() > required) {
                    // The break guards against the count and the search disagreeing, which would
                    // otherwise loop forever.
                    val view = children.firstOrNull { it is OobePermissionStateView } ?: break
                    removeView(view)
                }
            } else if (required > oobePermissionStateViewCount()) {
                // Missing views are appended at the end, full width and wrapping their content
                // height.
                while (required > oobePermissionStateViewCount()) {
                    val v = OobePermissionStateView(context)
                    v.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    addView(v)
                }
            }
            return children
                .filterIsInstance<OobePermissionStateView>()
                .toList()
        }
    }

    /**
     * Wires the legal-terms section. Each click listener carries this fragment and an integer that
     * OobeFragmentClickListener uses to route the click.
     */
    private fun initLegalTermsViews() {
        binding.layoutOobeController.layoutOobeLegalTerms.apply {
            listOf(
                tvLegalSimpleText
            ).forEach { it.gone() }
            tvLegalSimpleText.visible()

            tvPrivacyPolicy.setOnClickListener(OobeFragmentClickListener(this@OobeFragment, 1))
            tvTermsOfService.setOnClickListener(OobeFragmentClickListener(this@OobeFragment, 2))
        }
    }

    /**
     * Both link handlers do nothing when the fragment is detached from its activity.
     */
    fun onPrivacyPolicyClick(fragment: OobeFragment, view: View) {
        fragment.activity?.openInAppBrowser(Web.PrivacyPolicy)
    }

    fun onTermsOfServiceClick(fragment: OobeFragment, view: View) {
        fragment.activity?.openInAppBrowser(Web.TermsOfService)
    }

    /**
     * Actions without a controller input mapping are ignored.
     */
    private fun onOobeActionClick(action: OobeAction, fragment: OobeFragment, view: View) {
        action.userControllerInput?.let(fragment::sendAction)
    }

    /**
     * Replays the focused permission's own action as if it had come from the controller.
     */
    private fun onPermissionSummaryClick(summary: OobeState.PermissionSummary, fragment: OobeFragment, view: View) {
        summary.focus.action.userControllerInput?.let(fragment::sendAction)
    }

    fun onBackClick(fragment: OobeFragment, view: View) {
        (fragment.activity as? OobeActivity)?.finish()
    }

    /**
     * Routes one permission to its platform request. Overlay, usage access, record audio and the
     * generic Android permissions use fixed request codes from OobeConstants, so their results can
     * be told apart.
     */
    internal fun requestPermission(activity: Activity, permission: OobePermission) {
        when (permission) {
            OobePermission.Overlay -> 
                activity.requestOverlayPermissionForResult(OobeConstants.requestOverlayRequestCode)
            OobePermission.Notification -> activity.requestNotificationEnableForApp()
            OobePermission.AttachedUsbDevice -> activity.requestUsbDevicePermission()
            OobePermission.UsageAccess -> activity.requestPermission(PermissionType.UsageAccess, OobeConstants.requestUsageAccessRequestCode)
            OobePermission.RecordAudio -> activity.requestRecordAudioPermission(OobeConstants.requestRecordAudioRequestCode)
            OobePermission.DisplayPopupInBackground -> activity.requestDisplayPopupInBackground()
            // Runs in a coroutine because it suspends on input-mode switching. A failure is logged
            // and recorded instead of crashing, and no grant is reported.
            OobePermission.XInputUsbDevice -> lifecycleScope.launch {
                runCatching {
                    requestXInputUsbDevicePermission()
                }.onFailure(Throwable::logAndRecordException)
            }
            is OobePermission.AndroidPermission -> activity.requestPermission(permission.permissionType, OobeConstants.requestOtherPermissionsRequestCode)
            else -> activity.debugToast("Requesting ${permission.name} is not supported")
        }
    }

    /**
     * Triggers the system USB prompt by switching the controller to XInput and back to HID with
     * auto input mode on. Only when both switches succeed does it report PermissionGrantDetected
     * and keep auto mode enabled.
     */
    private suspend fun requestXInputUsbDevicePermission() {
        fun setLoading(tag: String, loading: Boolean) {
            when {
                loading -> showLoading(tag)
                else -> hideLoading(tag)
            }
        }

        // Throws IllegalStateException when the host is not an OobeActivity. requestPermission's
        // runCatching records it.
        val inputModeManager = checkNotNull(inputModeManager) {
            "inputModeManager must not be null"
        }
        val pref = SettingPref
        // Saved before the change so the finally block can restore the user's earlier choice on
        // failure.
        val wasAutoMode = pref.isAutoControllerInputModeEnabled
        // The function's own name serves as both the log prefix and the loading tag, so show and
        // hide refer to the same tag.
        val logTag = ::requestXInputUsbDevicePermission.name
        var shouldRestore = true
        try {
            Timber.v("$logTag: set isAutoControllerInputModeEnabled to true")
            pref.isAutoControllerInputModeEnabled = true
            setLoading(logTag, true)

            Timber.v("$logTag: autoSwitchInputMode to XInput mode")
            // check throws IllegalStateException when a switch returns false, which skips the rest
            // and lands in finally with shouldRestore still true.
            check(
                inputModeManager.autoSwitchInputMode(
                    ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT
                )
            ) {
                "Unable to switch XInput mode"
            }


            Timber.v("$logTag: autoSwitchInputMode back to HID")
            check(
                inputModeManager.autoSwitchInputMode(
                    ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID
                )
            ) {
                "Unable to switch back to HID mode"
            }

            Timber.i("$logTag: PermissionGrantDetected")
            oobeViewModel.sendAction(OobeUserInput.PermissionGrantDetected)
            // Cleared only on success, so after success auto mode stays enabled even if it was off
            // before.
            shouldRestore = false
            Timber.i("$logTag: success")

        } finally {
            // The loading overlay is hidden on every path, success or exception.
            if (shouldRestore) {
                pref.isAutoControllerInputModeEnabled = wasAutoMode
            }
            setLoading(logTag, false)
        }
    }

    private fun sendAction(action: OobeUserInput) = oobeViewModel.sendAction(action)

    /**
     * Shows the description and system-dialog preview for the focused permission, then lists every
     * permission with its request state.
     */
    private fun showPermissionSummary(permissionSummary: OobeState.PermissionSummary) {
        binding.layoutOobePermissionSummary.layoutOobePermissionSummary.apply {
            // All previews are hidden first, so at most one stays visible after the when below.
            listOf(
                systemFullscreenSettingsPreview,
                systemPopupPreview,
                systemPopup3ButtonsPreview,
                systemPopupUSBPreview
            ).forEach(View::gone)

            when (val permission = permissionSummary.focus.permission) {
                OobePermission.Overlay -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_overlay_description)
                    systemFullscreenSettingsPreview.visible()
                }
                OobePermission.Notification -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_notification_description)
                    systemPopupPreview.visible()
                }
                // Both USB permissions share one description and the USB popup preview.
                OobePermission.XInputUsbDevice, OobePermission.AttachedUsbDevice -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_house_usb_description)
                    systemPopupUSBPreview.visible()
                }
                OobePermission.UsageAccess -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_usage_access_description)
                    systemFullscreenSettingsPreview.visible()
                }
                OobePermission.RecordAudio -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_record_audio_description)
                    systemPopup3ButtonsPreview.visible()
                }
                OobePermission.BluetoothScanAndConnect -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_bt_scan_and_connect)
                    systemPopupPreview.visible()
                }
                OobePermission.AccessFineLocation -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_fine_location)
                    systemPopup3ButtonsPreview.visible()
                }
                OobePermission.BluetoothEnabled -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_bt_enabled)
                    systemPopupPreview.visible()
                }
                OobePermission.DisplayPopupInBackground -> {
                    tvOobePermissionSummary.text = getString(R.string.oobe_permission_display_popup_in_background)
                    systemPopupPreview.visible()
                }
                else -> {
                    debugToast("Rendering $permission not supported")
                }
            }

            // The list is sized to the permission count, so index lines up with
            // permissionSummary.permissions.
            getPermissionStateViews(
                permissionSummary.permissions.size
            ).forEachIndexed { index, view ->
                val (permission, requestState) = permissionSummary.permissions[index]
                view.visible()
                val isFocused = permissionSummary.focus.permission == permission
                view.setPermission(
                    isFocused,
                    permission to requestState
                )
                // Only the focused entry is clickable. The others get a null listener so that a
                // reused view does not keep a handler from an earlier summary.
                view.isClickable = isFocused

                when {
                    isFocused -> view.setOnClickListener {
                        onPermissionSummaryClick(
                            permissionSummary,
                            this@OobeFragment,
                            it
                        )
                    }
                    else -> view.setOnClickListener(null)
                }
            }

            // Launched separately so scrolling happens after the list has been rebuilt. It is not
            // tied to the collector that called this method.
            lifecycleScope.launch {
                scrollToFocusedPermission(permissionSummary)
            }
        }
    }

    /**
     * Starts the auth flow built by the injected ID manager, passing an Intent for LandingActivity
     * along with the activity.
     */
    internal fun startRazerIdSignIn(activity: Activity) {
        Timber.v("reinitRazerIdOptions: Sign-In clicked")
        activity.startActivity(
            razerIdManager.createAuthIntent(activity, Intent(activity, LandingActivity::class.java))
        )
    }

    /**
     * Cancels any running colour transition before deciding again, so only the newest state's
     * colours are applied.
     */
    private fun updateColorBlurs(oobeState: OobeState? = null) {
        updateColorBlursJob?.cancel()
        // A hidden background, as in settings mode, is only paused, and no colours are computed.
        if (binding.colorBlursBackground.visibility != View.VISIBLE) {
            binding.colorBlursBackground.pauseAnimation()
            return
        }
        // With a null state this falls to the else branch and yields the welcome pair.
        val colors = getOobeStateColors(oobeState)
        updateColorBlursJob = lifecycleScope.launch {
            applyColorBlurs(colors)
        }
    }

    /**
     * Suspends only because the state flow's collectLatest calls it, and a newer state cancels a
     * render still running. Steps run in a fixed order: hide every section, show title and
     * subtitle, clear the image layers, apply the state, then rebuild the bottom buttons.
     */
    internal suspend fun updateState(state: OobeState) {
        // In settings mode the toolbar stays visible and the blur background is left alone.
        if (!isSettingsMode) {
            binding.toolbar.root.gone()
            updateColorBlurs(state)
        }

        // Only these three state types carry a device. Every other state uses
        // OobeResources.default for artwork and layout ratios.
        val attachedDevice: ControllerDevice? = when (state) {
            is IntroState -> state.attachedDevice
            is OobeState.LegalTerms -> state.attachedDevice
            is OobeState.PermissionSummary -> state.attachedDevice
            else -> null
        }
        val resources = attachedDevice?.getResources() ?: OobeResources.default

        listOf(
            binding.layoutOobePermissionSummary.root,
            binding.layoutOobeNeuron.root,
            binding.layoutOobeController.root,
            binding.layoutOobeController.layoutOobeLegalTerms.root
        ).forEach(View::gone)

        // Shown by default because LegalTerms hides the subtitle, and an earlier render would
        // otherwise leave it hidden.
        listOf(
            binding.layoutOobeController.tvOobeSubtitle,
            binding.layoutOobeController.tvOobeTitle
        ).forEach(TextView::visible)

        binding.layoutOobeController.apply {
            imageOobeCadLayer.setDimensionRatio(resources.cadImageRatio)
            oobeControllerCenterGuide.setGuidelinePercent(resources.controllerCenterGuidePercent)
        }

        // A mutable copy. Each removeFirstOrNull hands out the next free layer, starting at
        // imageOobeLayer0.
        val imageLayers = imageOobeLayers.toMutableList()
        imageLayers.forEach { it.setImageResourceAndVisible(null) } //remove all OOBE controller bitmap layers

        when (state) {
            is OobeState.WelcomeDeviceNotAttached -> {
                // The toolbar was hidden above, so back navigation appears only for states that
                // allow it.
                if (state.canGoBack) {
                    binding.toolbar.root.visible()
                }
                binding.layoutOobeController.apply {
                    root.visible()
                    imageOobeCadLayer.setImageResourceAndVisible(resources.deviceCadLayer)
                    tvOobeTitle.text = getString(R.string.oobe_welcome_title)
                    tvOobeSubtitle.text = getString(R.string.oobe_welcome_subtitle)
                }
            }
            is OobeState.LegalTerms -> {
                binding.layoutOobeController.apply {
                    root.visible()
                    imageOobeCadLayer.setImageResourceAndVisible(resources.deviceCadLayer)
                    tvOobeTitle.text = getString(R.string.oobe_welcome_title)
                    tvOobeSubtitle.gone()
                    layoutOobeLegalTerms.root.visible()
                }
            }
            is OobeState.PressOrHoldShareButton -> {
                binding.layoutOobeController.apply {
                    root.visible()
                    imageOobeCadLayer.setImageResourceAndVisible(resources.deviceCadLayer)
                    
                    imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(resources.longPressShareButtonBottomLayer)
                    tvOobeTitle.text = getString(R.string.oobe_record_btn_title)
                    tvOobeSubtitle.text = getString(R.string.oobe_record_btn_subtitle)
                }
            }
            is OobeState.PressNexusButton -> {
                binding.layoutOobeController.apply {
                    root.visible()
                    imageOobeCadLayer.setImageResourceAndVisible(resources.deviceCadLayer)
                    imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(
                        resources.pressNexusButtonBottomLayer
                    )
                    
                    tvOobeTitle.text = getString(R.string.oobe_launch_btn_title)
                    tvOobeSubtitle.text = getString(resources.pressNexusButtonText)
                }
            }
            is OobeState.RemapControls -> {
                binding.layoutOobeController.apply {
                    // The == true treats a null flag as false.
                    val isRemapButtonsGlowAboveForeground = resources.isRemapButtonsGlowAboveForeground == true
                    root.visible()
                    imageOobeCadLayer.setImageResourceAndVisible(resources.deviceCadLayer)
                    // The glow takes the first free layer when it sits below the foreground and
                    // the last one when it sits above. With the flag false: glow→0, bg→1, fg→2,
                    // fg2→3. With it true: bg→0, fg→1, fg2→2, glow→3.
                    if (!isRemapButtonsGlowAboveForeground) {
                        imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(resources.remapButtonsGlowLayer)
                    }
                    imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(resources.remapButtonsBgLayer)
                    imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(resources.remapButtonsFgLayer)
                    imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(resources.remapButtonsFg2Layer)
                    if (isRemapButtonsGlowAboveForeground) {
                        imageLayers.removeFirstOrNull()?.setImageResourceAndVisible(resources.remapButtonsGlowLayer)
                    }
                    tvOobeTitle.text = getString(R.string.oobe_max_customizability_title)
                    tvOobeSubtitle.text = getString(R.string.oobe_max_customizability_subtitle)
                }
            }
            is OobeState.Neuron -> {
                binding.layoutOobeNeuron.apply {
                    root.visible()
                    // Settings mode uses the dark variant of the streaming artwork.
                    ivNeuronNexusStreaming.setImageResource(
                        when {
                            isSettingsMode -> R.drawable.bg_neuron_nexus_streaming_dark
                            else ->  R.drawable.bg_neuron_nexus_streaming
                        }
                    )
                    // The second subtitle shows only while the ID status is LoggedIn.
                    tvOobeSubtitle2.visibleIf(state.razerIdStatus is RazerIdStatus.LoggedIn)
                }
            }
            is OobeState.PermissionSummary -> {
                // The section root is made visible here because showPermissionSummary only fills
                // its inner views.
                binding.layoutOobePermissionSummary.root.visible()
                showPermissionSummary(state)
            }
            is OobeState.LandingPage -> {
                (activity as? OobeActivity)?.proceedToLandingPage()
            }
            is OobeState.Finish -> {
                (activity as? OobeActivity)?.finish()
            }
            else -> {
                Timber.w("what is $state")
            }
        }

        // All slots are hidden first, so buttons left from the previous state never linger.
        bottomButtons.values.forEach { it.gone() }

        if (state is HasOobeActions) {
            Timber.v("updateState: $state HasOobeActions state.actions=${state.actions}")
            state.actions.forEach { action ->
                val button = bottomButtons[action.razerButton] ?: return@forEach
                val icon = action.razerButton.getBottomBarIcon() ?: run {
                    Timber.w("updateState: ${action.razerButton} icon not defined")
                    return@forEach
                }
                // A null label yields empty text, not a missing button.
                val text = action.label?.let { getString(it.getStringRes()) }.orEmpty()
                Timber.v("updateState: $action $text")
                button.visible()
                button.setText(text)
                button.setIcon(getDrawableEx(icon))
                button.setOnClickListener {
                    onOobeActionClick(
                        action,
                        this@OobeFragment,
                        it
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before inflation so the base class skips its attach-time analytics for this screen.
        isSendAnalyticsOnAttach = false
        _binding = FragmentOobeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Animations are cleared while the views still exist, then the binding is released. Any
        // later binding access throws.
        imageOobeLayers.forEach { imageView ->
            imageView.clearAnimation()
        }
        _binding = null
        super.onDestroyView()
    }

    /**
     * Every controller input reaches the view model, wrapped as a user action after the base
     * handling.
     */
    override fun onInput(input: ControllerInput) {
        super.onInput(input)
        Timber.d("onInput, input=$input")
        sendAction(OobeUserInput.OobeUserControllerInput(input))
    }

    override fun onPause() {
        super.onPause()
        binding.colorBlursBackground.pauseAnimation()
        // Alpha 0 hides any loading overlay while paused without touching the tag set. onResume
        // restores it.
        binding.loadingLayoutContainer.alpha = 0F
    }

    override fun onResume() {
        super.onResume()
        // The view model is told first, so state changes triggered by returning, such as granted
        // permissions, come after.
        oobeViewModel.onResume()
        binding.colorBlursBackground.resumeAnimation()
        binding.loadingLayoutContainer.alpha = 1F
        // Colour updates deferred while paused are applied here with the latest state.
        if (pendingUpdateColorBlurs) {
            pendingUpdateColorBlurs = false
            updateColorBlurs(oobeViewModel.state.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings mode is passed for both arguments.
        oobeViewModel.onViewCreated(isSettingsMode,isSettingsMode)

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a render still in progress when a newer state arrives.
            // Collection is bound to the view lifecycle, so it stops before _binding is cleared.
            oobeViewModel.state.collectLatest { updateState(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            oobeViewModel.navigation.collect(NavigateToCollector(this@OobeFragment))
        }

        when {
            // In settings mode the background is hidden, so later updateColorBlurs calls only
            // pause it.
            isSettingsMode -> binding.colorBlursBackground.gone()
            else -> updateColorBlurs()
        }

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar.simpleToolBar)
        binding.toolbar.ivBack.setOnClickListener(OobeFragmentClickListener(this, 0))
        initLegalTermsViews()


    }

    companion object {
        /**
         * Positions, sizes and rotation radius are fractions of the background view's size. The
         * two blurs differ in drawable, timing and rotation direction.
         */
        private val defaultLandRight = ColorBlurOption(
            name = "landRight",
            centerRelativeToViewSize = PointF(0.8F, 0.4F),
            sizeRelativeToViewSize = SizeF(1.03F, 2.5F),
            drawableRes = R.drawable.circular_gradient_right_blur,
            rotationDurationMs = 7000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0F, 0F),
            rotationRadiusRelativeToViewSmallestWidth = 0.156F,
            rotationDirection = Path.Direction.CCW,
            colorTransitionDurationMs = 1000L
        )

        private val defaultLandLeft = ColorBlurOption(
            name = "landLeft",
            centerRelativeToViewSize = PointF(0.2F, 0.4F),
            sizeRelativeToViewSize = SizeF(1.044F, 2.4F),
            drawableRes = R.drawable.circular_gradient_left_blur,
            rotationDurationMs = 8000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0F, 0F),
            rotationRadiusRelativeToViewSmallestWidth = 0.104F,
            rotationDirection = Path.Direction.CW,
            colorTransitionDurationMs = 1000L
        )

        /**
         * Only buttons listed here have a bottom-bar icon. Others return null, and updateState
         * skips those actions.
         */
        fun RazerButton.getBottomBarIcon() = when (this) {
            RazerButton.A -> R.drawable.ic_key_a
            RazerButton.B -> R.drawable.ic_key_b
            RazerButton.X -> R.drawable.ic_key_x
            RazerButton.Y -> R.drawable.ic_key_y
            RazerButton.L2 -> R.drawable.ic_key_l2
            RazerButton.R2 -> R.drawable.ic_key_r2
            RazerButton.L1 -> R.drawable.ic_key_l1
            RazerButton.R1 -> R.drawable.ic_key_r1
            RazerButton.DpadUp -> R.drawable.ic_key_up
            RazerButton.DpadDown -> R.drawable.ic_key_down
            RazerButton.DpadLeft -> R.drawable.ic_key_left
            RazerButton.DpadRight -> R.drawable.ic_key_right
            else -> null
        }

        /**
         * Exhaustive over OobeActionLabel, so adding a label forces a string mapping here.
         */
        fun OobeActionLabel.getStringRes() = when (this) {
            OobeActionLabel.Back -> R.string.back
            OobeActionLabel.Continue -> R.string.cux_label_continue
            OobeActionLabel.Accept -> R.string.cux_gdpr_accept
            OobeActionLabel.Skip -> R.string.skip
            OobeActionLabel.Allow -> R.string.allow
            OobeActionLabel.Done -> R.string.done
            OobeActionLabel.Login -> R.string.cux_v2_signin_caps
        }

        /**
         * Picks a two-colour pair per state and resolves the resource ids to colour values.
         * Neighbouring steps share a colour, for example indigo ends the permission pair and
         * starts the share-button pair. Unlisted states get the welcome pair.
         */
        private fun getOobeStateColors(oobeState: OobeState?): List<Int> = when {
            oobeState is OobeState.WelcomeDeviceNotAttached -> listOf(R.color.taupe2, R.color.smokyBlack)
            oobeState is OobeState.PermissionSummary -> listOf(R.color.smokyBlack, R.color.indigo)
            oobeState is OobeState.PressShareButton || oobeState is OobeState.PressOrHoldShareButton -> listOf(
                R.color.indigo,
                R.color.debianRed
            )
            oobeState is OobeState.PressNexusButton -> listOf(R.color.debianRed, R.color.dukeBlue)
            oobeState is OobeState.RemapControls -> listOf(R.color.dukeBlue, R.color.coquelicot)
            oobeState is OobeState.Neuron -> listOf(R.color.coquelicot, R.color.taupe2)
            else -> listOf(R.color.taupe2, R.color.smokyBlack)
        }.map{ id -> getColorExt(id) }

        /**
         * Both blur accessors return the same default option for either orientation.
         */
        fun oobeLeftBlur(isLandscape: Boolean): ColorBlurOption = defaultLandLeft

        fun oobeRightBlur(isLandscape: Boolean): ColorBlurOption = defaultLandRight
    }
}
