/*
 * Reads raw BLE advertisement bytes through ScanRecord and writes what it finds into the given
 * device JSON object: the name, the service UUIDs, the service data and the manufacturer-specific
 * data. Manufacturer data is stored as parallel hex arrays of keys and values. CompanyID, PID, EID
 * and Info are then cut from the keys and values joined end to end. When there is no manufacturer
 * section, the method returns true early, after the service fields are stored. Otherwise it
 * returns true at the end.
 */
package com.zensatec.razer_iot_sdk.interfs

import android.util.SparseArray
import com.zensatec.comm.tools.ScanRecord
import com.zensatec.razer_iot_sdk.tools.Convert
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * handle advertisement data of default method
 */
open class BaseBleAdData : IParseAdData {
    @Throws(JSONException::class)
    override fun parse(adData: ByteArray, device: JSONObject): Boolean {
        val scanRecord = ScanRecord.parseFromBytes(adData)

        //device name in advertisement data.
        scanRecord.deviceName?.let {
            // BleName is only overwritten when the advertised name differs from the stored one; a
            // missing key is compared as an empty string.
            if (!it.contentEquals(device.optString("BleName", ""))) {
                device.put("BleName", it)
            }
        }

        //device serviceUuids in advertisement data.
        val uuids = scanRecord.serviceUuids
        val serviceArray = org.json.JSONArray()

        for (uuid in uuids) {
            // UUIDs are stored as uppercase strings.
            val s = uuid.uuid.toString().uppercase()
            serviceArray.put(s)
        }
        device.put("BleServiceUuids", serviceArray)

        //device serviceData in advertisement data.
        val serviceData = scanRecord.serviceData
        val serviceDataArray = JSONArray()
        for (entry in serviceData!!) {
            val jsonObject = JSONObject()
            jsonObject.put("BleServiceDataKey", entry.key)
            jsonObject.put(
                "BleServiceDataValue", Convert.HexToString(
                    entry.value as ByteArray
                )
            )
            serviceDataArray.put(jsonObject)
        }
        device.put("BleServiceData", serviceDataArray)

        //device ManufacturerData in advertisement data.
        val manufacturerSpecificData: SparseArray<ByteArray> =
            scanRecord.manufacturerSpecificData
            ?: return true

        val keyJsonArray = JSONArray()
        // keyBytes joins the byte form of every manufacturer key in SparseArray index order;
        // valueBytes below does the same for the values.
        var keyBytes = byteArrayOf()
        for (i in 0 until manufacturerSpecificData.size()) {
            val key = manufacturerSpecificData.keyAt(i)
            val keyByte = Convert.intToByteArray(key)!!
            keyBytes += keyByte
            val keyHex = Convert.HexToString(keyByte)
            keyJsonArray.put(keyHex)
        }

        val valueJsonArray = JSONArray()
        var valueBytes = byteArrayOf()
        for (i in 0 until manufacturerSpecificData.size()) {
            val valueByte = manufacturerSpecificData.valueAt(i) as ByteArray
            valueBytes += valueByte
            val valueHex = Convert.HexToString(valueByte)
            valueJsonArray.put(valueHex)
        }
        device.put("ManufacturerKey", keyJsonArray)
        device.put("ManufacturerValue", valueJsonArray)

        // CompanyID is bytes 2 and 3 of the joined key bytes; the size check alone already implies
        // non-empty.
        if (keyBytes.isNotEmpty() && keyBytes.size >= 4) {
            val cid = byteArrayOf(keyBytes[2], keyBytes[3])
            device.put("CompanyID", Convert.HexToString(cid))
        }

        if (valueBytes.isNotEmpty() && valueBytes.size >= 2) {
            // PID is the first two joined value bytes and EID the next two, e.g. value bytes 01 02
            // 03 04 give PID from 01 02 and EID from 03 04.
            device.put("PID", Convert.HexToString(byteArrayOf(valueBytes[0], valueBytes[1])))
        }

        if (valueBytes.isNotEmpty() && valueBytes.size >= 4) {
            device.put("EID", Convert.HexToString(byteArrayOf(valueBytes[2], valueBytes[3])))
        }

        // Info reverses the CompanyID bytes and appends the first value byte, e.g. key bytes
        // [2]=0x15, [3]=0x32 and value[0]=0x01 pass 32 15 01 to HexToString.
        if (valueBytes.isNotEmpty() && keyBytes.isNotEmpty() && keyBytes.size >= 4) {
            device.put(
                "Info",
                Convert.HexToString(byteArrayOf(keyBytes[3], keyBytes[2], valueBytes[0]))
            )
        }

        return true
    }


}
