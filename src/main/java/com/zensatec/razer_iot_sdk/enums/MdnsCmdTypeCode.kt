/*
 * A single mDNS command category, so its only ordinal is 0.
 */
package com.zensatec.razer_iot_sdk.enums

enum class MdnsCmdTypeCode {
    MDNS_COMM_TYPE
}
