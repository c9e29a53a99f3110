/*
 * Runs the first-run setup screen. It collects the view model's state flow and redraws one of
 * several layouts for each state: a controller drawing made of stacked image layers, legal terms,
 * a permission summary with mock system dialogs, or a further page. It collects a separate
 * navigation flow that asks the host activity to request permissions, start sign-in or come to the
 * foreground. Bottom buttons are rebuilt from each state's actions, and their clicks and raw
 * controller inputs go back to the view model as user inputs. The binding exists only between
 * onCreateView and onDestroyView, and onSystemBarInsetsChanged later sizes the inset spacers and
 * fades the toolbar in.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.common.ui.selfForeground
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.GradiantOptions
import com.daltanor.bianca.common.GradientOrientation
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.setDimensionRatio
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.multiplyRgb
import com.daltanor.bianca.common.extension.openInAppBrowser
import com.daltanor.bianca.common.extension.requestNotificationEnableForApp
import com.daltanor.bianca.common.extension.requestOverlayPermissionForResult
import com.daltanor.bianca.common.extension.requestRecordAudioPermission
import com.daltanor.bianca.common.extension.requestUsbDevicePermission
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.setImageResourceAndVisible
import com.daltanor.bianca.common.extension.setImageResourceTintColor
import com.daltanor.bianca.common.extension.setOnlyMargin
import com.daltanor.bianca.common.extension.setSizePx
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.M3FragmentOobeBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.m3.settings.isSystemDarkMode
import com.daltanor.bianca.m3.settings.isUseWhiteSystemBarIcons
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.requestPermission
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.overlay.RazerButton
import com.daltanor.bianca.ui.custom.ColorBlurOption
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.util.getSystemBarInsets
import com.daltanor.bianca.util.requestDisplayPopupInBackground
import com.daltanor.bianca.util.setMarginPx
import com.daltanor.bianca.util.setPaddingPx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class M3OobeFragment : Hilt_M3OobeFragment(), LoadingLayoutHelper  {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so it is null whenever no view exists.
     */
    private var _binding: M3FragmentOobeBinding? = null
    /**
     * Non-null accessor used everywhere else. It throws if read before onCreateView or after
     * onDestroyView, so any code that reaches the views must run inside the view lifecycle.
     */
    internal val binding get() = _binding!!

    companion object {
        /**
         * Built once in the companion and handed out by oobeRightBlur, so every caller receives
         * this same instance.
         */
        private val defaultLandRight = ColorBlurOption(
            "landRight",
            null,
            PointF(0.8f, 0.4f),
            SizeF(1.03f, 2.5f),
            R.drawable.circular_gradient_right_blur,
            7000L,
            PointF(),
            0.156f,
            Path.Direction.CCW,
            colorTransitionDurationMs = 1000L
        )
        /**
         * Built once in the companion and handed out by oobeLeftBlur, so every caller receives
         * this same instance.
         */
        private val defaultLandLeft = ColorBlurOption(
            "landLeft",
            null,
            PointF(0.2f, 0.4f),
            SizeF(1.044f, 2.4f),
            R.drawable.circular_gradient_left_blur,
            8000L,
            PointF(),
            0.104f,
            Path.Direction.CW,
            colorTransitionDurationMs = 1000L
        )
        fun oobeLeftBlur(isLandscape: Boolean) = defaultLandLeft
        fun oobeRightBlur(isLandscape: Boolean) = defaultLandRight

        /**
         * Maps each bottom-bar label to its string resource. The when is the function's result and
         * has no else branch, so adding a label to OobeActionLabel will not compile until it is
         * mapped here.
         */
        fun OobeActionLabel.getStringRes(): Int {
            return when (this) {
                OobeActionLabel.Back -> R.string.back
                OobeActionLabel.Continue -> R.string.cux_label_continue
                OobeActionLabel.Accept -> R.string.accept
                OobeActionLabel.Skip -> R.string.skip
                OobeActionLabel.Allow -> R.string.allow
                OobeActionLabel.Done -> R.string.done
                OobeActionLabel.Login -> R.string.login
            }
        }
    }

    /**
     * Animator slot owned by the LoadingLayoutHelper contract. The container and scope below tell
     * the helper which view to animate and which scope to use.
     */
    override var loadingLayoutAnimator: Animator? = null
    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer
    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope
    /**
     * Mutable set of tags that this fragment supplies for the loading helper's bookkeeping.
     * setLoading passes a tag such as "requestXInputUsbDevicePermission" through showLoading and
     * hideLoading.
     */
    override val loadingViewTags = mutableSetOf<String>()
    @UnexpectedExceptionHandler
    @Inject lateinit var onUnexpectedError: CoroutineExceptionHandler

    /**
     * Shared with the activity through activityViewModels, so state and navigation outlive a
     * recreated fragment view while the activity lives.
     */
    private val oobeViewModel: OobeViewModel by activityViewModels()
    @Suppress("SpellCheckingInspection")
    @Inject lateinit var razerIdManager: IRazerIdManager

    /**
     * Only the A, Y and B buttons have views in the bottom bar. An action bound to any other
     * button, including X, finds no entry here and is skipped when the buttons are filled in
     * updateState.
     */
    private val bottomButtons: Map<RazerButton, MaterialButton> by lazy {
        val buttonA = binding.bottomBar.buttonA
        val buttonY = binding.bottomBar.buttonY
        val buttonB = binding.bottomBar.buttonB

        mapOf(
            RazerButton.A to buttonA,
            RazerButton.Y to buttonY,
            RazerButton.B to buttonB
        )
    }

    /**
     * True for the four face buttons, and false for every other button.
     */
    private fun RazerButton.isABXY(): Boolean {
        return this == RazerButton.A || this == RazerButton.B || this == RazerButton.X || this == RazerButton.Y
    }

    /**
     * Adds at most one extra action, and only on the permission summary. The focused permission's
     * own action is added when that permission is not yet granted and its button is A, B, X or Y.
     * For example, a focused, ungranted permission whose action uses A yields a one-item list. A
     * granted permission, or any other state, yields an empty list.
     */
    private fun getExtraBottomActions(state: OobeState): MutableList<OobeAction> {
        return mutableListOf<OobeAction>().apply {
            if (state is OobeState.PermissionSummary) {
                val permission = state.focus.permission
                if (!permission.hasPermission(requireContext()) && state.focus.action.razerButton.isABXY()) {
                    add(state.focus.action)
                }
            }
        }
    }

    /**
     * Fixed order of the five image slots used by updateState. Slot 0 always receives the device
     * drawing, and later slots receive overlay drawings in the order each state requests them.
     */
    private fun getImageOobeLayers(): List<ImageView> =
        listOf(
            binding.layoutOobeController.imageOobeLayer0,
            binding.layoutOobeController.imageOobeLayer1,
            binding.layoutOobeController.imageOobeLayer2,
            binding.layoutOobeController.imageOobeLayer3,
            binding.layoutOobeController.imageOobeLayer4
        ).also { require(it.isNotEmpty()) { "Must not be empty" } }

    /**
     * Null when the fragment is detached or hosted by another activity type.
     * requestXInputUsbDevicePermission then fails with an error.
     */
    private val inputModeManager: IInputModeManager?
        get() = (activity as? M3OobeActivity)?.inputModeManager

    /**
     * Makes the parent hold exactly stateSize permission rows and returns them in child order.
     * Other children are never touched. Surplus rows are removed starting with the first matching
     * child: five rows with stateSize 3 removes the first two. Missing rows are appended. With no
     * context it returns an empty list, and the caller then binds no rows.
     */
    private fun getPermissionViews(
        stateSize: Int,
        systemBarInsets: Insets?,
    ): List<M3OobePermissionView> {
        val context = this@M3OobeFragment.context ?: return emptyList()
        val permissionViewParent = binding.layoutOobePermissionSummary.permissionStateViewParent
        fun LinearLayout.permissionViewCount() = children.count { it is M3OobePermissionView }
        // Shrinks the row count one at a time. The break ends the loop if no matching child can be
        // found, so the loop cannot spin forever.
        if (permissionViewParent.permissionViewCount() > stateSize) {
            while (permissionViewParent.permissionViewCount() > stateSize) {
                val view =
                    permissionViewParent.children.find { it is M3OobePermissionView }
                if(view != null) {
                    permissionViewParent.removeView(view)
                } else {
                    break
                }
            }
        } else if (stateSize > permissionViewParent.permissionViewCount()) {
            while (stateSize > permissionViewParent.permissionViewCount()) {
                // New rows fill the width and wrap their height.
                val view = M3OobePermissionView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // End padding is applied only when a row is created. Rows reused from an
                    // earlier call keep the padding they were given then.
                    setPaddingPx(
                        endPx = if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR)
                            systemBarInsets?.right?.toFloat() ?: 0f
                        else
                            0f
                    )
                }
                permissionViewParent.addView(view)
            }
        }
        return permissionViewParent.children.filterIsInstance<M3OobePermissionView>().toList()
    }

    /**
     * Chooses the screen background from the theme's colorSurface. A dark theme, judged by white
     * system bar icons, pairs the surface scaled by 1.2 with black. A light theme pairs white with
     * the surface scaled by 0.8. Without colorSurface a single black or white color is used. Equal
     * colors give a flat background; otherwise a diagonal gradient is drawn.
     */
    private fun initBackground() {
        run {
            this@M3OobeFragment.getActivity()?.run {
                // Prefers the host's current theme mode when it is a DynamicThemeActivity, and
                // otherwise falls back to the stored theme mode.
                val themeMode = (this as? DynamicThemeActivity)?.themeMode ?: ThemeManager.readThemeMode()
                val isUseWhiteSystemBarIcons = themeMode.isUseWhiteSystemBarIcons()
                val colorSurface = MaterialColors.getColorOrNull(this, R.attr.colorSurface)
                // Sorted descending so the lighter color comes first (top-left)
                val bgColor =
                    (if (colorSurface != null) {
                        val colorSurfaceParsed = Color.valueOf(colorSurface)
                        val colorSurfaceAdjusted =
                            if (isUseWhiteSystemBarIcons) {
                                colorSurfaceParsed.multiplyRgb(1.2f)
                            } else {
                                colorSurfaceParsed.multiplyRgb(0.8f)
                            }
                        if (isUseWhiteSystemBarIcons) {
                            intArrayOf(
                                colorSurfaceAdjusted.toArgb(),
                                Color.BLACK
                            )
                        } else {
                            intArrayOf(
                                Color.WHITE,
                                colorSurfaceAdjusted.toArgb()
                            )
                        }
                    } else if (isUseWhiteSystemBarIcons) {
                        intArrayOf(Color.BLACK)
                    } else {
                        intArrayOf(Color.WHITE)
                    }).sortedDescending().toIntArray()
                // Covers the single-color fallback and any pair that ends up identical. Only one
                // of the two background views is visible at a time.
                if (bgColor.all { it == bgColor[0] }) {
                    // Only set the static background color
                    Timber.v("initBackground: staticColorBackground colorsArray=${bgColor.joinToString { "#%08X".format(it) }}")
                    binding.gradientBackground.gone()
                    binding.staticColorBackground.visible()
                    binding.staticColorBackground.setBackgroundColor(bgColor[0])

                } else {
                    // Spreads the stops evenly from -0.2 to 1.2, so the end colors sit beyond the
                    // view's edges. For two colors the factor is 1.4 / 1 = 1.4, giving positions
                    // [-0.2, 1.2]. Three colors would give [-0.2, 0.5, 1.2].
                    val positionsArray =
                        if (bgColor.size > 1) {
                            val fromPosition = -0.2f
                            val toPosition = 1.2f
                            val positionFactor =
                                (toPosition - fromPosition) / (bgColor.size - 1)
                            val floatArray = FloatArray(bgColor.size)
                            repeat(floatArray.size) {
                                floatArray[it] = fromPosition + it * positionFactor
                            }
                            floatArray
                        } else {
                            floatArrayOf(0f)
                        }
                    Timber.v("initBackground: gradientBackground colorsArray=${bgColor.joinToString { "#%08X".format(it) }} positionsArray=${positionsArray.joinToString()}")
                    binding.staticColorBackground.gone()
                    binding.gradientBackground.visible()
                    binding.gradientBackground.setOptions(
                        GradiantOptions(
                            colors = bgColor,
                            positions = positionsArray,
                            orientation = GradientOrientation.LEFT_TOP_TO_RIGHT_BOTTOM    // Top-left to bottom-right
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens the privacy policy and terms of service in the in-app browser when tapped. Nothing
     * happens if the fragment has no activity.
     */
    private fun initLegalTermsViews() {
        binding.layoutOobeController.layoutOobeLegalTerms.run {
            listOf(tvLegalSimpleText).forEach {
                it.gone()
            }
            tvLegalSimpleText.visible()
            tvPrivacyPolicy.setOnClickListener {
                activity?.openInAppBrowser(Web.PrivacyPolicy)
            }
            tvTermsOfService.setOnClickListener {
                activity?.openInAppBrowser(Web.TermsOfService)
            }
            // Lets link spans inside the simple legal text respond to taps.
            tvLegalSimpleText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * False whenever the host is not an M3OobeActivity or the fragment is detached.
     */
    private fun isSettingsMode() = getActivity()?.let{ it as? M3OobeActivity }?.isSettingsMode ?: false

    /**
     * Carries out one-shot navigation events on the host activity. If the host is not an
     * M3OobeActivity, every event becomes a no-op.
     */
    private fun handleNavigation(navigateTo: NavigateTo) {
        val oobe = activity as? M3OobeActivity

        Timber.v("oobeViewModel.navigation observe = $navigateTo")
        // Any other NavigateTo type is ignored here.
        when (navigateTo) {
            is NavigateTo.RequestPermission -> {
                oobe?.requestPermission(navigateTo.permission)
            }

            is NavigateTo.SelfForeground -> {
                oobe?.selfForeground()
            }

            is NavigateTo.RazerIdSignIn -> {
                oobe?.startRazerIdSignIn()
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isSendAnalyticsOnAttach = false
        // Every later binding access depends on this assignment.
        _binding = M3FragmentOobeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops any running animation on the image layers before the views are released.
        // runCatching makes sure a failure here still lets the binding be cleared and the
        // superclass be called.
        _binding?.run {
            runCatching {
                getImageOobeLayers().forEach { it.clearAnimation() }
            }
        }
        _binding = null
        super.onDestroyView()
    }

    /**
     * Every controller input reaches the view model as a user input after the superclass has
     * handled it. The view model, not this fragment, decides what the input means in the current
     * state.
     */
    override fun onInput(input: ControllerInput) {
        super.onInput(input)
        Timber.d("onInput, input=$input")
        sendAction(OobeUserInput.OobeUserControllerInput(input))
    }

    override fun onPause() {
        super.onPause()
        // Hides the loading overlay while paused. onResume sets it back to fully opaque.
        binding.loadingLayoutContainer.alpha = 0f
    }

    override fun onResume() {
        // The view model's onResume runs before the overlay is restored.
        super.onResume()
        oobeViewModel.onResume()
        binding.loadingLayoutContainer.alpha = 1f
        // Re-reads dark mode on each resume, so the mock system dialogs follow a theme change made
        // while the screen was away.
        updateMockSystemDrawables()
    }

    /**
     * Dispatches each permission kind to its own request call, using the request codes from
     * OobeConstants where the call needs one. The USB input-mode check runs as a coroutine in the
     * fragment's lifecycle scope. Any failure there is logged and recorded, not rethrown.
     * Unsupported kinds only show a debug toast.
     */
    private fun Activity.requestPermission(permission: OobePermission) {
        when (permission) {
            OobePermission.Overlay -> {
                requestOverlayPermissionForResult(OobeConstants.requestOverlayRequestCode)
            }

            OobePermission.UsageAccess -> {
                this.requestPermission(PermissionType.UsageAccess, OobeConstants.requestUsageAccessRequestCode)
            }

            OobePermission.Notification -> {
                requestNotificationEnableForApp()
            }

            OobePermission.AttachedUsbDevice -> {
                requestUsbDevicePermission()
            }

            OobePermission.XInputUsbDevice -> {
                this@M3OobeFragment.lifecycleScope.launch {
                    runCatching {
                        requestXInputUsbDevicePermission()
                    }.onFailure {
                        logAndRecordException(it)
                    }
                }
            }

            OobePermission.RecordAudio -> {
                requestRecordAudioPermission(OobeConstants.requestRecordAudioRequestCode)
            }

            OobePermission.DisplayPopupInBackground -> {
                requestDisplayPopupInBackground()
            }

            is OobePermission.AndroidPermission -> {
                this.requestPermission(
                    permission.permissionType,
                    OobeConstants.requestOtherPermissionsRequestCode
                )
            }

            else -> {
                this.debugToast("Requesting ${permission.name} is not supported")
            }
        }
    }

    /**
     * Treats a round trip through input modes as the grant check. It enables automatic input-mode
     * switching, switches to XInput, then switches back to HID. Each check throws
     * IllegalStateException when a switch returns false, which skips PermissionGrantDetected. The
     * loading overlay is shown for the whole sequence under one tag.
     */
    private suspend fun requestXInputUsbDevicePermission() {
        // Throws when the host provides no input mode manager. The caller's runCatching records
        // this failure.
        val inputModeManager = this.inputModeManager ?: error("inputModeManager must not be null")
        SettingPref.run {
            // Saved value, restored in the finally block when the sequence fails.
            val autoControllerInputModeEnabled = isAutoControllerInputModeEnabled
            val loadingTag = "requestXInputUsbDevicePermission"
            var success = false
            try {
                Timber.v("$loadingTag: set isAutoControllerInputModeEnabled to true")
                // Enabled before the first switch. After a successful run it is left enabled.
                isAutoControllerInputModeEnabled = true
                setLoading(loadingTag, true)
                Timber.v("$loadingTag: autoSwitchInputMode to XInput mode")
                check(inputModeManager.autoSwitchInputMode(ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT)) {
                    "Unable to switch XInput mode"
                }
                Timber.v("$loadingTag: autoSwitchInputMode back to HID")
                check(inputModeManager.autoSwitchInputMode(ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID)) {
                    "Unable to switch back to HID mode"
                }
                Timber.i("$loadingTag: PermissionGrantDetected")
                // Reports the grant to the view model only after both switches have succeeded.
                oobeViewModel.sendAction(OobeUserInput.PermissionGrantDetected)
                success = true
                Timber.i("$loadingTag: success")
            } finally {
                // The previous setting is only restored when the switch did not complete
                if (!success) {
                    isAutoControllerInputModeEnabled = autoControllerInputModeEnabled
                }
                // Runs on both success and failure, so the loading overlay for this tag is always
                // released.
                setLoading(loadingTag, false)
            }
        }
    }

    /**
     * Turns a boolean into the helper's paired show and hide calls for one tag.
     */
    private fun setLoading(tag: String, loading: Boolean) {
        if(loading) showLoading(tag) else hideLoading(tag)
    }

    private fun sendAction(action: OobeUserInput) {
        oobeViewModel.sendAction(action)
    }

    /**
     * While the toolbar shows, the permission summary's spacer turns INVISIBLE and keeps its
     * space. When the toolbar is gone, the spacer is GONE and its space collapses.
     */
    private fun setToolbarVisibility(visible: Boolean) {
        binding.toolbar.root.visibility = if (visible) View.VISIBLE else View.GONE
        binding.layoutOobePermissionSummary.toolbarSpace.root.visibility =
            if (visible) View.INVISIBLE else View.GONE
    }

    /**
     * Renders the permission summary. It hides all four mock dialog previews, then shows one
     * preview and a description chosen by the focused permission. It then reconciles one row per
     * permission and binds each row. Only the focused row is clickable, and tapping it sends the
     * focused action's input. An unsupported focused permission shows no preview and leaves the
     * description as it was.
     */
    private fun showPermissionSummary(permissionSummary: OobeState.PermissionSummary) {
        var activeView: View? = null
        binding.layoutOobePermissionSummary.oobeMockSystemPopups.run {
            listOf(
                systemFullscreenSettingsPreview,
                systemPopupPreview,
                systemPopup3ButtonsPreview,
                systemPopupUSBPreview
            ).forEach {
                it.gone()
            }
            when (permissionSummary.focus.permission) {
                OobePermission.Overlay -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_overlay_description)
                    systemFullscreenSettingsPreview.visible()
                }

                OobePermission.Notification -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_notification_description)
                    systemPopupPreview.visible()
                }

                // Both USB permission kinds share one description and the USB dialog preview.
                OobePermission.XInputUsbDevice, OobePermission.AttachedUsbDevice -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_house_usb_description)
                    systemPopupUSBPreview.visible()
                }

                OobePermission.UsageAccess -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_usage_access_description)
                    systemFullscreenSettingsPreview.visible()
                }

                OobePermission.RecordAudio -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_record_audio_description)
                    systemPopup3ButtonsPreview.visible()
                }

                OobePermission.WriteExternalStorage -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_storage_description)
                    systemPopupPreview.visible()
                }

                OobePermission.BluetoothScanAndConnect -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_bt_scan_and_connect)
                    systemPopupPreview.visible()
                }

                OobePermission.AccessFineLocation -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_fine_location)
                    systemPopup3ButtonsPreview.visible()
                }

                OobePermission.BluetoothEnabled -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_bt_enabled)
                    systemPopupPreview.visible()
                }

                OobePermission.DisplayPopupInBackground -> {
                    tvOobePermissionSummary.text =
                        this@M3OobeFragment.getString(R.string.oobe_permission_display_popup_in_background)
                    systemPopupPreview.visible()
                }

                else -> {
                    debugToast("Rendering ${permissionSummary.focus.permission} not supported")
                }

            }
        }
        val permissions = permissionSummary.permissions
        // Null when the fragment has no view. New rows then get no right padding.
        val systemBarInsets = view?.getSystemBarInsets()
        val permissionViews =
            getPermissionViews(
                permissions.size,
                systemBarInsets
            )
        permissions.forEachIndexed { permissionIndex, permissionPair ->
            val permission = permissionPair.first
            val permissionState = permissionPair.second
            // Rows and permissions have the same count unless getPermissionViews returned an empty
            // list. In that case nothing is bound.
            val permissionView = permissionViews.getOrNull(permissionIndex)
            if (permissionView != null) {
                permissionView.visible()
                // A row counts as current when its permission equals the focused one. If no row
                // matches, activeView stays null and no focus is requested.
                val isCurrent = permissionSummary.focus.permission == permission
                permissionView.setPermission(isCurrent, permission, permissionState)
                permissionView.run {
                    isClickable = isCurrent
                    if(isCurrent) {
                        activeView = permissionView
                        setOnClickListener{
                            permissionSummary.focus.action.run{
                                userControllerInput?.run{
                                    sendAction(this)
                                }
                            }
                        }
                    } else {
                        // Clears the listener left by a previous render, in which this row may
                        // have been the focused one.
                        setOnClickListener(null)
                    }
                }
            }
        }
        // Gives focus to the focused row so that keyboard or controller navigation starts there.
        lifecycleScope.launch {
            activeView?.requestFocus()
        }
    }

    /**
     * Opens the sign-in flow built by the injected manager, passing an intent for LandingActivity
     * as the destination that is handed to the manager.
     */
    @Suppress("SpellCheckingInspection")
    fun Activity.startRazerIdSignIn() {
        Timber.v("reinitRazerIdOptions: Sign-In clicked")
        startActivity(
            razerIdManager.createAuthIntent(
                this,
                Intent(this, LandingActivity::class.java)
            )
        )
    }

    /**
     * Switches the mock system dialog backgrounds and the fake app name and allow text colors
     * between dark and light resources, based on the system dark mode.
     */
    private fun updateMockSystemDrawables() {
        binding.layoutOobePermissionSummary.oobeMockSystemPopups.run {
            Timber.v("updateMockSystemDrawables: isSystemDarkMode=${isSystemDarkMode}")
            if (isSystemDarkMode) {
                systemFullscreenSettingsPreview.setBackgroundResource(R.drawable.m3_mock_oobe_permission_overlay_dark)
                tvOobePermissionAppName.setTextColor(getColorExt(R.color.m3_system_setting_foreground_dark))
                tvOobePermissionAllow.setTextColor(getColorExt(R.color.m3_system_setting_foreground_dark))
                systemPopupPreview.setBackgroundResource(R.drawable.m3_mock_oobe_system_popup_2_buttons_dark)
                systemPopup3ButtonsPreview.setBackgroundResource(R.drawable.m3_mock_oobe_system_popup_3_buttons_dark)
                systemPopupUSBPreview.setBackgroundResource(R.drawable.m3_mock_oobe_usb_popup_dark)
            } else {
                systemFullscreenSettingsPreview.setBackgroundResource(R.drawable.m3_mock_oobe_permission_overlay_light)
                tvOobePermissionAppName.setTextColor(
                    getColorExt(R.color.m3_system_setting_foreground_light)
                )
                tvOobePermissionAllow.setTextColor(
                    getColorExt(R.color.m3_system_setting_foreground_light)
                )
                systemPopupPreview.setBackgroundResource(R.drawable.m3_mock_oobe_system_popup_2_buttons_light)
                systemPopup3ButtonsPreview.setBackgroundResource(R.drawable.m3_mock_oobe_system_popup_3_buttons_light)
                systemPopupUSBPreview.setBackgroundResource(R.drawable.m3_mock_oobe_usb_popup_light)
            }
        }
    }

    /**
     * Returns null instead of throwing when index is out of range. If a state asks for more layers
     * than there are image slots, the extra Layer gets a null view, and setImageViewLayers reports
     * it with a debug toast.
     */
    private fun <T> MutableList<T>.removeAtOrNull(index: Int): T? {
        return if (isEmpty() || index < 0 || index >= size) {
            null
        } else {
            removeAt(index)
        }
    }

    /**
     * Gives a fresh mutable copy on each read. updateState can then use up slots by removing them
     * without changing what the next call sees.
     */
    private val imageOobeMutableLayers
        get() = getImageOobeLayers().toMutableList()

     /**
      * Redraws the whole screen for one state. It hides every section, picks drawing resources
      * from the attached device or the defaults, and shows the one layout the state needs. It
      * assigns drawings to image slots from the front and hides the slots left over. Finally it
      * hides all bottom buttons and shows only those named by the state's actions.
      */
     internal suspend fun updateState(state: OobeState) {
        // One image slot assignment. A null imageView means no slot was left. A null drawableInt
        // hides the slot.
        data class Layer(
            val imageView: ImageView?,
            val drawableInt: Int? = null,
            val tintColor: Int? = null
        )

        // Shows and tints each layer that has a drawing, and hides each layer that has none.
        fun setImageViewLayers(vararg layers: Layer) {
            layers.forEach { layer ->
                if (layer.imageView != null) {
                    if (layer.drawableInt != null) {
                        layer.imageView.visible()
                        layer.imageView.setImageResourceAndVisible(layer.drawableInt)
                        layer.imageView.setImageResourceTintColor(layer.tintColor)
                    } else {
                        layer.imageView.gone()
                    }
                } else {
                    debugToast("layer $layer with drawable ${layer.drawableInt} has no image view")
                }
            }
        }

        // Hides the toolbar for the setup flow. In settings mode the toolbar keeps its current
        // visibility, and the welcome state may show it again when it can go back.
        if (!isSettingsMode()) {
            setToolbarVisibility(false)
        }
        val activity = getActivity()?.let { it as? M3OobeActivity }
        // Only these states carry an attached device. Every other state falls back to
        // OobeResources.default.
        val attachedDevice = when (state) {
            is IntroState -> state.attachedDevice
            is OobeState.LegalTerms -> state.attachedDevice
            is OobeState.PermissionSummary -> state.attachedDevice
            else -> null
        }
        val resources = attachedDevice?.getResources() ?: OobeResources.default
        binding.apply {
            layoutOobePermissionSummary.root.gone()
            layoutOobeNeuron.root.gone()
            // Slot 0 is still first here, so the size ratio below lands on the view that will hold
            // the device drawing.
            val imageOobeLayers = imageOobeMutableLayers
            layoutOobeController.apply {
                root.gone()
                layoutOobeLegalTerms.root.gone()
                tvOobeSubtitle.visible()
                tvOobeTitle.visible()
                imageOobeLayers.first().setDimensionRatio(resources.cadImageRatio)
                // Places the controller's center guideline at the percentage given by the device
                // resources.
                oobeControllerCenterGuide.setGuidelinePercent(resources.controllerCenterGuidePercent)
            }
            when (state) {
                is OobeState.WelcomeDeviceNotAttached -> {
                    val controllerViews = layoutOobeController
                    if (state.canGoBack) {
                        setToolbarVisibility(true)
                    }
                    // Device drawing in slot 0, tinted with colorOnSurface.
                    setImageViewLayers(
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.deviceCadLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorOnSurface))
                    )
                    // Hides the four slots that remain, so overlays from an earlier state do not
                    // linger.
                    setImageViewLayers(
                        *imageOobeLayers.map {
                            Layer(
                                it,
                                null,
                                null
                            )
                        }.toTypedArray()
                        )
                    controllerViews.run {
                        root.visible()
                        tvOobeTitle.text = getString(R.string.oobe_welcome_title)
                        tvOobeSubtitle.text = getString(R.string.oobe_welcome_subtitle)
                    }
                }
                is OobeState.LegalTerms -> {
                    val controllerViews = layoutOobeController
                    // Same device drawing as the welcome page. The subtitle is hidden and the
                    // legal terms block is shown in its place.
                    setImageViewLayers(
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.deviceCadLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorOnSurface)
                        )
                        )
                    setImageViewLayers(
                        *imageOobeLayers.map {
                            Layer(
                                it,
                                null,
                                null
                            )
                        }.toTypedArray()
                    )
                    controllerViews.run {
                        root.visible()
                        tvOobeTitle.text = getString(R.string.oobe_welcome_title)
                        tvOobeSubtitle.gone()
                        layoutOobeLegalTerms.root.visible()
                    }
                }
                is OobeState.PressOrHoldShareButton -> {
                    val controllerViews = layoutOobeController
                    // Device drawing plus one highlight in colorPrimary. Slots 0 and 1 are used,
                    // and the remaining three are hidden below.
                    setImageViewLayers(
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.deviceCadLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorOnSurface)
                        ),
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.longPressShareButtonBottomLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorPrimary)
                        )
                    )
                    setImageViewLayers(
                        *imageOobeLayers.map {
                            Layer(
                                it,
                                null,
                                null
                            )
                        }.toTypedArray()
                    )
                    controllerViews.run {
                        root.visible()
                        tvOobeTitle.text = getString(R.string.oobe_record_btn_title)
                        tvOobeSubtitle.text = getString(R.string.oobe_record_btn_subtitle)
                    }
                }
                is OobeState.PressNexusButton -> {
                    val controllerViews = layoutOobeController
                    // Device drawing plus one highlight in colorPrimary. The subtitle text comes
                    // from the device resources rather than a fixed string.
                    setImageViewLayers(
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.deviceCadLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorOnSurface)
                        ),
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.pressNexusButtonBottomLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorPrimary)
                        )
                    )
                    setImageViewLayers(
                        *imageOobeLayers.map {
                            Layer(
                                it,
                                null,
                                null
                            )
                        }.toTypedArray()
                    )
                    controllerViews.run {
                        root.visible()
                        tvOobeTitle.text = getString(R.string.oobe_launch_btn_title)
                        tvOobeSubtitle.text = getString(resources.pressNexusButtonText)
                    }
                }
                is OobeState.RemapControls -> {
                    val controllerViews = layoutOobeController
                    controllerViews.root.visible()
                    // The order in which layers are added decides which slot each drawing gets.
                    // The glow goes either right after the device drawing or last, depending on
                    // isRemapButtonsGlowAboveForeground. With the flag false and every drawing
                    // present, slots 0 to 4 hold device, glow, background, foreground and second
                    // foreground. Layers equal to R.drawable.empty are skipped and use up no slot.
                    val widgetLayers = mutableListOf<Layer>()
                    widgetLayers.add(
                        Layer(
                            imageView = imageOobeLayers.removeAtOrNull(0),
                            drawableInt = resources.deviceCadLayer,
                            tintColor = MaterialColors.getColorOrNull(
                                requireContext(), R.attr.colorOnSurface)
                        )
                        )
                    // Checks against false explicitly, so a null flag places the glow in neither
                    // position.
                    if (resources.isRemapButtonsGlowAboveForeground == false &&
                        resources.remapButtonsGlowLayer != null &&
                        resources.remapButtonsGlowLayer != R.drawable.empty
                    ) {
                        widgetLayers.add(
                            Layer(
                                imageView = imageOobeLayers.removeAtOrNull(0),
                                drawableInt = resources.remapButtonsGlowLayer,
                                tintColor = MaterialColors.getColorOrNull(
                                    requireContext(), R.attr.colorPrimary)
                            )
                            )
                    }
                    if (resources.remapButtonsBgLayer != R.drawable.empty) {
                        widgetLayers.add(
                            Layer(
                                imageView = imageOobeLayers.removeAtOrNull(0),
                                drawableInt = resources.remapButtonsBgLayer,
                                tintColor = MaterialColors.getColorOrNull(
                                    requireContext(), R.attr.colorSurface)
                            )
                            )
                    }
                    if (resources.remapButtonsFgLayer != R.drawable.empty) {
                        widgetLayers.add(
                            Layer(
                                imageView = imageOobeLayers.removeAtOrNull(0),
                                drawableInt = resources.remapButtonsFgLayer,
                                tintColor = MaterialColors.getColorOrNull(
                                    requireContext(), R.attr.colorOnSurface)
                            )
                            )
                    }
                    if (resources.remapButtonsFg2Layer != null &&
                        resources.remapButtonsFg2Layer != R.drawable.empty
                    ) {
                        widgetLayers.add(
                            Layer(
                                imageView = imageOobeLayers.removeAtOrNull(0),
                                drawableInt = resources.remapButtonsFg2Layer,
                                tintColor = MaterialColors.getColorOrNull(
                                    requireContext(), R.attr.colorOnSurface)
                            )
                            )
                    }
                    // Mirror of the earlier glow check. At most one glow is added, so the list
                    // never needs more than five slots.
                    if (resources.isRemapButtonsGlowAboveForeground == true &&
                        resources.remapButtonsGlowLayer != null &&
                        resources.remapButtonsGlowLayer != R.drawable.empty
                    ) {
                        widgetLayers.add(
                            Layer(
                                imageView = imageOobeLayers.removeAtOrNull(0),
                                drawableInt = resources.remapButtonsGlowLayer,
                                tintColor = MaterialColors.getColorOrNull(
                                    requireContext(), R.attr.colorPrimary)
                            )
                            )
                    }
                    setImageViewLayers(
                        *widgetLayers.toTypedArray()
                        )
                    // Any slot not claimed by the layers above is hidden.
                    setImageViewLayers(
                        *imageOobeLayers.map {
                            Layer(
                                it,
                                null,
                                null
                            )
                        }.toTypedArray()
                    )
                    controllerViews.tvOobeTitle.text =
                        getString(R.string.oobe_max_customizability_title)
                    controllerViews.tvOobeSubtitle.text =
                        getString(R.string.oobe_max_customizability_subtitle)
                }
                is OobeState.Neuron -> {
                    val neuronViews = layoutOobeNeuron
                    neuronViews.root.visible()
                    binding.layoutOobeNeuron.ivNeuronNexusStreaming.setImageResource(
                        R.drawable.bg_neuron_nexus_streaming
                    )
                    // The second subtitle appears only when the sign-in status is LoggedIn.
                    neuronViews.tvOobeSubtitle2.visibleIf(state.razerIdStatus is RazerIdStatus.LoggedIn)
                }
                is OobeState.PermissionSummary -> {
                    binding.layoutOobePermissionSummary.run {
                        root.visible()
                        showPermissionSummary(state)
                    }
                }
                is OobeState.LandingPage -> {
                    // Hands off to the host activity. Nothing happens when the host is not an
                    // M3OobeActivity.
                    activity?.proceedToLandingPage()
                }
                is OobeState.Finish -> {
                    activity?.finish()
                }
                else -> {
                    // Unknown states are logged only. The sections hidden above stay hidden.
                    Timber.w("what is $state")
                }
            }
        }
        // Buttons from the previous state are hidden first, so only buttons named by this state's
        // actions remain visible.
        bottomButtons.values.forEach {
            it.gone()
        }
        if (state is HasOobeActions) {
            Timber.v("updateState: $state HasOobeActions state.actions=${state.actions}")
            // The state's own actions come first, followed by any extra action. If two actions use
            // the same button, the later one overwrites the text and click listener, so the last
            // one wins.
            val actions = state.actions.toMutableList()
            actions.addAll(getExtraBottomActions(state))
            actions.forEach { action ->
                val stringRes =
                    action.label?.run {
                        getStringRes()
                    }
                val stringValue =
                    if (stringRes != null)
                        getString(stringRes)
                    else
                        ""
                // Actions whose button has no view in the bar, such as X, are skipped without
                // notice.
                bottomButtons[action.razerButton]?.run {
                    Timber.v("updateState: $action $stringValue")
                    visible()
                    text = stringValue
                    // Clicks do nothing when the action has no user input attached.
                    setOnClickListener {
                        action.userControllerInput?.run{
                            oobeViewModel.sendAction(this)
                        }
                    }
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both flags come from settings mode, so back navigation is offered only when the screen
        // was opened from settings.
        oobeViewModel.onViewCreated(canGoBack = isSettingsMode(), isSettingMode = isSettingsMode())
        // Both collectors run in the view lifecycle's scope and stop at onDestroyView, so
        // updateState never runs without a binding. collectLatest cancels an unfinished update
        // when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            oobeViewModel.let { viewModel ->
                viewModel.state.collectLatest {
                    updateState(it)
                }
            }
        }
        // Navigation uses plain collect, so each event is handled in order and none is dropped by
        // a later one.
        viewLifecycleOwner.lifecycleScope.launch {
            oobeViewModel.let { viewModel ->
                viewModel.navigation.collect {
                    handleNavigation(it)
                }
            }
        }
        binding.toolbar.run {
            // The toolbar starts fully transparent, and onSystemBarInsetsChanged fades it in. It
            // therefore stays invisible until the insets have been applied.
            root.alpha = 0f
            root.title = getString(R.string.tutorial)
            // The content description is the settings label in settings mode and the tutorial
            // label otherwise. Tapping navigation finishes the host activity.
            root.setNavigationContentDescription(getString(if (isSettingsMode()) R.string.settings else R.string.tutorial))
            root.setNavigationOnClickListener {
                (this@M3OobeFragment.getActivity() as? M3OobeActivity)?.finish()
            }
            root.setDescendantsUnfocusableUntilLayout()
        }
        initLegalTermsViews()
        // Runs after the binding exists, and runs again on each new view, so the background
        // follows the theme that is active at view creation.
        initBackground()
    }

    /**
     * Applies the system bar insets to the views. The top inset becomes the toolbar's top margin
     * and the height of the top spacers. The left inset becomes the toolbar's start margin and the
     * width of the image-layer start spacer. The right inset is used only when the flag is set.
     * Every step runs inside runCatching, so a call without a view returns a logged failure
     * instead of throwing.
     */
    fun onSystemBarInsetsChanged(systemBarInsets: Insets): Result<Unit> {
        return runCatching {
            Timber.v("onSystemBarInsetsChanged:")
            val t = systemBarInsets.top
            val l = systemBarInsets.left
            // With the flag off, the bottom bar gets no end margin whatever the right inset is.
            val r = if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR) systemBarInsets.right else 0
            binding.toolbar.root.run {
                Timber.v("onSystemBarInsetsChanged: systemBarInsets=$systemBarInsets")
                setMarginPx(
                    startPx = l.toFloat(),
                    topPx = t.toFloat(),
                )
                binding.layoutOobePermissionSummary.systemInsetTop.setSizePx(
                    heightPx = t
                )
                binding.layoutOobePermissionSummary.toolbarSpace.root.setMarginPx(
                    startPx = l.toFloat(),
                    topPx = t.toFloat()
                )
                binding.layoutOobeNeuron.systemInsetTop.setSizePx(
                    heightPx = t
                )
                binding.layoutOobeController.imageOobeLayerStartMargin.setSizePx(
                    widthPx = l
                )
                // Asks for a new layout after the margins and sizes above have changed.
                requestLayout()
            }
            binding.bottomBarContainer.setOnlyMargin(
                end = r
            )
            // Starts the fade to full opacity for the toolbar that onViewCreated made transparent.
            binding.toolbar.root.run {
                fadeOnStart(
                    fadeToValue = 1f,
                ).start()
            }
        }.logWarningOnError()
    }

}
