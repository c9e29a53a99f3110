/*
 * Configures a controller profile that scans for, and talks through, a single custom service,
 * reading and notifying on the same characteristic. Its parser matches on manufacturer data alone
 * and records the name, CompanyID and an Info value. Commands use V30 framing and the Read message
 * type. They wait 100 ms between commands, or 300 ms for the three commands named in the delay
 * map. Outgoing command bytes are cut into pages by the general split function, while the special
 * split map and the no-result map stay empty.
 */
package com.zensatec.razer_iot_sdk.cfg.ble.controller

import com.zensatec.comm.constant.BleScanManner
import com.zensatec.comm.tools.ScanRecord
import com.zensatec.razer_iot_sdk.cfg.ble.*
import com.zensatec.razer_iot_sdk.enums.BleMessageType
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.interfs.IParseAdData
import com.zensatec.razer_iot_sdk.interfs.ISplitCmdData
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

internal val bleControllerRaiju: MutableMap<String, Any> = mutableMapOf<String, Any>(
            BLE_SCAN_TYPE to BleScanManner.SCAN_BY_UUID,
            BLE_SCAN_UUID to arrayOf("52401523-F97C-7F90-0E7F-6C6F4E36DB1C"),

            BLE_SERVICE_UUID to "52401523-F97C-7F90-0E7F-6C6F4E36DB1C",
            BLE_SEND_UUID to "52401524-F97C-7F90-0E7F-6C6F4E36DB1C",
            BLE_READ_UUID to "52401525-F97C-7F90-0E7F-6C6F4E36DB1C",
            BLE_NOTIFY_UUID to "52401525-F97C-7F90-0E7F-6C6F4E36DB1C",



            BLE_PARSE_AD_DATA to object : IParseAdData {
                override fun parse(adData: ByteArray, device: JSONObject): Boolean {

                    val scanRecord: ScanRecord = ScanRecord.parseFromBytes(adData)

                    var isWId = false

                    // The name is rewritten only when it differs from the stored BleName, with a
                    // missing key read as an empty string.
                    if (null != scanRecord.deviceName) {
                        val deviceName = scanRecord.deviceName!!
                        if (!deviceName.contentEquals(device.optString("BleName", ""))) {
                            device.put("BleName", scanRecord.deviceName!!)
                        }
                    }

                    val manufacturerSpecificData = scanRecord.manufacturerSpecificData




                    var companyKeyData: ByteArray? = null
                    var dataArray: ByteArray? = null

                    // Only the first manufacturer entry is used, as in the audio parser.
                    manufacturerSpecificData?.let {
                        if (manufacturerSpecificData.size() > 0) {
                            dataArray = manufacturerSpecificData.valueAt(0)
                        }

                        if (manufacturerSpecificData.size() > 0) {
                            companyKeyData = Convert.intToByteArray(manufacturerSpecificData.keyAt(0))
                        }

                    }

                    // A converted key of at least four bytes is the first stage of a match. No
                    // service UUID check is made here.
                    if (
                        companyKeyData != null && companyKeyData!!.size >= 4
                    ) {
                        device.put(
                            "CompanyID", Convert.HexToString(byteArrayOf(companyKeyData!![2], companyKeyData!![3]))
                        )
                        isWId = true
                    }


                    // Passing the first stage also requires at least one manufacturer data byte
                    // before parse returns true.
                    if (isWId) {
                        // only a device with info data counts as matched
                        isWId = false
                        if (
                            dataArray != null && companyKeyData != null && dataArray!!.isNotEmpty()
                        ) {

                            // Info holds key byte 3, then key byte 2, then the first data byte, so
                            // the two key bytes appear in the reverse of their CompanyID order.
                            device.put(
                                "Info",
                                Convert.HexToString(
                                    byteArrayOf(
                                        companyKeyData!![3],
                                        companyKeyData!![2],
                                        dataArray!![0],
                                    )
                                )
                            )

                            isWId = true

                        }
                    }
                    return isWId
                }
            },

            BLE_CMD_IS_CHECK to true,

            BLE_CMD_CLASS to
                    4344901,

            BLE_CMD_IS_HAS_CLASS to true,
            BLE_CMD_FIRMWARE_PROTOCOL to ProtocolType.V30.ordinal,
            BLE_CMD_MESSAGE_TYPE to BleMessageType.Read.ordinal,
            BLE_CMD_MESSAGE_DELAY to 100,
            BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP to
                    linkedMapOf(
                        "SetProfileNameWithOffset" to 300,
                        "SetDeviceReset" to 300,
                        "GetCombinedAllData" to 300,
                    ),

            BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC to object : ISplitCmdData {
                // split cuts cmd into full pages of pagSize bytes and then one remainder page. For
                // example, 45 bytes with pagSize 20 give pages of 20, 20 and 5 bytes. 40 bytes
                // give two pages, because the empty remainder is dropped.
                override fun split(
                    cmd: ByteArray?,
                    pagSize: Int
                ): Queue<ByteArray> {
                    // The queue returns pages in insertion order, so they are sent front to back.
                    val tempList = ConcurrentLinkedQueue<ByteArray>()

                    // Integer division counts only the full pages. The tail is handled after the
                    // loop.
                    for (i in 0 until (cmd?.size!! / pagSize)) {
                        val page = ByteArray(pagSize)

                        System.arraycopy(cmd, i * pagSize, page, 0, pagSize)

                        if (pagSize != 0) {
                            tempList.add(page)
                        }
                    }

                    val page = ByteArray(cmd.size % pagSize)

                    // The remainder starts at cmd.size minus cmd.size % pagSize, just past the
                    // last full page.
                    System.arraycopy(cmd, cmd.size - (cmd.size % pagSize), page, 0, page.size)

                    if (page.isNotEmpty()) {
                        tempList.add(page)
                    }

                    return tempList
                }
            },

            BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP to linkedMapOf<String, ISplitCmdData>(
            ),

            BLE_CMD_NO_NEED_RESULTS_MAP to linkedMapOf<String, Any>(
            ),
        )
