/*
 * Settings map for V40-protocol BLE devices, which getBleV40General hands out. It lists two
 * services, and the send and notify maps key their characteristic arrays by 0 and 1, matching the
 * order of the service array. Commands use the general Triple(0,0,0) unless named in the special
 * map, which gives every listed Interhaptics command Triple(1,0,0). Commands named in the
 * no-result map are marked true there.
 */
package com.zensatec.razer_iot_sdk.cfg.ble.v40

import com.zensatec.comm.constant.BleScanManner
import com.zensatec.razer_iot_sdk.enums.BleMessageType
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.interfs.BaseBleAdData
import com.zensatec.razer_iot_sdk.interfs.BleV30SplitCmd

/**
 * BLE_CMD_NO_NEED_RESULTS_MAP_KEY appears twice, and mapOf keeps the last pair. The empty mutable
 * map is therefore replaced by the fixed five-command map, for example SetChromaFrame and
 * DFUAbort, which cannot be added to.
 */
private val BleV40General = mapOf<String, Any>(
        "BLE_SCAN_TYPE_KEY" to  BleScanManner.SCAN_BY_UUID,
        "BLE_SCAN_UUID_KEY" to arrayOf("FD65","52401523-F97C-7F90-0E7F-6C6F4E36DB1C"),
        "BLE_SERVICE_UUID_KEY" to arrayOf("52401523-F97C-7F90-0E7F-6C6F4E36DB1C","52401623-FA7C-7F90-0E7F-6C6F4E36DB1C"),
        "BLE_SEND_UUID_KEY" to mapOf(0 to arrayOf("52401524-F97C-7F90-0E7F-6C6F4E36DB1C"),
        1 to arrayOf("52401624-FA7C-7F90-0E7F-6C6F4E36DB1C")),
        "BLE_NOTIFY_UUID_KEY" to mapOf(0 to arrayOf("52401525-F97C-7F90-0E7F-6C6F4E36DB1C"),
        1 to arrayOf("52401625-FA7C-7F90-0E7F-6C6F4E36DB1C")),

        "BLE_PARSE_AD_DATA_KEY" to object: BaseBleAdData () {},

        "BLE_CMD_IS_CHECK_KEY" to  true,
        "BLE_CMD_CLASS_KEY" to 4344901,
        "BLE_CMD_IS_HAS_CLASS_KEY" to true,
        "BLE_CMD_FIRMWARE_PROTOCOL_KEY" to ProtocolType.V40.ordinal,
        "BLE_CMD_MESSAGE_TYPE_KEY" to BleMessageType.Notify.ordinal,

        "BLE_CMD_MESSAGE_DELAY_KEY" to 100,
        "BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP_KEY" to mutableMapOf<String,Int>(),

        "BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP_KEY" to mutableMapOf<String,BleV30SplitCmd>(),
        "BLE_CMD_NO_NEED_RESULTS_MAP_KEY" to mutableMapOf<String,Boolean>(),

        "BLE_CMD_GENERAL_CFG_MANNER_TRIPLE_KEY" to Triple(0,0,0),
        "BLE_CMD_SPECIAL_CFG_MANNER_MAP_KEY" to mapOf<String,Triple<Int,Int,Int>>(

            "GetInterhapticsHapticsGain" to Triple(1,0,0),
            "SetInterhapticsHapticsGain" to Triple(1,0,0),

            "GetInterhapticsPerceptionVolume" to Triple(1,0,0),
            "SetInterhapticsPerceptionVolume" to Triple(1,0,0),

            "GetInterhapticsTransientVolume" to Triple(1,0,0),
            "SetInterhapticsTransientVolume" to Triple(1,0,0),

            "GetInterhapticsSignalGain" to Triple(1,0,0),
            "SetInterhapticsSignalGain" to Triple(1,0,0),

            "GetInterhapticsBandGain" to Triple(1,0,0),
            "SetInterhapticsBandGain" to Triple(1,0,0),

            "GetInterhapticsEqualizationParameter" to Triple(1,0,0),
            "SetInterhapticsEqualizationParameter" to Triple(1,0,0),

            "SetInterhapticsStreamFrame" to Triple(1,0,0),

            "GetInterhapticsMotorFeature" to Triple(1,0,0),
            "SetInterhapticsMotorFeature" to Triple(1,0,0),

            "GetInterhapticsMetadataLength" to Triple(1,0,0),
            "GetInterhapticsMetadataContent" to Triple(1,0,0)
        ),

        "BLE_CMD_NO_NEED_RESULTS_MAP_KEY" to mapOf("SetChromaFrame" to true,
        "SetChromaFrameV2" to true,
        "SetInterhapticsStreamFrame" to true,
        "DFUAbort" to true,
        "SetFlashRegionAbort" to true)
)

		
/**
 * Returns the one shared map. Its Triple and no-result entries are read-only, while the
 * per-command delay and split maps stay mutable for every caller.
 */
fun getBleV40General(): Map<String, Any> {
	return BleV40General
}
