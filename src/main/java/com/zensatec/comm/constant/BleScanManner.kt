package com.zensatec.comm.constant

/* scan/connect BLE types */
enum class BleScanManner{
    SCAN_BY_NAME,//scan/connect according device name
    SCAN_BY_MAC,//scan/connect according device address
    SCAN_BY_UUID//scan/connect according device  UUID
}
