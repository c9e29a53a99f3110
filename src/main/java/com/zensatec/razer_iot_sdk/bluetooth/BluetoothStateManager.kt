/*
 * Adds a headless BluetoothStateFragment to the activity's fragment manager and hands it the
 * callback that reports Bluetooth state. The shared isAddFragment flag allows this only once while
 * it stays true.
 */
package com.zensatec.razer_iot_sdk.bluetooth

import android.app.Activity
import android.app.Fragment

internal object BluetoothStateManager {
    @JvmField
    var tag = "com.zensatec.razer_iot_sdk.bluetooth.BluetoothStateFragment@888"

    @JvmField
    var isAddFragment = false

    @Synchronized
    fun open(context: Activity, bluetoothStateCallback: IBluetoothStateCallback) {

        // Once a fragment has been added, later calls return at once and never invoke the
        // callback.
        if (isAddFragment) {
            return
        }
        val bluetoothStateFragment = BluetoothStateFragment()
        bluetoothStateFragment.setBluetoothStateCallback(bluetoothStateCallback)
        // A finishing activity gets the failure callback instead of a fragment.
        if (context.isFinishing){
            bluetoothStateCallback.onBluetoothStateFail()
            return
        }
        val fragmentManager = context.fragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(null)
        if (fragmentTransaction == null) {
            bluetoothStateCallback.onBluetoothStateFail()
            return
        }
        // The tag joins the fragment's toString with the current time in milliseconds.
        tag = "$bluetoothStateFragment@${System.currentTimeMillis()}"
        val findFragmentByTag: Fragment? =
            fragmentManager.findFragmentByTag(tag)

        if (findFragmentByTag != null && isAddFragment) {
            fragmentTransaction.hide(bluetoothStateFragment)
                .show(bluetoothStateFragment).commit()
        } else {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragmentTransaction.add(bluetoothStateFragment, tag)
                .commitAllowingStateLoss()
            isAddFragment = true
        }

    }
}
