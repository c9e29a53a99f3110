package com.zensatec.razer_iot_sdk.cfg.usb

/**
 * USB Feature
 *
 * 定义USB通信特征类型
 *
 * 通信特征类型是为了便于在发送信息时区分各端的通信处理方式，主要针对USB通信
 *
 * @see UsbModeType
 * @see UsbEndpointType
 */
enum class UsbFeatureType {
    //默认的USB通信特征类型为协议特征
    PROTOCOL_FEATURE,
    /**
     * PROTOCOL_FEATURE stays first because it is the default type, so new entries go after it.
     */
    NOTIFY_RAW_FEATURE,
    SEND_RAW_FEATURE,
    INTER_HAPTICS_FEATURE;
}
