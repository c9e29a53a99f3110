package com.zensatec.razer_iot_sdk.cfg.usb

/**
 * USB 端点传输类型
 */
enum class UsbEndpointType {
    /**
     * Control transfer(控制传输,默认端点0就是控制传输),usually used to config device,
     * it will use 'endpoint 0'.
     */
    USB_ENDPOINT_XFER_CONTROL,

    /**
     * Isochronous transfer,most time,upper layer data provider can decide what data to
     * send,may drop some packet(data) because at same time more than one isoc transfer.
     */
    USB_ENDPOINT_XFER_ISOC,

    /**
     * Bulk transfer,serial transmission,can transmit large amounts of data.
     */
    USB_ENDPOINT_XFER_BULK,

    /**
     * Interrupt transfer,than normal **polling** transmission,send small message frequently,
     * tell host "i am here".
     */
    USB_ENDPOINT_XFER_INT
}
