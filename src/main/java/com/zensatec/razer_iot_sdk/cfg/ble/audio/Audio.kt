/*
 * Configures the audio device profile as a map from BleCfgKey field names to values: scan by UUID,
 * the service, send, read and notify UUIDs, check and class flags, a protocol ordinal and an
 * advertisement parser. The scanner passes raw advertisement bytes and a device JSON object to
 * parse. parse fills the JSON with fields read from the advertisement and returns whether the
 * advertisement belongs to this profile. A match needs "FD65" in a service-data key or a service
 * UUID, a converted company key of at least four bytes, and manufacturer data of at least nine
 * bytes.
 */
package com.zensatec.razer_iot_sdk.cfg.ble.audio

import android.util.SparseArray
import com.zensatec.comm.constant.BleScanManner
import com.zensatec.comm.tools.ScanRecord
import com.zensatec.razer_iot_sdk.cfg.ble.*
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.interfs.IParseAdData
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject
import java.util.Locale

internal val audio: MutableMap<String, Any> = mutableMapOf(
        BLE_SCAN_TYPE to BleScanManner.SCAN_BY_UUID,
        BLE_SCAN_UUID to arrayOf("FD65"),
        BLE_SERVICE_UUID to "FD65",
        BLE_SEND_UUID to "416D0000-2D52-617A-6572-424C4501F40A",
        BLE_READ_UUID to "416D0001-2D52-617A-6572-424C4501F40A",
        BLE_NOTIFY_UUID to "416D0001-2D52-617A-6572-424C4501F40A",


        BLE_PARSE_AD_DATA to object : IParseAdData {
            override fun parse(adData: ByteArray, device: JSONObject): Boolean {


                val scanRecord: ScanRecord = ScanRecord.parseFromBytes(adData)

                val serviceData = scanRecord.serviceData

                // Matching is case-insensitive on the UUID's string form, and the text may appear
                // anywhere in it.
                var isWId = serviceData?.keys?.any { parcelUuid ->

                    parcelUuid.uuid.toString().uppercase(Locale.getDefault())
                        .contains("FD65".uppercase(Locale.getDefault()))

                } ?: false

                val serviceUuids = scanRecord.serviceUuids

                if (serviceUuids != null) {
                    // OR-ing with the earlier result keeps a service-data match even when no
                    // listed service UUID matches.
                    isWId = serviceUuids.any { parcelUuid ->

                        parcelUuid.uuid.toString().uppercase(Locale.getDefault())
                            .contains("FD65".uppercase(Locale.getDefault()))

                    } || isWId
                }

                if (isWId) {
                    val deviceName = scanRecord.deviceName
                    // BleName is written before the remaining checks, so it stays in the JSON even
                    // when parse returns false.
                    device.put("BleName", deviceName)

                    val manufacturerSpecificData: SparseArray<ByteArray>? =
                        scanRecord.manufacturerSpecificData


                    var companyKeyData: ByteArray? = null
                    var dataArray: ByteArray? = null

                    // Only the first manufacturer entry is read: its value becomes dataArray and
                    // its key is converted to companyKeyData.
                    manufacturerSpecificData?.let {
                        if (manufacturerSpecificData.size() > 0) {
                            dataArray = manufacturerSpecificData.valueAt(0)
                        }

                        if (manufacturerSpecificData.size() > 0) {
                            companyKeyData = Convert.intToByteArray(manufacturerSpecificData.keyAt(0))
                        }

                    }


                    if (
                        companyKeyData != null && companyKeyData!!.size >= 4
                    ) {
                        // CompanyID takes bytes 2 and 3 of the converted key, and a shorter key
                        // rejects the record.
                        device.put(
                            "CompanyID", Convert.HexToString(byteArrayOf(companyKeyData!![2], companyKeyData!![3]))
                        )
                    } else {
                        isWId = false
                    }

                    if (isWId) {

                        // PID comes from data bytes 0 and 1, and EID from byte 2. Both are
                        // optional and do not affect the result.
                        if (dataArray != null && dataArray!!.size >= 2) {

                            device.put(
                                "PID",
                                Convert.HexToString(byteArrayOf(dataArray!![0], dataArray!![1]))
                            )

                        }


                        if (dataArray != null && dataArray!!.size >= 3) {
                            device.put("EID", Convert.HexToString(byteArrayOf(dataArray!![2])))

                        }

                        // BleAdMac is the six bytes at indices 3 to 8. With 8 data bytes, PID and
                        // EID are written but parse returns false and no BleAdMac is set.
                        if (dataArray != null && dataArray!!.size >= 9) {
                            device.put(
                                "BleAdMac",
                                Convert.HexToString(
                                    byteArrayOf(
                                        dataArray!![3],
                                        dataArray!![4],
                                        dataArray!![5],
                                        dataArray!![6],
                                        dataArray!![7],
                                        dataArray!![8]
                                    )
                                )
                            )
                        } else {
                            isWId = false
                        }
                        // BleGRS is the optional tenth byte. For example, 10 data bytes give PID,
                        // EID, BleAdMac and BleGRS, and parse returns true.
                        if (dataArray != null && dataArray!!.size >= 10) {
                            device.put(
                                "BleGRS",
                                Convert.HexToString(
                                    byteArrayOf(
                                        dataArray!![9]
                                    )
                                )
                            )
                        }
                    }
                }
                return isWId
            }
        },

        BLE_CMD_IS_CHECK to true,

        BLE_CMD_CLASS to 4344901,

        BLE_CMD_IS_HAS_CLASS to true,


        BLE_CMD_FIRMWARE_PROTOCOL to ProtocolType.AUDIO.ordinal,
    )
