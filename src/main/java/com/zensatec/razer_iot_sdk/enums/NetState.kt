/*
 * Outcomes for network connect, read, send and close, mDNS scan start, stop and found, and
 * disconnect. Ordinals follow declaration order, e.g. NET_READ_FAIL is 3 and MDNS_SCAN_FOUND 12.
 */
package com.zensatec.razer_iot_sdk.enums

enum class NetState {
    NET_CONNECTED,
    NET_CONNECT_FAIL,
    NET_READ_COMPLETE,
    NET_READ_FAIL,
    NET_SEND_COMPLETE,
    NET_SEND_FAIL,
    NET_CLOSE_COMPLETE,
    NET_CLOSE_FAIL,

    MDNS_SCAN_START_COMPLETE,
    MDNS_SCAN_START_FAIL,

    MDNS_SCAN_STOP_COMPLETE,
    MDNS_SCAN_STOP_FAIL,
    MDNS_SCAN_FOUND,
    MDNS_SCAN_FOUND_TIMEOUT,

    NET_DISCONNECT,
    NET_COMMAND_NOT_FOUND,
    NET_IS_CONNECTED
}
