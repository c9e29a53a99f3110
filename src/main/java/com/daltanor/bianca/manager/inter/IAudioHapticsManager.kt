package com.daltanor.bianca.manager.inter

import com.daltanor.bianca.ForegroundAppMonitorListener
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.device.interfaces.HapticSupported

import kotlinx.coroutines.flow.StateFlow

/**
 * Because it extends ForegroundAppMonitorListener, every implementation also has to handle
 * foreground app events.
 */
interface IAudioHapticsManager: ForegroundAppMonitorListener {

    /**
     * Get the current global Audio Haptics's visibility.
     *
     * @return true if visible, false otherwise
     */
    fun isGlobalAudioHapticsVisible(): Boolean

    /**
     *
     * Get a flow indicating whether the multi Audio Haptics device should be visible.
     *
     * @return The flow indicating whether the multi Audio Haptics device should be visible.
     */
    fun isGlobalAudioHapticsVisibleFlow(): StateFlow<Boolean>

    /**
     *
     * Get a flow indicating whether audio haptics is active.
     *
     * @return The flow indicating whether audio haptics is active.
     */
    fun isAudioHapticsActiveFlow(): StateFlow<Boolean>

    /**
     * Get the current global audio haptics devices's active status.
     *
     * @return true if audio haptics is active, false otherwise
     */
    val isAudioHapticsActive: Boolean

    /**
     * This returns a plain Iterable, unlike the connected devices, which are exposed as a flow.
     */
    val registeredDevices: Iterable<HapticSupported>

    /**
     * Get a flow of the connected devices that support audio haptics.
     */
    val connectedHapticAudioDevicesFlow: StateFlow<Set<HapticSupported>>


    /**
     * Whether the given device is handled as pass-through.
     */
    fun isPassThrough(device: HapticSupported) : Boolean

    /**
     * This is a member extension, so it can only be called within an IAudioHapticsManager scope.
     * The receiver is the device being checked. The package name, user app and discovery game are
     * all required.
     */
    suspend fun HapticSupported.isAudioHapticsEnabled(packageName: String, userApp: UserApp?, discoveryGame: DiscoveryGame?): Boolean

    /**
     * Start haptic
     *
     * @param isUserInteraction Whether the start was requested by the user
     * @param permissionTimeoutMs Timeout for Audio Haptics permission request
     * @return start result
     */
    suspend fun startHaptic(isUserInteraction: Boolean, permissionTimeoutMs:Long=16000L): Result<Unit>

    /**
     * Stop audio haptics
     *
     */
    suspend fun stopHaptic(): Result<Unit>

}
