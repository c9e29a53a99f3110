package com.zensatec.razer_iot_sdk.location

import android.app.Activity

/**
 * Adds a headless LocationFragment to the activity, which asks the user to switch location on and
 * reports to the callback. One fragment at a time: while one is added, open returns at once.
 */
internal object LocationManager {
    @JvmField
    var tag = "com.zensatec.razer_iot_sdk.location.LocationFragment"

    @JvmField
    var isAddFragment = false

    @Synchronized
    fun open(context: Activity, locationCallback: ILocationCallback) {
        if (isAddFragment) {
            return
        }
        // A finishing activity cannot host the fragment, so the caller gets the failure callback.
        if (context.isFinishing) {
            locationCallback.onLocationFail()
            return
        }
        val locationFragment = LocationFragment()
        locationFragment.setLocationCallback(locationCallback)
        tag = "$locationFragment@${System.currentTimeMillis()}"
        context.fragmentManager.beginTransaction().addToBackStack(null)
            .add(locationFragment, tag)
            .commitAllowingStateLoss()
        isAddFragment = true
    }
}
