/*
 * Builds the settings map for one family of BLE devices, which getESP32 hands out. Scanning is by
 * name, and one characteristic UUID serves send, read and notify. Its ad-data parser accepts an
 * advertisement only if it carries an FD65 marker and a manufacturer entry of at least ten bytes.
 * On a match it copies the name, company ID, PID, EID and MAC into the caller's device JSON.
 */
package com.zensatec.razer_iot_sdk.cfg.ble.iot

import com.zensatec.comm.constant.BleScanManner
import com.zensatec.comm.tools.ScanRecord
import com.zensatec.razer_iot_sdk.enums.ProtocolType
import com.zensatec.razer_iot_sdk.interfs.IParseAdData
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONObject

private val ESP32 = mapOf<String,Any?>(
			"BLE_SCAN_TYPE_KEY" to  BleScanManner.SCAN_BY_NAME,
			"BLE_SCAN_UUID_KEY" to arrayOf("FD65"),
			"BLE_SERVICE_UUID_KEY" to "776DB329-E963-4EE3-BD4D-F3B779E8B0F8", 
			"BLE_SEND_UUID_KEY" to "776DFD65-E963-4EE3-BD4D-F3B779E8B0F8",
			"BLE_READ_UUID_KEY" to "776DFD65-E963-4EE3-BD4D-F3B779E8B0F8",
			"BLE_NOTIFY_UUID_KEY" to "776DFD65-E963-4EE3-BD4D-F3B779E8B0F8",

			"BLE_PARSE_AD_DATA_KEY" to object: IParseAdData 
			{
				// Returns true only on a full match. On rejection the device JSON may already hold
				// a new BleName, CompanyID, PID and EID.
				override fun parse(adData: ByteArray, device: JSONObject): Boolean 
				{
					var isOk = false

					val record = ScanRecord.parseFromBytes(adData)

					if (!isOk) 
					{
						if (record.serviceData != null)
						{
							for (key in record.serviceData.keys) 
							{
								// The test is a substring match on the uppercased UUID text, so
								// FD65 anywhere in it counts.
								isOk = key.uuid.toString().uppercase().contains("FD65".uppercase())
								if (isOk)
								{
									break
								}
							}
						}
					}

					if (!isOk) 
					{
						// Service UUIDs are searched only when no service-data key matched.
						if (record.serviceUuids != null)
						{
							for (key in record.serviceUuids)
							{
								isOk = key.uuid.toString().uppercase().contains("FD65".uppercase())
								if (isOk)
								{
									break
								}
							}
						}
					}
					
					if (!isOk) return isOk

					val bleName = record.deviceName
					if (bleName != null){
						// BleName is written only when the advertised name differs from the stored
						// one, which defaults to empty.
						val tName = device.optString("BleName","")
						if(!bleName.contentEquals(tName)){
							device.put("BleName",bleName)
						}
					}

					val manufacturerSpecificData = record.manufacturerSpecificData

					var manufacturerData: ByteArray? = null
					var companyIDT: ByteArray? = null

					if ( manufacturerSpecificData != null ) {
						if ( manufacturerSpecificData.size() > 0 )
						{
							// Only the first manufacturer entry is read; any further entries are
							// ignored.
							manufacturerData = manufacturerSpecificData.valueAt(0)
						}

						if ( manufacturerSpecificData.size() > 0 )
						{
							companyIDT = Convert.intToByteArray(manufacturerSpecificData.keyAt(0))
						}
					}



					// A match needs the company ID and manufacturer data long enough to hold the advertised MAC
					if ( companyIDT != null && companyIDT.size >= 4)
					{
						val tByte = byteArrayOf(companyIDT[2], companyIDT[3])
						device.put("CompanyID", Convert.HexToString(tByte))

						if (manufacturerData != null && manufacturerData.size >= 2)
						{
							// Manufacturer data layout is bytes 0-1 PID, 2-3 EID and 4-9 MAC, each
							// hex-encoded, so a 10-byte payload fills all three.
							val tByte_pid = byteArrayOf(manufacturerData[0],  manufacturerData[1])
							device.put("PID", Convert.HexToString(tByte_pid))
						}

						if (manufacturerData != null && manufacturerData.size >= 4){
							val tByte_eid = byteArrayOf(manufacturerData[2],  manufacturerData[3])
							device.put("EID",Convert.HexToString(tByte_eid))
						}

						if (manufacturerData != null && manufacturerData.size >= 10){
							val tByte_mac = byteArrayOf(manufacturerData[4],  manufacturerData[5], manufacturerData[6],  manufacturerData[7],  manufacturerData[8],  manufacturerData[9])
							device.put("BleAdMac",Convert.HexToString(tByte_mac))
						} else {
							// With fewer than ten bytes there is no MAC, so the device is rejected
							// after CompanyID and any PID or EID were stored.
							return false
						}
					} else {
						isOk = false
					}
					return  isOk
				}

			},

			"BLE_CMD_IS_CHECK_KEY" to  true,
			"BLE_CMD_CLASS_KEY" to 4344901,
			"BLE_CMD_IS_HAS_CLASS_KEY" to false,
			"BLE_CMD_FIRMWARE_PROTOCOL_KEY" to ProtocolType.ESP32.ordinal
		)
	

/**
 * Returns the same map instance on every call.
 */
fun getESP32(): Map<String, Any?> {
    return ESP32
}
