/*
 * Declares the coroutine-based haptics command set: a device report read, paired get and set calls
 * for gains, equalization, motor feature and volumes, read-only metadata length and content, and a
 * stream frame push. Every setter except the stream frame takes a value and returns a Result of
 * that same type, so callers handle a written setting the same way as a read one. A shared fixed
 * frame lives in the companion object.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsBandGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsDeviceReport
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsMetadataContent
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsMetadataLength
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsMotorFeature
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsPerceptionVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsStreamFrame
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsTransientVolume

interface IInterhapticsCommands : ICommandSupported {

    suspend fun getInterhapticsDeviceReport(): Result<InterhapticsDeviceReport>

    suspend fun getInterhapticsHapticsGain(): Result<InterhapticsHapticsGain>

    /**
     * This pattern holds for each get/set pair below: the setter's Result is typed as the class it
     * was given, so a caller can compare it with what was sent.
     */
    suspend fun setInterhapticsHapticsGain(data: InterhapticsHapticsGain): Result<InterhapticsHapticsGain>

    suspend fun getInterhapticsSignalGain(): Result<InterhapticsSignalGain>

    suspend fun setInterhapticsSignalGain(data: InterhapticsSignalGain): Result<InterhapticsSignalGain>

    suspend fun getInterhapticsMetadataContent(): Result<InterhapticsMetadataContent>

    suspend fun getInterhapticsMetadataLength(): Result<InterhapticsMetadataLength>

    suspend fun getInterhapticsEqualizationParameter(): Result<InterhapticsEqualizationParameter>

    suspend fun setInterhapticsEqualizationParameter(data: InterhapticsEqualizationParameter): Result<InterhapticsEqualizationParameter>

    suspend fun getInterhapticsMotorFeature(): Result<InterhapticsMotorFeature>

    suspend fun setInterhapticsMotorFeature(data: InterhapticsMotorFeature): Result<InterhapticsMotorFeature>

    suspend fun getInterhapticsTransientVolume(): Result<InterhapticsTransientVolume>

    suspend fun setInterhapticsTransientVolume(data: InterhapticsTransientVolume): Result<InterhapticsTransientVolume>

    suspend fun getInterhapticsPerceptionVolume(): Result<InterhapticsPerceptionVolume>

    suspend fun setInterhapticsPerceptionVolume(data: InterhapticsPerceptionVolume): Result<InterhapticsPerceptionVolume>

    suspend fun getInterhapticsBandGain(): Result<InterhapticsBandGain>

    suspend fun setInterhapticsBandGain(data: InterhapticsBandGain): Result<InterhapticsBandGain>

    /**
     * This is the only member that neither suspends nor returns anything, so it can be called
     * outside a coroutine and gives the caller no success or failure value.
     */
    fun setInterhapticsStreamFrame(data: InterhapticsStreamFrame)

    companion object {
        // One fixed 55-byte frame, created once with the companion and shared by every caller;
        // literals above 127 are written unsigned and toByte() wraps them into the signed range,
        // so 161 becomes -95 and 235 becomes -21.
        val fakeFrame = InterhapticsStreamFrame(
            frame = byteArrayOf(
                161.toByte(), 125.toByte(), 115.toByte(), 235.toByte(),
                128.toByte(), 0.toByte(), 0.toByte(), 128.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 64.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                32.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(), 176.toByte(),
                235.toByte(), 159.toByte(), 92.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 64.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                32.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(), 16.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(),
                0.toByte(), 0.toByte(), 0.toByte(),
            )
        )
    }
}
