/*
 * Settings map for V30-protocol BLE devices, which getBleV30General hands out. Scanning is by
 * UUID, with separate send and read characteristics and notify sharing the read one. Ad parsing
 * and command splitting keep the BaseBleAdData and BleV30SplitCmd behaviour, since the anonymous
 * subclasses add nothing.
 */
package com.zensatec.razer_iot_sdk.cfg.ble.v30

import com.zensatec.comm.constant.BleScanManner
import com.zensatec.razer_iot_sdk.enums.BleMessageType
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.interfs.BaseBleAdData
import com.zensatec.razer_iot_sdk.interfs.BleV30SplitCmd

/**
 * The per-command delay, split and no-result maps are mutable and start empty. This top-level map
 * is a single shared instance, so entries added through it are seen by every caller.
 */
private val BleV30General = mapOf<String, Any>(
       "BLE_SCAN_TYPE_KEY" to  BleScanManner.SCAN_BY_UUID,
       "BLE_SCAN_UUID_KEY" to arrayOf("FD65", "52401523-F97C-7F90-0E7F-6C6F4E36DB1C"),
       "BLE_SERVICE_UUID_KEY" to "52401523-F97C-7F90-0E7F-6C6F4E36DB1C",
       "BLE_SEND_UUID_KEY" to "52401524-F97C-7F90-0E7F-6C6F4E36DB1C",
       "BLE_READ_UUID_KEY" to "52401525-F97C-7F90-0E7F-6C6F4E36DB1C",
       "BLE_NOTIFY_UUID_KEY" to "52401525-F97C-7F90-0E7F-6C6F4E36DB1C",

       "BLE_PARSE_AD_DATA_KEY" to object: BaseBleAdData()
       {
       },

       "BLE_CMD_IS_CHECK_KEY" to  true,
       "BLE_CMD_CLASS_KEY" to 4344901,
       "BLE_CMD_IS_HAS_CLASS_KEY" to true,
       "BLE_CMD_FIRMWARE_PROTOCOL_KEY" to ProtocolType.V30.ordinal,
       "BLE_CMD_MESSAGE_TYPE_KEY" to BleMessageType.Notify.ordinal,


        "BLE_CMD_MESSAGE_DELAY_KEY" to 100,
        "BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP_KEY" to mutableMapOf<String,Int>(),

        "BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC_KEY" to object: BleV30SplitCmd() {},

        "BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP_KEY" to mutableMapOf<String,BleV30SplitCmd>(),
        "BLE_CMD_NO_NEED_RESULTS_MAP_KEY" to mutableMapOf<String,Boolean>()

    )


		
fun getBleV30General(): Map<String, Any> {
	return BleV30General
}
