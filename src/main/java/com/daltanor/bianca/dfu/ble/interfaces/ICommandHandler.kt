/*
 * Defines how each device command turns a typed request into a CommandRequest and turns raw reply
 * bytes back into a typed response. Companion factories rebuild responses from the JSON and
 * BleState values reported by the BLE library. Data replies are routed by their CommandName string
 * to a freshly built handler whose parseResponse decodes the CommandData bytes. Connection, scan
 * and send outcomes are routed by BleState to ConnectionStatus, NotifyEvents or
 * CommandStateResponses values. The factories keep no state of their own between calls.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.command.CommandStateResponses
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus
import com.daltanor.bianca.dfu.ble.command.NotifyEvents
import com.daltanor.bianca.dfu.ble.command.configuration.GetDeviceEditionInformation
import com.daltanor.bianca.dfu.ble.command.configuration.GetDeviceSerialNumber
import com.daltanor.bianca.dfu.ble.command.information.GetDeviceCapabilityList
import com.daltanor.bianca.dfu.ble.command.information.GetDevicePayloadSize
import com.daltanor.bianca.dfu.ble.command.information.GetDeviceTransmissionKey
import com.daltanor.bianca.dfu.ble.command.information.GetExtendedFirmwareVersion
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsBandGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsMetadataContent
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsMetadataLength
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsMotorFeature
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsPerceptionVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.GetInterhapticsTransientVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.IhHE_GetDeviceReport
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsBandGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsEqualizationParameter
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsMotorFeature
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsPerceptionVolume
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsSignalGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsStreamFrame
import com.daltanor.bianca.dfu.ble.command.interhaptics.SetInterhapticsTransientVolume
import com.zensatec.razer_iot_sdk.enums.BleState
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject
import timber.log.Timber

/**
 * C is the typed request a handler accepts and R the typed response it decodes. R is declared
 * nullable and parseResponse can also return null, so callers must handle a null result.
 */
interface ICommandHandler<C : ICommandRequest, R : ICommandResponse?> {
    /**
     * Converts the typed input into the CommandRequest form that the command manager's sendCommand
     * accepts.
     */
    fun makeRequest(data: C): CommandRequest
    /**
     * Decodes a reply payload into R. createDataTypeResponse below calls this on a new handler,
     * with the bytes converted from the CommandData text.
     */
    fun parseResponse(response: ByteArray): R?
    fun parseResponseAsNotifyEvent(response: ByteArray): NotifyEvents? = null

    companion object {
        /**
         * Returns null in three cases: the JSON has no CommandData key, CommandName is missing or
         * blank (optString yields an empty string for a missing key), or the name matches no
         * branch. Otherwise it returns whatever the chosen handler's parseResponse yields, which
         * may itself be null.
         */
        fun createDataTypeResponse(argJson: JSONObject): ICommandResponse? {
            Timber.d("createDataTypeResponse: $argJson")

            var result: ICommandResponse? = null
            // Only the presence of the key is checked, so an empty CommandData text still goes on
            // to conversion and parsing.
            if (argJson.has("CommandData")) {
                val commandName = argJson.optString("CommandName")
                val commandData = argJson.optString("CommandData")
                if (!commandName.isNullOrBlank()) {
                    Timber.d("createDataTypeResponse: $commandName, $commandData")
                    // Conversion happens once, before the name is matched, so it also runs for
                    // names that match no branch. The resulting bytes are passed unchanged to the
                    // matching handler.
                    val dataByteArray = Convert.StringToHex(commandData)

                    // Matching is on the exact, case-sensitive name, and each branch string is the
                    // simple class name of the handler it builds. For example, CommandName
                    // "GetInterhapticsSignalGain" builds a GetInterhapticsSignalGain handler and
                    // returns its parse of the bytes. A new command therefore needs a branch here
                    // to be decoded. Every branch creates a new handler, so no parser state
                    // carries over between replies.
                    when (commandName) {
                        "GetDeviceCapabilityList" -> {
                            result =
                                GetDeviceCapabilityList().parseResponse(dataByteArray)
                        }

                        "GetDeviceEditionInformation" -> {
                            result =
                                GetDeviceEditionInformation().parseResponse(dataByteArray)
                        }

                        "GetDeviceSerialNumber" -> {
                            result = GetDeviceSerialNumber().parseResponse(dataByteArray)
                        }

                        "GetDeviceCapabilityList" -> {
                            result =
                                GetDeviceCapabilityList().parseResponse(dataByteArray)
                        }

                        "GetExtendedFirmwareVersion" -> {
                            result =
                                GetExtendedFirmwareVersion().parseResponse(dataByteArray)
                        }

                        "GetDevicePayloadSize" -> {
                            result =
                                GetDevicePayloadSize().parseResponse(dataByteArray)
                        }

                        "GetDeviceTransmissionKey" -> {
                            result =
                                GetDeviceTransmissionKey().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsBandGain" -> {
                            result =
                                GetInterhapticsBandGain().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsBandGain" -> {
                            result =
                                SetInterhapticsBandGain().parseResponse(dataByteArray)
                        }

                        "IhHE_GetDeviceReport" -> {
                            result =
                                IhHE_GetDeviceReport().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsEqualizationParameter" -> {
                            result =
                                GetInterhapticsEqualizationParameter().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsEqualizationParameter" -> {
                            result =
                                SetInterhapticsEqualizationParameter().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsHapticsGain" -> {
                            result =
                                GetInterhapticsHapticsGain().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsHapticsGain" -> {
                            result =
                                SetInterhapticsHapticsGain().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsMetadataContent" -> {
                            result =
                                GetInterhapticsMetadataContent().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsMetadataLength" -> {
                            result =
                                GetInterhapticsMetadataLength().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsMotorFeature" -> {
                            result =
                                GetInterhapticsMotorFeature().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsMotorFeature" -> {
                            result =
                                SetInterhapticsMotorFeature().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsPerceptionVolume" -> {
                            result =
                                GetInterhapticsPerceptionVolume().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsPerceptionVolume" -> {
                            result =
                                SetInterhapticsPerceptionVolume().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsSignalGain" -> {
                            result =
                                GetInterhapticsSignalGain().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsSignalGain" -> {
                            result =
                                SetInterhapticsSignalGain().parseResponse(dataByteArray)
                        }

                        "GetInterhapticsTransientVolume" -> {
                            result =
                                GetInterhapticsTransientVolume().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsTransientVolume" -> {
                            result =
                                SetInterhapticsTransientVolume().parseResponse(dataByteArray)
                        }

                        "SetInterhapticsStreamFrame" -> {
                            // Stream-frame replies are parsed here even though the stream-frame
                            // setter in InterhapticsCommandImpl returns nothing to its caller.
                            result =
                                SetInterhapticsStreamFrame().parseResponse(dataByteArray)
                        }

                        else -> {
                            // Unknown names are only logged at error level. No exception is thrown
                            // and result stays null.
                            Timber.e("createDataTypeResponse: Unknown commandName: $commandName")
                        }
                    }
                }
            }
            return result
        }

        /**
         * A narrower variant for replies meant to surface as notify events. It skips the
         * CommandData presence check, converts the payload before matching, and recognises only
         * GetInterhapticsHapticsGain. Because the interface's parseResponseAsNotifyEvent defaults
         * to null, this yields a value only if that handler overrides it; any other name also
         * yields null. Storing the NotifyEvents result in an ICommandResponse variable compiles
         * only because NotifyEvents is an ICommandResponse type.
         */
        fun createDataTypeWithNotifyEventResponse(argJson: JSONObject): ICommandResponse? {
            val commandName = argJson.optString("CommandName")
            val commandData = argJson.optString("CommandData")
            Timber.d("createDataTypeResponse: $commandName, $commandData")
            val dataByteArray = Convert.StringToHex(commandData)
            var result: ICommandResponse? = null
            when (commandName) {
                "GetInterhapticsHapticsGain" -> {
                    result = GetInterhapticsHapticsGain().parseResponseAsNotifyEvent(dataByteArray)
                }

                else -> {
                }
            }
            return result
        }

        /**
         * Maps each BleState from the BLE library to the IStateResponse the rest of the code
         * consumes. Unlike the data factories it never returns null, because states without their
         * own branch fall to NotifyEvents.Unknown.
         */
        fun createStateTypeResponse(
            state: BleState,
            argJson: JSONObject,
        ): IStateResponse {
            // Connect, disconnect, send and read outcomes, connect failure, scan found, location
            // results and permission-complete pass argJson into the value they build. Scan start
            // and finish, radio power states, resetting, unsupported, unauthorized, unknown and
            // permission-fail map to argument-free values that drop the JSON.
            val result: IStateResponse = when (state) {
                BleState.BleConnect -> {
                    ConnectionStatus.Connected(argJson)
                }

                BleState.BleDisconnect -> {
                    ConnectionStatus.Disconnected(argJson)
                }

                // Send outcomes are split across two families. A completed send becomes a
                // NotifyEvents value, while send, read and not-found failures become
                // CommandStateResponses values, so a check on a command's outcome has to consider
                // both types.
                BleState.BleCommandSendComplete -> {
                    NotifyEvents.CommandSendComplete(argJson)
                }

                BleState.BleCommandSendFail -> {
                    CommandStateResponses.CommandStateSendFail(argJson)
                }

                BleState.BleFailToConnect -> {
                    NotifyEvents.FailToConnect(argJson)
                }

                BleState.BleCommandNotFound -> {
                    CommandStateResponses.CommandStateNotFound(argJson)
                }

                BleState.BleInitLocationOpenComplete -> {
                    NotifyEvents.InitLocationOpenComplete(argJson)
                }

                BleState.BleInitLocationOpenFail -> {
                    NotifyEvents.InitLocationOpenFail(argJson)
                }

                BleState.BleInitPermissionRequestComplete -> {
                    NotifyEvents.InitPermissionRequestComplete(argJson)
                }

                BleState.BleScanStarted -> {
                    NotifyEvents.Scanning
                }

                BleState.BleScanFinished -> {
                    NotifyEvents.ScanFinished
                }

                BleState.BleCommandReadFail -> {
                    CommandStateResponses.CommandStateReadFail(argJson)
                }

                // The ScanFound value is built first so its remoteDevice can be logged at info
                // level, and then it is returned as the branch value.
                BleState.BleScanFound -> {
                    val device = NotifyEvents.ScanFound(argJson)
                    Timber.i("BLE Device found: ${device.remoteDevice}")
                    device
                }

                BleState.BleInitPermissionRequestFail -> {
                    NotifyEvents.InitPermissionRequestFail
                }

                BleState.BleUnknown -> {
                    NotifyEvents.Unknown
                }

                BleState.BleResetting -> {
                    NotifyEvents.Resetting
                }

                BleState.BleUnsupported -> {
                    NotifyEvents.Unsupported
                }

                BleState.BleUnauthorized -> {
                    NotifyEvents.Unauthorized
                }

                BleState.BlePoweredOff -> {
                    NotifyEvents.PoweredOff
                }

                BleState.BlePoweredOn -> {
                    NotifyEvents.PoweredOn
                }

                else -> {
                    // Any BleState not listed above maps to the same NotifyEvents.Unknown as
                    // BleUnknown, so the two cases cannot be told apart by the result.
                    NotifyEvents.Unknown
                }
            }
            return result
        }
    }
}
