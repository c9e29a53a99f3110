/*
 * Lists the four power states of the Bluetooth adapter that are passed to state callbacks.
 */
package com.zensatec.comm.constant

/* bluetooth state Constants */
enum class BluetoothState{
    STATE_OFF ,
    STATE_TURNING_ON,
    STATE_ON,
    STATE_TURNING_OFF,
}
