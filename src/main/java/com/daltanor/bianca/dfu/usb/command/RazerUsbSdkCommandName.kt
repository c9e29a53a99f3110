/*
 * String identifiers that name device commands; ProfileCommandProvider passes them as the first
 * argument of Command to tag a payload. Constants are grouped by region and mostly come as Get/Set
 * pairs whose value equals the constant's own name. A few values differ from their names, as noted
 * below, and one entry holds only a shared prefix rather than a full command, so a string match
 * has to be made against the values, not the Kotlin names.
 */
package com.daltanor.bianca.dfu.usb.command

/**
 * Define command names in order to specified command object which will be given to receiver
 * for fulfilling command duty.
 */
object RazerUsbSdkCommandName {
  //region Commands for DFU
  const val DfuFirmwareUpdater = "DfuFirmwareUpdater"
  const val GetDFUDeviceInformation = "GetDFUDeviceInformation"
  //endregion

  //region Setup Commands
  const val GetEditionInformation = "GetEditionInformation"
  const val GetFirmwareVersion = "GetFirmwareVersion"
  const val SetDeviceMode = "SetDeviceMode"
  const val GetDeviceMode = "GetDeviceMode"
  /**
   * Pairs with SetUSBHighSpeedPollingPeriod; GetDeviceSupportedPollingPeriod at the end of the
   * object is a separate query with no setter here.
   */
  const val GetUSBHighSpeedPollingPeriod = "GetUSBHighSpeedPollingPeriod"
  const val SetUSBHighSpeedPollingPeriod = "SetUSBHighSpeedPollingPeriod"
  //endregion

  //region Other Commands
  const val GetSerialNumber = "GetSerialNumber"
  const val GetDevicePID = "GetDevicePID"
  const val GetDeviceHWVersionID = "GetDeviceHWVersionID"
  const val GetTriggerMode = "GetTriggerMode"
  const val SetTriggerMode = "SetTriggerMode"
  /**
   * ProfileCommandProvider uses this, SetActiveProfileID and SetProfileReset to tag the profile
   * Commands it builds.
   */
  const val GetActiveProfileID = "GetActiveProfileID"
  const val SetActiveProfileID = "SetActiveProfileID"
  const val NotifyButtonID = "NotifyButtonID"
  const val GetLEDState = "GetLEDState"
  const val SetLEDState = "SetLEDState"
  const val GetSingleButtonAssignment = "GetSingleButtonAssignment"
  const val SetSingleButtonAssignment = "SetSingleButtonAssignment"
  const val SetSingleJoystickAssignment = "SetSingleJoystickAssignment"
  const val GetMasterVolume = "GetMasterVolume"
  const val SetMasterVolume = "SetMasterVolume"
  const val SetVirtualControllerRemappingStatus = "SetVirtualControllerRemappingStatus"
  const val GetVirtualControllerRemappingStatus = "GetVirtualControllerRemappingStatus"
  const val SetProfileReset = "SetProfileReset"
  /**
   * Its getter, GetInvertedVibration, sits in the trigger region, next to a separate
   * GetMotorVibrationInvert and SetMotorVibrationInvert pair.
   */
  const val SetInvertedVibration = "SetInvertedVibration"
  /**
   * Not a full command name but the prefix that every setter value here begins with; a startsWith
   * test on it separates setters from the Get, Notify, Dfu and IhHE_ names.
   */
  const val SetCommandPrefix = "Set"
  //endregion

  //region Analog Stick Commands
  const val GetAnalogControlZones = "GetAnalogControlZones"
  const val SetAnalogControlZones = "SetAnalogControlZones"
  const val GetAnalogStickCircularityConfig = "GetAnalogStickCircularityConfig"
  const val SetAnalogStickCircularityConfig = "SetAnalogStickCircularityConfig"
  const val GetAnalogControlSensitivity = "GetAnalogControlSensitivity"
  const val SetAnalogControlSensitivity = "SetAnalogControlSensitivity"
  //endregion

  //region Trigger Commands
  const val GetAnalogTriggerRangeAdjustment = "GetAnalogTriggerRangeAdjustment"
  const val SetAnalogTriggerRangeAdjustment = "SetAnalogTriggerRangeAdjustment"
  const val GetDigitalTriggerAdjustment = "GetDigitalTriggerAdjustment"
  const val SetDigitalTriggerAdjustment = "SetDigitalTriggerAdjustment"
  const val GetInvertedVibration = "GetInvertedVibration"
  const val GetMotorVibrationInvert = "GetMotorVibrationInvert"
  const val SetMotorVibrationInvert = "SetMotorVibrationInvert"
  //endregion

  //region LED Commands
  const val GetLEDEffect = "GetLEDEffect"
  const val SetLEDEffect = "SetLEDEffect"
  /**
   * These two haptic setters are listed under LED and have no matching getter in this object.
   */
  const val SetHapticIntensity = "SetHapticIntensity"
  const val SetHapticStateControl = "SetHapticStateControl"
  //endregion

  //region Controller Commands
  const val GetControllerInputMode = "GetControlInputMode"
  const val SetControllerInputMode = "SetControlInputMode"
  const val GetControllerLockCtrl = "GetControllerLockCtrl"
  const val SetControllerLockCtrl = "SetControllerLockCtrl"
  //endregion

  //region Interhaptics Commands
  const val GetInterhapticsMode = "GetInterhapticsMode"
  const val SetInterhapticsMode = "SetInterhapticsMode"
  const val GetInterhapticsHapticsGain = "GetInterhapticsHapticsGain"
  const val SetInterhapticsHapticsGain = "SetInterhapticsHapticsGain"
  const val SetInterhapticsStreamFrame = "SetInterhapticsStreamFrame"
  /**
   * The value starts with IhHE_ and carries Get in the middle, so it matches neither the Get
   * pattern of its neighbours nor SetCommandPrefix.
   */
  const val GetIhHEDeviceReport = "IhHE_GetDeviceReport"
  //endregion

  //region NEW Commands
  const val GetDeviceSupportedPollingPeriod = "GetDeviceSupportedPollingPeriod"
  //endregion
}
