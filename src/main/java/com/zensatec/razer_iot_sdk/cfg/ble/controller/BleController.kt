/*
 * Defines one mutable, string-keyed configuration map for a BLE device type: how to scan for it,
 * which service and characteristic UUIDs to use, how to read its advertisement into a JSON device
 * record, and how to pace and split outgoing commands. Values are stored as Any, so readers must
 * cast each entry back to the type placed here. Because the map is mutable, any entry can be
 * replaced at runtime.
 */
package com.zensatec.razer_iot_sdk.cfg.ble.controller

import androidx.core.util.keyIterator
import com.zensatec.comm.constant.BleScanManner
import com.zensatec.comm.tools.ScanRecord
import com.zensatec.razer_iot_sdk.interfs.IParseAdData
import com.zensatec.razer_iot_sdk.interfs.ISplitCmdData
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The scan filter uses the service UUID, and the read and notify keys hold the same UUID.
 */
val BleController = mutableMapOf<String, Any>(
    "BLE_SCAN_TYPE_KEY" to BleScanManner.SCAN_BY_UUID,
    "BLE_SCAN_UUID_KEY" to arrayOf("52401523-F97C-7F90-0E7F-6C6F4E36DB1C"),
    "BLE_SERVICE_UUID_KEY" to "52401523-F97C-7F90-0E7F-6C6F4E36DB1C",
    "BLE_SEND_UUID_KEY" to "52401524-F97C-7F90-0E7F-6C6F4E36DB1C",
    "BLE_READ_UUID_KEY" to "52401525-F97C-7F90-0E7F-6C6F4E36DB1C",
    "BLE_NOTIFY_UUID_KEY" to "52401525-F97C-7F90-0E7F-6C6F4E36DB1C",
    "BLE_PARSE_AD_DATA_KEY" to object : IParseAdData {
        // Returns false, leaving CompanyID and Info unset, when there is no manufacturer-specific
        // data; BleName is still updated first in that case.
        override fun parse(adData: ByteArray, device: JSONObject): Boolean {
            val scanRecord = ScanRecord.parseFromBytes(adData);
            val deviceName = scanRecord.deviceName
            if (null != deviceName)
            {
                // Writes the name only when it differs; a missing BleName compares as the empty
                // string.
                if(!deviceName.contentEquals( device.optString("BleName","")))
                {
                    device.put("BleName",scanRecord.deviceName)
                }
            }
            var manufacturerData: ByteArray? = null;
            var companyID :ByteArray? = null;

            val mSpareArray = scanRecord.manufacturerSpecificData;
            if (null != mSpareArray) {
                if (0 < mSpareArray.size()) {
                    // Only the first manufacturer entry is used, both for its data here and for
                    // its key below.
                    manufacturerData = mSpareArray.valueAt(0);
                }

                if(mSpareArray.keyIterator().hasNext())
                {
                    val iterator = mSpareArray.keyIterator()
                    while (iterator.hasNext()){
                        val key = iterator.nextInt()
                        // The loop breaks after one key, so companyID holds Convert's bytes for
                        // the first manufacturer id.
                        companyID = Convert.intToByteArray(key)
                        break
                    }

                }
            }
            // At least 4 bytes are needed because indexes 2 and 3 are read next.
            if (!(null != companyID && 4 <= companyID.size)) {
                return false
            }
            // CompanyID takes bytes 2 then 3; Info takes them in the opposite order plus the first
            // manufacturer-data byte, and is written only when that data is non-empty.
            device.put("CompanyID", Convert.HexToString(byteArrayOf(companyID[2], companyID[3])));

            if (null != manufacturerData && manufacturerData.isNotEmpty() && null != companyID) {
                device.put("Info", Convert.HexToString(byteArrayOf(companyID[3], companyID[2], manufacturerData[0])))
            }
            return true;
        }
    },

    "BLE_CMD_IS_CHECK_KEY" to true,
    "BLE_CMD_CLASS_KEY" to 4344901,
    "BLE_CMD_IS_HAS_CLASS_KEY" to true,
    "BLE_CMD_FIRMWARE_PROTOCOL_KEY" to 2,
    "BLE_CMD_MESSAGE_TYPE_KEY" to 1,
    "BLE_CMD_MESSAGE_DELAY_KEY" to 100,
    "BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP_KEY" to mutableMapOf(
        "SetProfileNameWithOffset" to 300,
        "SetDeviceReset" to 300,
        "GetCombinedAllData" to 300
    ),
    "BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC_KEY" to object : ISplitCmdData {
        override fun split(
            cmd: ByteArray?,
            pagSize: Int
        ): Queue<ByteArray> {
            // A null command throws here, and a pagSize of 0 makes the division throw
            // ArithmeticException.
            val myCmd = cmd!!
            val myList = ConcurrentLinkedQueue<ByteArray>()

            // Full chunks come first, then one shorter tail. For 45 bytes and pagSize 20, dataSize
            // is 2, giving bytes 0–19 and 20–39. overSize is 5, giving bytes 40–44, so the queue
            // holds 20, 20 and 5 bytes.
            val dataSize = myCmd.size / pagSize
            if (0 < dataSize) {
                for (i in 0 until dataSize) {
                    val tmpBytes = ByteArray(pagSize)
                    System.arraycopy(myCmd, i * pagSize, tmpBytes, 0, pagSize)
                    if (0 != tmpBytes.size) {
                        myList.add(tmpBytes)
                    }
                }
            }
            val overSize = myCmd.size % pagSize
            val overBytes = ByteArray(overSize)
            System.arraycopy(myCmd, myCmd.size - (myCmd.size % pagSize), overBytes, 0, overSize)
            // An exact multiple of pagSize leaves an empty tail that is skipped, so an empty
            // command yields an empty queue.
            if (0 != overBytes.size) {
                myList.add(overBytes)
            }
            return myList
        }
    },
    "BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP_KEY" to mutableMapOf<String, Any>(),
    "BLE_CMD_NO_NEED_RESULTS_MAP_KEY" to mutableMapOf<String, Any>()
)
