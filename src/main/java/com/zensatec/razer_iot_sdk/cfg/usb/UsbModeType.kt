package com.zensatec.razer_iot_sdk.cfg.usb

/**
 * USB Mode
 *
 * 定义USB通信模式
 *
 * @see UsbFeatureType
 */
enum class UsbModeType {
    //默认的无通信模式
    USB_NONE,
    //批量传输模式
    USB_BULK_TRANSMIT,
    //控制传输模式
    USB_CONTROL_TRANSMIT,
    //中断传输模式
    USB_INTERRUPT_TRANSMIT,
    //AOA传输模式
    USB_AOA_TRANSMIT;
}
