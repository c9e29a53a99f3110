package com.daltanor.bianca.ui.landing

import android.os.Build
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.isGameByApplicationInfo
import com.daltanor.bianca.common.isBelowOrEqual
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.INPUT_MODE_AUTO_XINPUT
import com.daltanor.bianca.dfu.usb.command.INPUT_MODE_XINPUT
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.device.isUnsupportedForVirtualController
import com.daltanor.bianca.model.device.wireless.IWirelessDevice
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.ui.landing.common.ButtonHint
import timber.log.Timber
import java.util.Locale

interface LaunchOptionViewModelHelper {
    val controllerManager: IControllerManager
    val audioHapticsManager: IAudioHapticsManager
    val overlayRepository: IOverlayRepository
    val gameDataRepository: IGameDataRepository
    val discoveryRepository: IDiscoveryRepository
    val localConfig: ILocalConfigManager

    /**
     * Splits a button hint into its single selectable hints.
     */
    fun ButtonHint.expand(): List<ButtonHint> =
        if (this == ButtonHint.Empty) emptyList()
        else if (this is ButtonHint.Options) selectableValues
        else listOf(this)

    /**
     * Merges a list of button hints into a single hint; more than one hint becomes [ButtonHint.Options].
     */
    fun List<ButtonHint>.collapse(isGame: Boolean): ButtonHint {
        if (isEmpty()) return ButtonHint.Empty
        // Nesting Options is rejected. A list built from hints that were already collapsed must be
        // passed through expand() first, because expand() flattens Options back into single hints.
        check(none { it is ButtonHint.Options }) { "Cannot collapse list with options" }
        // Every hint placed in Options needs a checked state, because getButtonHints fills it from
        // the LaunchOption.
        check(none { it.checked == null }) { "Each option must have a checked value" }
        // A single hint is returned as it is and never wrapped, so callers get Options only for
        // two or more hints. For example, [AudioHaptics(true)] stays AudioHaptics(true), while
        // adding VirtualController(false) gives Options(isGame, both).
        return if (size > 1) ButtonHint.Options(isGame, this) else first()
    }

    private fun getRegisteredHapticDevices() =
        audioHapticsManager.registeredDevices

    /**
     * Retrieves the connected controller device if it is currently attached and connected.
     *
     * This method checks if the `attachedController` from the `controllerManager` is a `RazerDevice`
     * and whether it is currently connected.
     *
     * @return The connected `RazerDevice` if it is attached and connected; `null` otherwise.
     */
    private fun getConnectedController(): ControllerDevice.RazerDevice? = controllerManager.attachedController
        ?.takeIf { it is ControllerDevice.RazerDevice && it.isConnected() }
        ?.let { it as ControllerDevice.RazerDevice }

    /**
     * Gathers the button hints available for this game based on the currently connected
     * Razer controller and the given launch option.
     *
     * It considers whether an overlay option, auto controller input mode, or
     * audio haptics options are available.
     *
     * @param option The launch option that provides the checked state of each hint.
     * @return The available [ButtonHint]s, or an empty list if no controller is connected.
     */
    private suspend fun GameData.getButtonHints(option: LaunchOption): List<ButtonHint> {
        // The availability checks run in a fixed order. This order is the order of the hints in
        // the list, and so the order inside the collapsed Options.
        val connectedController = controllerManager.razerController?.takeIf { it.isConnected() }
        if (connectedController == null) {
            // With no controller the list is empty, and collapse then yields ButtonHint.Empty.
            Timber.v("getButtonHints: $packageName no connected controller")
            return emptyList()
        }
        val buttonHints = mutableListOf<ButtonHint>()

        // Check for Overlay option
        if (hasOverlayOption(this@getButtonHints, connectedController)) {
            buttonHints.add(ButtonHint.VirtualController(option.withOverlay))
        }

        // Check for Auto Controller Input Mode option
        if (hasAutoControllerInputModeOption(this@getButtonHints, connectedController)) {
            buttonHints.add(ButtonHint.AutoControllerInputMode(option.withAutoControllerInputMode))
        }

        // Check for Audio Haptics option
        if (hasAudioHapticsOption(this@getButtonHints, connectedController)) {
            buttonHints.add(ButtonHint.AudioHaptics(option.withHaptics))
        }

        return buttonHints
    }

    /**
     * Determines whether the game has an AudioHaptics option.
     *
     * The AudioHaptics option is available only when the connected controller is [HapticSupported]
     * and AudioHaptics is currently active.
     *
     * @param data The GameData object representing the game being evaluated.
     * @param connectedController The [ControllerDevice.RazerDevice] currently connected to the system.
     * @return `true` if AudioHaptics option is available, `false` otherwise.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun hasAudioHapticsOption(
        data: GameData, connectedController: ControllerDevice.RazerDevice,
    ): Boolean = connectedController is HapticSupported && audioHapticsManager.isAudioHapticsActive

    /**
     * Determines whether the game has an Auto Controller Input Mode option.
     *
     * The Auto Controller Input Mode is available when the connected controller supports auto XInput mode
     * and the feature is enabled in the settings.
     *
     * @param data The GameData object representing the game being evaluated.
     * @param connectedController The RazerDevice currently connected to the system.
     * @return true if Auto Controller Input Mode is available, false otherwise.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun hasAutoControllerInputModeOption(
        data: GameData, connectedController: ControllerDevice.RazerDevice,
    ): Boolean = connectedController.inputModeFeature()
        ?.let { it.isAutoXInputModeSupported && SettingPref.isAutoControllerInputModeEnabled }
        ?: false

    /**
     * The overlay is offered when the controller supports the virtual controller and either the
     * game is compatible or the setting always allows it.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun hasOverlayOption(
        data: GameData, connectedController: ControllerDevice.RazerDevice,
    ): Boolean = connectedController.isVirtualControllerSupported &&
            (data.isVirtualControllerCompatible || SettingPref.isAlwaysAllowVirtualController)

    private val ControllerDevice.RazerDevice.isVirtualControllerSupported
        get(): Boolean {
            // Without a USB device the Android-side check has nothing to inspect, so the result is
            // false.
            val usbDevice = getUsbDevice() ?: return false
            // All three conditions must hold: the device type, firmware support and Android
            // support.
            return this is VirtualControllerSupported &&
                    hasVirtualControllerFirmwareSupport() &&
                    hasVirtualControllerAndroidSupport(usbDevice)
        }

    /**
     * Resolves the input mode to use for this game from its controller vibration permission.
     */
    fun DiscoveryGame.getTargetInputMode(): ControllerCommandProvider.ControllerInputMode {
        // Locale.ROOT keeps the comparison independent of the device language. Under some locales,
        // lowercasing "I" would not give "i", and "REQUIRED" would then miss the match.
        val permission = controllerVibrationPermission.lowercase(Locale.ROOT)
        // "always" and "required" apply on every API level. The others apply only up to API 30
        // (Android 11) or API 33 (Android 13). Any other value, including an empty one, falls back
        // to INPUT_MODE_XINPUT.
        return if (permission == "always" || permission == "required" ||
            (isBelowOrEqual(Build.VERSION_CODES.R) && permission == "android11andbelow") ||
            (isBelowOrEqual(Build.VERSION_CODES.TIRAMISU) && permission == "android13andbelow")
        ) INPUT_MODE_AUTO_XINPUT
        else INPUT_MODE_XINPUT
    }

    /**
     * Stores whether audio haptics are enabled for a given package.
     *
     * @param packageName The package name of the application to update.
     * @param isEnabled A boolean indicating whether the audio haptics should be enabled or disabled.
     */
    suspend fun writeAudioHapticsEnabled(
        packageName: String,
        isEnabled: Boolean,
    ) {
        gameDataRepository.setAudioHapticsEnabled(packageName, isEnabled)
    }

    /**
     * Stores whether auto controller input mode is preferred for a given package.
     *
     * @param packageName The package name of the application to update.
     * @param isAutoControllerInputModeEnabled A boolean indicating whether auto controller input mode
     *        should be enabled or disabled.
     */
    suspend fun writeAutoControllerInputModeEnabled(
        packageName: String,
        isAutoControllerInputModeEnabled: Boolean,
    ) {
        gameDataRepository.setAutoControllerInputModePreferred(packageName, isAutoControllerInputModeEnabled)
    }

    /**
     * Writes the overlay enabled state for a given package to its overlay profile.
     *
     * If the overlay is not enabled, it also stops the touch mapping associated with the package.
     *
     * @param packageName The package name of the application to update.
     * @param isOverlayEnabled A boolean indicating whether the overlay should be enabled or disabled.
     */
    suspend fun writeOverlayEnabled(
        packageName: String,
        isOverlayEnabled: Boolean,
    ) {
        val prof = overlayRepository.loadProfile(packageName)
        // The flag is changed on the loaded profile and persisted with the profile's other
        // settings intact.
        prof.isOverlayEnabled = isOverlayEnabled
        // Touch mapping is stopped only after the disabled state has been saved, and only when
        // disabling. Enabling does not start it here.
        overlayRepository.applyAndSaveProfile(prof)
        // Stop the touch mapping for the package if the overlay is disabled
        if (!isOverlayEnabled) OverlayHud.stopTouchMapping(packageName)
    }

    /**
     * Retrieves the launch options for the application based on the connected controller and associated game data.
     *
     * This method checks if the connected controller and game application support certain features, like auto input mode, overlay, and audio haptics.
     * It then assembles the launch options accordingly.
     */
    suspend fun getLaunchOption(packageName: String, discoveryGame: DiscoveryGame?): LaunchOption {
        // Only a connected RazerDevice counts. With null, every controller-dependent option is
        // false, but the virtual controller can still be enabled.
        val connectedController = getConnectedController()
        // The registered devices are copied once, so the several any() passes below all see the
        // same set.
        val hapticDevices = getRegisteredHapticDevices().toList()
        val userApp = gameDataRepository.fetchUserApp(packageName)

        // Check if the game is compatible with AutoXInputMode, unless the user has set a preference
        var autoXInputModeCompatible = discoveryGame?.isAutoXInputModeCompatible() == true
        // A stored user preference overrides the discovery flag in both directions, so false also
        // overrides a compatible game. When there is no preference the discovery value stays, and
        // a game unknown to discovery counts as not compatible.
        userApp?.isAutoControllerInputModePreferred?.let { autoXInputModeCompatible = it }

        // Check if AutoXInputMode is enabled in SettingPref
        val autoXInputModeEnabledInSettings = SettingPref.isAutoControllerInputModeEnabled

        // Check if there are any controller devices or wireless devices registered
        val hasControllerAudioHaptic = hapticDevices.any { it is ControllerDevice }
        // Controller and wireless haptic devices are tracked separately, because LaunchOption
        // carries a separate haptics flag for each kind.
        val hasWirelessAudioHaptic = hapticDevices.any { it is IWirelessDevice }

        // Check if audio haptics are enabled for any controller devices
        val controllerAudioHaptic = hapticDevices.any { device ->
            device is ControllerDevice &&
                    with(audioHapticsManager) {
                        device.isAudioHapticsEnabled(packageName, userApp, discoveryGame)
                    }
        }

        // Check if audio haptics are enabled for any wireless devices
        val wirelessAudioHaptic = hapticDevices.any { device ->
            device is IWirelessDevice &&
                    with(audioHapticsManager) {
                        device.isAudioHapticsEnabled(packageName, userApp, discoveryGame)
                    }
        }

        // Determine if the connected controller supports virtual controller mode
        val isVirtualControllerSupported =
            connectedController != null && connectedController.isVirtualControllerSupported

        // Check if the connected controller supports AutoX Input Mode
        val supportsAutoXInputMode =
            connectedController != null && connectedController.inputModeFeature()?.isAutoXInputModeSupported == true

        // Enable AutoXInputMode if it's supported, enabled in settings, and compatible
        val enableAutoXInputMode =
            supportsAutoXInputMode && autoXInputModeEnabledInSettings && autoXInputModeCompatible

        // Invert vibration options based on user preferences and device compatibility
        val enableInvertVibrationInSettings = SettingPref.isAutoInvertVibrationEnabled
        // Invert vibration further needs a registered device that supports motor inversion, and on
        // API 33 or below either XInput mode on the controller or auto XInput mode. Above API 33
        // it is always false.
        val invertVibrationCompatible = discoveryGame?.isInvertVibrationCompatible == true

        // Check if motor vibration inversion is supported by any registered haptic device
        val invertMotorVibrationCompatible = hapticDevices.any { it.isMotorVibrationInvertSupported() }

        // Invert vibration is enabled if the setting, game and device compatibility are true, and on Android 13 or below
        // the controller is in X input mode or auto X input mode is enabled
        val enableInvertVibration = enableInvertVibrationInSettings && invertVibrationCompatible && invertMotorVibrationCompatible
                && (isBelowOrEqual(Build.VERSION_CODES.TIRAMISU) && (connectedController?.product?.isXInputMode == true
                || enableAutoXInputMode))

        // Get the target input mode for the game
        val inputMode = (if (enableAutoXInputMode) discoveryGame?.getTargetInputMode() else null)
            ?: IInputModeManager.defaultTarget

        // Virtual controller is enabled if it's supported and compatible
        val enableVirtualController =
            (connectedController == null || connectedController.isUnsupportedForVirtualController()) &&
                    discoveryGame?.isConfiguredAsVirtualControllerCompatible == true

        // Overlay is enabled if the virtual controller is supported and enabled
        val enableOverlay =
            if (isVirtualControllerSupported) overlayRepository.loadProfile(packageName).isOverlayEnabled
            else false

        // Create and return the LaunchOption with the determined settings
        return LaunchOption(
            enableAutoXInputMode,
            enableOverlay,
            hasControllerAudioHaptic && audioHapticsManager.isAudioHapticsActive && controllerAudioHaptic,
            hasWirelessAudioHaptic && audioHapticsManager.isAudioHapticsActive && wirelessAudioHaptic,
            inputMode,
            enableInvertVibration,
            enableVirtualController,
        )
    }

    /**
     * Retrieves launch options for a given package name.
     *
     * This method fetches the game data associated with the given package name from the discovery repository.
     * Subsequently, it utilizes this data to generate the launch options using the `getLaunchOption` function.
     *
     * @param packageName The package name of the application for which to retrieve launch options.
     * @return A `LaunchOption` object containing the relevant settings for the specified application.
     */
    suspend fun getLaunchOption(packageName: String): LaunchOption =
        getLaunchOption(packageName, discoveryRepository.getGameByPkgName(packageName).getOrNull())


    /**
     * Retrieves launch options for multiple applications identified by their package names.
     *
     * This function acquires the connected controller and registered haptic devices to determine
     * various settings for each application. It builds and returns a map where each package name
     * is associated with its corresponding `LaunchOption`.
     */
    suspend fun getLaunchOptions(vararg packageNames: String): Map<String, LaunchOption> {
        // This applies the same per-package rules as getLaunchOption, with discovery, user apps
        // and overlay profiles fetched in one batch. A rule changed in one function must be
        // changed in the other.
        val connectedController = getConnectedController()
        val hapticDevices = getRegisteredHapticDevices().toList()
        // A failed discovery lookup becomes an empty map, so every package is then treated as
        // unknown to discovery rather than the call failing.
        val gameData = discoveryRepository.getGameByPkgNames(packageNames.toSet()).getOrNull().orEmpty()
            .associateBy { it.pkgName }
        val autoControllerInputModeEnabledInSettings = SettingPref.isAutoControllerInputModeEnabled
        val supportsAutoControllerInputMode = connectedController?.inputModeFeature()?.isAutoXInputModeSupported == true
        val userApps = gameDataRepository.fetchUserApps(packageNames.toSet())
        val hasControllerHaptics = hapticDevices.any { it is ControllerDevice }
        val hasWirelessHaptics = hapticDevices.any { it is IWirelessDevice }
        // Computed once, because the connected controller is the same for every package in the
        // batch.
        val isVirtualControllerSupported = connectedController?.isVirtualControllerSupported == true
        // Packages without a returned profile are absent from this map, and their overlay resolves
        // to false further down.
        val overlay = overlayRepository.loadProfiles(packageNames.toSet())
            .associate { it.packageName to it.isOverlayEnabled }
        val enableInvertVibrationSettings = SettingPref.isAutoInvertVibrationEnabled
        val generalAudioHapticsEnable = audioHapticsManager.isAudioHapticsActive

        val invertMotorVibrationCompatible = hapticDevices.any { it.isMotorVibrationInvertSupported() }

        // Duplicate package names collapse into one key. An empty array yields an empty map,
        // although the batch lookups above still run.
        return packageNames.associateWith { pkg ->
            val userApp = userApps[pkg]
            val data = gameData[pkg]
            // The same override rule as getLaunchOption: the user preference wins, otherwise the
            // discovery flag applies, otherwise false.
            val autoControllerInputModeSupported = (data?.isAutoXInputModeCompatible() == true)
                .let { defaultValue -> userApp?.isAutoControllerInputModePreferred ?: defaultValue }
            val enableAutoControllerInputMode =
                autoControllerInputModeEnabledInSettings && supportsAutoControllerInputMode && autoControllerInputModeSupported
            val invertVibrationCompatible = data?.isInvertVibrationCompatible == true
            // The virtual controller is offered only when no Razer controller is connected or the
            // connected one is flagged unsupported. The game must also be configured compatible in
            // discovery, so packages unknown to discovery never get it.
            val virtualControllerSupported = (connectedController == null || connectedController.isUnsupportedForVirtualController()) &&
                    data?.isConfiguredAsVirtualControllerCompatible == true
            // Above API 33 this is always false, so invert vibration is off regardless of settings
            // or device support.
            val isInputModeSupported = isBelowOrEqual(Build.VERSION_CODES.TIRAMISU) && (connectedController?.product?.isXInputMode == true ||
                    enableAutoControllerInputMode)
            val controllerAudioHaptic = hapticDevices.any { device ->
                device is ControllerDevice &&
                        with(audioHapticsManager) { device.isAudioHapticsEnabled(pkg, userApp, data) }
            }
            val wirelessAudioHaptic = hapticDevices.any { device ->
                device is IWirelessDevice &&
                        with(audioHapticsManager) { device.isAudioHapticsEnabled(pkg, userApp, data) }
            }
            // The arguments are positional. Their order must stay auto input mode, overlay,
            // controller haptics, wireless haptics, input mode, invert vibration, virtual
            // controller, matching getLaunchOption.
            LaunchOption(
                enableAutoControllerInputMode,
                isVirtualControllerSupported && overlay[pkg] == true,
                hasControllerHaptics && generalAudioHapticsEnable && controllerAudioHaptic,
                hasWirelessHaptics && generalAudioHapticsEnable && wirelessAudioHaptic,
                (if (enableAutoControllerInputMode) data?.getTargetInputMode() else null)
                    ?: IInputModeManager.defaultTarget,
                enableInvertVibrationSettings && invertVibrationCompatible
                        && invertMotorVibrationCompatible && (isInputModeSupported),
                virtualControllerSupported,
            )
        }
    }


    /**
     * Builds the launch option for this [GameData] and collapses its button hints into a single [ButtonHint].
     *
     * @return The collapsed [ButtonHint] paired with the [LaunchOption].
     */
    suspend fun GameData.getButtonHintAndLaunchOption(): Pair<ButtonHint, LaunchOption> {
        // retrieve game from discovery database
        val game = discoveryRepository.getGameByPkgName(packageName).getOrNull()
        // retrieve launch-option for selected package-name
        val launchOptionForInputMode = getLaunchOption(packageName, game)
        // the package counts as a game if discovery knows it or the system flags it as a game
        val isGame = game != null
        // The package counts as a game if either discovery knows it or its application info marks
        // it as a game. This only matters when two or more hints are collapsed into Options.
        val isGameInfo = isGameByApplicationInfo(BiancaApplication.appContext, packageName)

        // get button hint
        val buttonHintForInputMode = getButtonHints(launchOptionForInputMode).collapse(isGame || isGameInfo)
        return buttonHintForInputMode to launchOptionForInputMode
    }

}
