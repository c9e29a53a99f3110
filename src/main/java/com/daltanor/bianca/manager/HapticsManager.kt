/*
 * Sends haptic feedback to a connected controller or to the Android device, depending on the UI
 * haptics setting and on which interfaces the controller implements. play chooses a target and
 * dispatches the effect; the frequency and legacy special mode methods act only on controllers
 * implementing InterhapticsSupported, switch haptics on when they are off, and send each payload
 * flushed with zero leeway. streamByFreq repeats vibrateByFreq on a cancellable job, and
 * vibrateByLegacySpecialMode may defer a stop frame through another job. Timestamps of earlier
 * calls are kept between calls to size the repeat interval and to log gaps.
 */
package com.daltanor.bianca.manager

import android.content.Context
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.BitArray
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.extension.isVibrateInputDevices
import com.daltanor.bianca.di.DefaultDispatcher
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.convertToHex
import com.daltanor.bianca.util.now
import com.daltanor.bianca.haptic.HapticsIndicator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class HapticsManager(val context: Context,
                     @DefaultDispatcher
                     private val defaultDispatcher: CoroutineDispatcher,
                     @GlobalCoroutineScope
                     private val globalScope: CoroutineScope,
                     private val controllerManager: IControllerManager
): IHapticsManager {


    /**
     * Only one stream or one deferred stop is kept: each new call cancels the job stored here
     * before starting another.
     */
    private var streamByFreqJob: Job? = null
    private var legacyStopJob: Job? = null
    /**
     * streamByFreq jobs run in this scope, separate from globalScope, on the default dispatcher
     * with the shared exception handler.
     */
    private var streamVibrationScope: CoroutineScope = CoroutineScope(Dispatchers.Default + globalUnexpectedExceptionHandler)

    /**
     * Both timestamps start at 0 and are overwritten on each call, so they carry state from one
     * call to the next.
     */
    private var lastStreamByFreqAt: Long = 0L
    private var lastVibrateByFreqAt: Long = 0L


    /**
     * Main Haptic Effects play function
     */
    override fun play(hapticsEffect: HapticsEffect): HapticsTarget {

        // Shadows the constructor property; effects use the application context instead.
        val context: Context = BiancaApplication.appContext

        // check if UI Haptics is enabled
        if (!SettingPref.isUIHapticsEnabled) {
            // Returns before the controller is looked up, so haptics is not switched on either.
            return HapticsTarget.None
        }

        // run specific haptics effects
        val controller: ControllerDevice.RazerDevice? = controllerManager.razerController?.takeIf { it.isConnected() }
        val supportHaptics: Boolean = controller is HapticSupported
        // Haptics is enabled before a target is chosen, so it is on whichever branch runs.
        if (supportHaptics && !(controller as HapticSupported).isHapticsOn) {
            controller.setHapticState(true)
        }

        // Play returns at once while the indicator is notified and the controller vibrates on
        // globalScope, in that order.
        val hapticsTarget: HapticsTarget = if (controller is InterhapticsSupported) {
            HapticsTarget.ControllerWithInterhaptics.also { target ->
                Timber.v("play hapticsEffect=${(hapticsEffect::class).simpleName} (via ${target.name})")
                globalScope.launch(defaultDispatcher) {
                    HapticsIndicator.onHapticsEffectSent(hapticsEffect)
                    hapticsEffect.vibrateController(controller)
                }
            }
        } else if (supportHaptics && controller.product.isXInputMode && context.isVibrateInputDevices() == true) {
            // A HapticSupported controller's flag is passed through; only a missing value would
            // count as true.
            val hasPredefinedVibrationDefinition = (controller as? HapticSupported)?.hasPredefinedVibrationDefinition != false
            // Even with the Controller target, the effect goes through vibrateAndroid, which
            // receives the controller's flag.
            HapticsTarget.Controller.also { target ->
                Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                Timber.v("play hapticsEffect=${(hapticsEffect::class).simpleName} (via ${target}) hasPredefinedVibrationDefinition=${hasPredefinedVibrationDefinition} isVibrateInputDevices=${context.isVibrateInputDevices()}")
                hapticsEffect.vibrateAndroid(context, hasPredefinedVibrationDefinition)
            }
        } else {
            // Also reached when no controller is connected; the predefined definition flag is
            // always true here.
            HapticsTarget.AndroidDevice.also { target ->
                Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                Timber.v("play hapticsEffect=${(hapticsEffect::class).simpleName} (via ${target})  isVibrateInputDevices=${context.isVibrateInputDevices()} ")
                hapticsEffect.vibrateAndroid(context, true)
            }
        }
        return hapticsTarget
    }

    /**
     * Builds the same 31-bit layout as vibrateByLegacySpecialMode with both motors at zero, but
     * sends it at once and leaves legacyStopJob alone.
     */
    override fun stopLegacySpecialMode() {
        val bitArray = BitArray()
        bitArray.addBits(0x0, 7) // command
        bitArray.addBits(0x0, 8) // duration
        bitArray.addBits(0x0, 8) // low frequency rumble
        bitArray.addBits(0x0, 8) // high frequency rumble

        val bytes = bitArray.toByteArray()

        val controller: ControllerDevice.RazerDevice? = controllerManager.razerController?.takeIf { it.isConnected() }
        // Without a connected interhaptics controller, the frame built above is dropped and
        // nothing is sent.
        val interhapticsSupported = controller as? InterhapticsSupported ?: return // only support this feature for interhaptics supported product

        if (!interhapticsSupported.isHapticsOn) {
            interhapticsSupported.setHapticState(true)
        }
        Timber.v("stopLegacySpecialMode: bitArray=${bytes.convertToHex()}")
        interhapticsSupported.sendHapticPayload(frame = bytes, length = bytes.size, flush = true, leeway = 0L)
    }

    override fun streamByFreq(durationMs: Int, lowFreqMotor: Short, highFreqMotor: Short) {
        val interval = now() - lastStreamByFreqAt
        lastStreamByFreqAt = now()

        // Half the gap since the previous call, clamped to 30..60 ms; calls 100 ms apart give 50,
        // calls 40 ms apart give 20, raised to 30.
        val minIntervalMs = (interval.toInt() / 2).coerceIn(30, 60).toLong()
        // Can only be 1 or 2: 60/50 = 1 and 60/30 = 2, so the repeats span about 60 ms after the
        // first frame.
        val maxRepeatCount = (60 / minIntervalMs).toInt()

        // Used only as log text, not as a hash key.
        val basicHashCode = "durationMs=$durationMs" +
                ",lowFreqMotor=$lowFreqMotor" +
                ",highFreqMotor=$highFreqMotor" +
                ",minIntervalMs=$minIntervalMs"

        // Always satisfied because of the clamp above.
        require(minIntervalMs > 0) { "minIntervalMs must be > 0" }
        require(maxRepeatCount > 0) { "maxRepeatCount must be > 0" }

        // The old stream is cancelled before the new first frame, so frames from two patterns do
        // not interleave.
        streamByFreqJob?.cancel()
        Timber.v("streamByFreq(0): $basicHashCode")
        // The first frame is sent synchronously on the caller's thread; only the repeats are
        // delayed.
        vibrateByFreq(durationMs, lowFreqMotor, highFreqMotor) // initial vibrate

        // Each pass waits minIntervalMs and resends the same frame, checking for cancellation
        // before and after the wait.
        streamByFreqJob = streamVibrationScope.launch {
            for (i in 0 until maxRepeatCount) {
                if (isActive.not()) return@launch // if coroutine is not active, stop the loop

                if (isActive) {
                    delay(minIntervalMs)
                } else {
                    return@launch // stop the loop if coroutine is canceled
                }

                if (isActive) {
                    Timber.v("streamByFreq($i): $basicHashCode")
                    vibrateByFreq(durationMs, lowFreqMotor, highFreqMotor)
                } else {
                    return@launch // stop the loop if coroutine is canceled
                }
            }
        }
    }

    override fun vibrateByFreq(durationMs: Int, lowFreqMotor: Short, highFreqMotor: Short): HapticsTarget {
        val controller: ControllerDevice.RazerDevice? = controllerManager.razerController?.takeIf { it.isConnected() }
        // Returns None so callers can tell that nothing vibrated.
        val interhapticsSupported = controller as? InterhapticsSupported
            ?: return HapticsTarget.None //only support this feature for interhaptics supported product

        if (!interhapticsSupported.isHapticsOn) {
            interhapticsSupported.setHapticState(true)
        }

        // Duration is clamped to 0..127 before conversion, so 200 becomes 127 and -5 becomes 0.
        val vibrations = HapticStreamFrameCreator.convertRumblePattern(durationMs.coerceIn(0, 127), lowFreqMotor, highFreqMotor)
        Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
        // Logs the time since the previous vibrateByFreq, using the timestamp set after the last
        // send.
        Timber.v("vibrateByFreq(+${now() - lastVibrateByFreqAt}ms): sendHapticPayload size=${vibrations.size}")
        interhapticsSupported.sendHapticPayload(
            frame = vibrations,
            length = vibrations.size,
            flush = true,
            leeway = 0L
        )
        lastVibrateByFreqAt = now()
        return HapticsTarget.ControllerWithInterhaptics
    }

    /**
     * The require checks run inside apply, so a value outside 0..255, including a negative short,
     * throws before any frame is built or sent.
     */
    override fun vibrateByLegacySpecialMode(lowFreqMotor: Short, highFreqMotor: Short) {
        val bitArray = BitArray().apply {
            require(lowFreqMotor in 0..<256)
            require(highFreqMotor in 0..<256)
            addBits(0x0, 7) // command
            addBits(0x0, 8) // duration
            addBits(lowFreqMotor.toInt(), 8)
            addBits(highFreqMotor.toInt(), 8)
        }

        val controller: ControllerDevice.RazerDevice? = controllerManager.razerController?.takeIf { it.isConnected() }
        val interhapticsSupported = controller as? InterhapticsSupported ?: return // only support this feature for interhaptics supported product

        if (interhapticsSupported.isHapticsOn.not()) {
            interhapticsSupported.setHapticState(true)
        }
        val bitArrayInByte = bitArray.toByteArray()
        Timber.v("vibrateByLegacySpecialMode: bitArray=${bitArrayInByte.convertToHex()}")

        // A pending deferred stop is cancelled so that it cannot arrive after this newer command.
        legacyStopJob?.cancel()
        // Only an all-zero stop frame is deferred, and only while stream frames are blocked; it is
        // then sent 15 ms later on globalScope.
        if (lowFreqMotor == 0.toShort() && highFreqMotor == 0.toShort() && interhapticsSupported.isStreamFrameCommandBlocked) {
            Timber.v("delay stop legacy special mode command since stream frame is blocked")
            legacyStopJob = globalScope.launch {
                // send the stop command after a short delay while the stream frame is blocked
                delay(15L)
                interhapticsSupported.sendHapticPayload(frame = bitArrayInByte, length = bitArrayInByte.size, flush = true, leeway = 0L)
            }
        } else {
            interhapticsSupported.sendHapticPayload(frame = bitArrayInByte, length = bitArrayInByte.size, flush = true, leeway = 0L)
        }
    }

    /**
     * Appends the byte least significant bit first, so 0x05 adds true, false, true and then five
     * false values.
     */
    private fun addByteToBitArray(bitArray: BitArray, byteValue: Byte) {
        // Convert Byte to a list of boolean bits
        val bits = (0 until 8).map { i ->
            (byteValue.toInt() and (1 shl i)) != 0
        }

        // Add each bit to the bitArray
        bits.forEach { bitArray.add(it) }
    }
}
