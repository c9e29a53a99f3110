package com.daltanor.bianca.dfu.ble.impl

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
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.ble.interfaces.IInterhapticsCommands

/**
 * Implements the haptics commands by passing each call unchanged to the injected command manager,
 * which itself implements IInterhapticsCommands. No state is held and no Result is inspected or
 * changed, so success, failure and timeouts reach the caller exactly as the manager reports them.
 * Getters read device settings, and setters hand back a Result typed like their input, except the
 * stream-frame setter.
 */
class InterhapticsCommandImpl(private val bleCommandManager: IBleDeviceCommandManager) :
    IInterhapticsCommands {

    /**
     * Nothing here catches or retries, so whatever the manager returns or throws passes straight
     * through to the caller.
     */
    override suspend fun getInterhapticsBandGain(): Result<InterhapticsBandGain> {
        return bleCommandManager.getInterhapticsBandGain()
    }

    /**
     * The device report, metadata content and metadata length have getters but no setters in this
     * class.
     */
    override suspend fun getInterhapticsDeviceReport(): Result<InterhapticsDeviceReport> {
        return bleCommandManager.getInterhapticsDeviceReport()
    }

    override suspend fun getInterhapticsEqualizationParameter(): Result<InterhapticsEqualizationParameter> {
        return bleCommandManager.getInterhapticsEqualizationParameter()
    }

    override suspend fun getInterhapticsHapticsGain(): Result<InterhapticsHapticsGain> {
        return bleCommandManager.getInterhapticsHapticsGain()
    }

    override suspend fun getInterhapticsMetadataContent(): Result<InterhapticsMetadataContent> {
        return bleCommandManager.getInterhapticsMetadataContent()
    }

    override suspend fun getInterhapticsMetadataLength(): Result<InterhapticsMetadataLength> {
        return bleCommandManager.getInterhapticsMetadataLength()
    }

    override suspend fun getInterhapticsMotorFeature(): Result<InterhapticsMotorFeature> {
        return bleCommandManager.getInterhapticsMotorFeature()
    }

    override suspend fun getInterhapticsPerceptionVolume(): Result<InterhapticsPerceptionVolume> {
        return bleCommandManager.getInterhapticsPerceptionVolume()
    }

    override suspend fun getInterhapticsSignalGain(): Result<InterhapticsSignalGain> {
        return bleCommandManager.getInterhapticsSignalGain()
    }

    override suspend fun getInterhapticsTransientVolume(): Result<InterhapticsTransientVolume> {
        return bleCommandManager.getInterhapticsTransientVolume()
    }

    /**
     * The caller's data object goes to the manager as is, and the Result comes back typed to the
     * same class as the input. Whether that Result holds the value read back from the device
     * depends on the manager.
     */
    override suspend fun setInterhapticsBandGain(data: InterhapticsBandGain): Result<InterhapticsBandGain> {
        return bleCommandManager.setInterhapticsBandGain(data)
    }

    override suspend fun setInterhapticsEqualizationParameter(
        data: InterhapticsEqualizationParameter,
    ): Result<InterhapticsEqualizationParameter> {
        return bleCommandManager.setInterhapticsEqualizationParameter(data)
    }

    override suspend fun setInterhapticsHapticsGain(data: InterhapticsHapticsGain): Result<InterhapticsHapticsGain> {
        return bleCommandManager.setInterhapticsHapticsGain(data)
    }

    override suspend fun setInterhapticsMotorFeature(data: InterhapticsMotorFeature): Result<InterhapticsMotorFeature> {
        return bleCommandManager.setInterhapticsMotorFeature(data)
    }

    override suspend fun setInterhapticsPerceptionVolume(
        data: InterhapticsPerceptionVolume,
    ): Result<InterhapticsPerceptionVolume> {
        return bleCommandManager.setInterhapticsPerceptionVolume(data)
    }

    override suspend fun setInterhapticsSignalGain(data: InterhapticsSignalGain): Result<InterhapticsSignalGain> {
        return bleCommandManager.setInterhapticsSignalGain(data)
    }

    /**
     * Unlike every other setter here, this one is not suspend and returns Unit, so callers get no
     * Result for a frame. This class does not check the manager's isInterhapticsStreamFrameBlocked
     * or getCommandMinInterval before passing the frame on.
     */
    override fun setInterhapticsStreamFrame(data: InterhapticsStreamFrame) {
        return bleCommandManager.setInterhapticsStreamFrame(data)
    }

    override suspend fun setInterhapticsTransientVolume(
        data: InterhapticsTransientVolume,
    ): Result<InterhapticsTransientVolume> {
        return bleCommandManager.setInterhapticsTransientVolume(data)
    }
}
