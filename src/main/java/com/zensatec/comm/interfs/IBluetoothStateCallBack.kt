/*
 * Callback that receives a BluetoothState through its single method, onState.
 */
package com.zensatec.comm.interfs

import com.zensatec.comm.constant.BluetoothState

interface IBluetoothStateCallBack{
    fun onState(state: BluetoothState)
}
