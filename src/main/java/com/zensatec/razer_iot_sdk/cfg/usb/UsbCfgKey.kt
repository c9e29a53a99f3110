/*
 * Holds the fixed USB identifiers, packet-size defaults, feature label strings and string keys for
 * configuration maps, plus two helpers built on them. IS_BOOTLOADER matches a product and vendor
 * ID pair against the bootloader constants, and USB_PID_VID_KEY turns the same pair into a text
 * key. The comments beside the internal keys name the value type each key is expected to carry in
 * a map.
 */
package com.zensatec.razer_iot_sdk.cfg.usb

// 固定配置
const val USB_RAZER_VID = 0x1532

//Razer Product String (Default)
const val USB_RAZER_NAME = "Razer Inc."

//for BootLoader
const val USB_BOOTLOADER_VID = 0x1532
/**
 * The bootloader VID has the same value as USB_RAZER_VID, so only this PID tells a bootloader
 * apart from a normal device with that vendor ID.
 */
const val USB_BOOTLOADER_PID = 0x110E

/**
 * Takes PID first and VID second: IS_BOOTLOADER(0x110E, 0x1532) is true, while the swapped call
 * IS_BOOTLOADER(0x1532, 0x110E) is false.
 */
fun IS_BOOTLOADER(sPID: Int, sVID: Int): Boolean {
    return ((sPID == USB_BOOTLOADER_PID) && (sVID == USB_BOOTLOADER_VID))
}

// Other USB configurations

//早期数据包读写最大偏移度
const val USB_CONTROL_TRANSMIT_DEFAULT_PAG_SIZE = 90

//protocol2.5 packet最大长度定义 90bytes
const val USB_RAZER_PROTOCOL25_PAG_SIZE = 90

//数据包默认传输协议
const val USB_CONTROL_TRANSMIT_DEFAULT_VALUE = 768

const val RAZER_USB_NOTIFY_RAW_FEATURE = "Razer Notify (*)"

const val RAZER_USB_PROTOCOL25_FEATURE = "Razer Protocol2.5"
const val RAZER_USB_PROTOCOL25_INTERHAPTICS_FEATURE = "Interhaptics"

const val RAZER_USB_SEND_RAW_FEATURE = "Razer Sender (*)"

const val RAZER_USB_INTERHAPTICS_FEATURE = "Razer HD Haptics Specifications"

// Protocol25
const val PROTOCOL25_FEATURE_KEY = "Protocol25Feature"
const val NOTIFY_RAW_FEATURE_KEY = "NotifyRawFeature"
const val SEND_RAW_FEATURE_KEY = "SendRawFeature"
const val USB_IS_CONFIG_TRANSFER_KEY = "IsConfigUsbTransfer"
const val PROTOCOL25_INTERHAPTIC_FEATURE_KEY = "Protocol25InterHapticFeature"

// SensaHD
const val SENSAHD_INTERHAPTICS_FEATURE_KEY = "SensaHDInterHapticFeature"


// USB配置通用内部key
// [USB_MODE_TYPE_KEY] -> [UsbModeType]
const val USB_MODE_TYPE = "USB_MODE_TYPE_KEY"

// [USB_FEATURE_TYPE_KEY] -> [UsbFeatureType]
const val USB_FEATURE_TYPE = "USB_FEATURE_TYPE_KEY"

// [USB_INTERFACE_CLASS_KEY] -> [Integer]
const val USB_INTERFACE_CLASS = "USB_INTERFACE_CLASS_KEY"

// [USB_ENDPOINT_TYPE_KEY] -> [UsbEndpointType]
const val USB_ENDPOINT_TYPE = "USB_ENDPOINT_TYPE_KEY"

// [USB_INTERFACE_INDEX_KEY] -> [Integer]
const val USB_INTERFACE_INDEX = "USB_INTERFACE_INDEX_KEY"

// [USB_MAX_PACKET_SIZE_KEY] -> [Integer]
const val USB_MAX_PACKET_SIZE = "USB_MAX_PACKET_SIZE_KEY"

// [USB_CONTROL_VALUE_KEY] -> [Integer]
const val USB_CONTROL_VALUE = "USB_CONTROL_VALUE_KEY"

// [USB_CMD_CLASS_KEY] -> [Integer]
const val USB_CMD_CLASS = "USB_CMD_CLASS_KEY"

// [USB_CMD_IS_HAS_CLASS_KEY] -> [Boolean]
const val USB_CMD_IS_HAS_CLASS = "USB_CMD_IS_HAS_CLASS_KEY"

// [USB_CMD_IS_CHECK_KEY] -> [Boolean]
const val USB_CMD_IS_CHECK = "USB_CMD_IS_CHECK_KEY"

// [USB_CMD_IS_VARIABLE_LENGTH_KEY] -> [Boolean]
const val USB_CMD_IS_VARIABLE_LENGTH = "USB_CMD_IS_VARIABLE_LENGTH_KEY"

// [USB_CMD_FIRMWARE_PROTOCOL_KEY] -> [String]
const val USB_CMD_FIRMWARE_PROTOCOL = "USB_CMD_FIRMWARE_PROTOCOL_KEY"

// [USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY] -> [MutableMap<String, String>]
const val USB_CMD_NO_NEED_RESULT_COMMAND_MAP = "USB_CMD_NO_NEED_RESULT_COMMAND_MAP_KEY"

// [USB_CMD_MESSAGE_DELAY_KEY] -> [Integer]
const val USB_CMD_MESSAGE_DELAY = "USB_CMD_MESSAGE_DELAY_KEY"

// [USB_CMD_SUPPORT_VID_MAP_KEY] -> [MutableMap<String, String>]
const val USB_CMD_SUPPORT_VID_MAP = "USB_CMD_SUPPORT_VID_MAP_KEY"

// 外部USB配置关键字
const val USB_EXTERNAL_CFG = "External Cfg(*)"
const val USB_EXTERNAL_CFG_KEY = " (@External)"

/**
 * Formats both IDs in decimal, not hex: the bootloader pair 0x110E, 0x1532 becomes "PID:4366
 * VID:5426", so a key written by hand with hex digits will not match.
 */
fun USB_PID_VID_KEY(sPID: Int, sVID: Int): String {
    return "PID:$sPID VID:$sVID"
}
