package com.zensatec.comm.constant

/* transfer types usage */
enum class TransferType{
    TRANSFER_BTH,//bluetooth
    TRANSFER_BLE, // bluetooth LE
    TRANSFER_COM,    /* Serial port that used internal driver */
    TRANSFER_USB,    /* USB type that used by libusb and internal driver */
    TRANSFER_TCP_CLIENT,    /* TCP/IP as client */
    TRANSFER_TCP_SERVER,    /* TCP/IP as server */
    TRANSFER_UDP_CLIENT,    /* UDP as client */
    TRANSFER_UDP_SERVER,    /* UDP as server */
}
