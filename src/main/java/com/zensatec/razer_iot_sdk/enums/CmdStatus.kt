/*
 * Command result codes; NotifyRawThread sends CommandSuccessful's ordinal, 2, as the Status of
 * each forwarded notify packet.
 */
package com.zensatec.razer_iot_sdk.enums

enum class CmdStatus {
    NewCommand,
    CommandBusy,
    CommandSuccessful,
    CommandFailure,
    CommandNoResponseTimeout,
    CommandNotSupport,
    ProfileNotSupport,
    TargetIDNotSupport,
    CommandGrabControl,
    CommandNotSupportCurrentDeviceMode,
    CommandSyncNotify,
    CommandReserved1,
    CommandReserved2,
    CommandReserved3
}
