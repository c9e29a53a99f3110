/*
 * Lookup table of USB settings for a set of HID devices, read by key from elsewhere in the SDK.
 * Each device entry is keyed by the String that USB_PID_VID_KEY returns, and holds one settings
 * map per interface. Each of the eight devices has exactly one interface that uses
 * USB_CONTROL_TRANSMIT with PROTOCOL_FEATURE and a 0x5a (90) packet size. Its other interfaces use
 * USB_INTERRUPT_TRANSMIT for notify, send or haptics features. String keys at the end of the table
 * hold settings shared by all devices: check flag, command class, firmware protocol, commands that
 * skip waiting for a result, and accepted vendor IDs.
 */
package com.zensatec.razer_iot_sdk.cfg.usb.controller

import com.zensatec.razer_iot_sdk.cfg.usb.USB_PID_VID_KEY
import com.zensatec.razer_iot_sdk.cfg.usb.UsbClass
import com.zensatec.razer_iot_sdk.cfg.usb.UsbEndpointType
import com.zensatec.razer_iot_sdk.cfg.usb.UsbFeatureType
import com.zensatec.razer_iot_sdk.cfg.usb.UsbModeType
import com.zensatec.razer_iot_sdk.enums.ProtocolType

/**
 * Values are typed Any?, so readers must cast them: interface maps have Int keys, and enum-derived
 * settings are stored as .ordinal Ints. Compare them with ordinal or index into values(), never
 * with the enum constant. Only the top-level map is mutable, and the nested mapOf maps are
 * read-only. A repeated USB_PID_VID_KEY pair would silently keep only the last entry. In every
 * interface map, the outer key equals USB_INTERFACE_INDEX_KEY. For example, 0x0717 has interfaces
 * 0x03 (protocol, 90 bytes), 0x02 (notify, 64) and 0x04 (send, 64). Each command name in the
 * no-result map maps to itself, so only key presence matters.
 */
val controller: MutableMap<String, Any?> = mutableMapOf(
    USB_PID_VID_KEY(0x110e, 0x1532) to mapOf(
        0 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x00,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x0712, 0x1532) to mapOf(
        0x03 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x03,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x02 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x02,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x10,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x0717, 0x1532) to mapOf(
        0x03 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x03,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x02 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x02,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x04 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x04,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.SEND_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x0718, 0x1532) to mapOf(
        0x03 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x03,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x02 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x02,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x04 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x04,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.SEND_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x0719, 0x1532) to mapOf(
        0x03 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x03,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x02 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x02,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x04 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x04,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.INTER_HAPTICS_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x071a, 0x1532) to mapOf(
        0x03 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x03,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x02 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x02,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x04 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x04,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.INTER_HAPTICS_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x0037, 0x1532) to mapOf(
        0x03 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x03,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x02 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x02,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x04 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x04,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.INTER_HAPTICS_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    USB_PID_VID_KEY(0x0f45, 0x1532) to mapOf(
        0x00 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x00,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_CONTROL_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.PROTOCOL_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x5a,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        ),
        0x01 to mapOf(
            "USB_INTERFACE_INDEX_KEY" to 0x01,
            "USB_INTERFACE_CLASS_KEY" to UsbClass.USB_CLASS_HID,
            "USB_MODE_TYPE_KEY" to UsbModeType.USB_INTERRUPT_TRANSMIT.ordinal,
            "USB_CONTROL_VALUE_KEY" to 0x0300,
            "USB_FEATURE_TYPE_KEY" to UsbFeatureType.NOTIFY_RAW_FEATURE.ordinal,
            "USB_MAX_PACKET_SIZE_KEY" to 0x40,
            "USB_ENDPOINT_TYPE_KEY" to UsbEndpointType.USB_ENDPOINT_XFER_INT.ordinal,
        )
    ),
    "USB_CMD_IS_CHECK_KEY" to true,
    "USB_CMD_CLASS_KEY" to 0x424c45,
    "USB_CMD_IS_HAS_CLASS_KEY" to true,
    "USB_CMD_FIRMWARE_PROTOCOL_KEY" to ProtocolType.V25.ordinal,
    "USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY" to mapOf(
        "SetChromaFrame" to "SetChromaFrame",
        "SetChromaFrameV2" to "SetChromaFrameV2",
        "SetInterhapticsStreamFrame" to "SetInterhapticsStreamFrame",
        "DFUExit" to "DFUExit",
        "DFUAbort" to "DFUAbort",
        "SetFlashRegionExit" to "SetFlashRegionExit",
        "SetFlashRegionAbort" to "SetFlashRegionAbort",
    ),
    "USB_CMD_SUPPORT_VID_MAP_KEY" to mapOf(
        0x1532 to "Example Corp",
    )
)
