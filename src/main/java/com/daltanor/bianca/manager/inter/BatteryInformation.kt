package com.daltanor.bianca.manager.inter

import android.content.Context

interface BatteryInformation {
    val percentage: Int
    val isCharging: Boolean
    val isFullCharged: Boolean
    /**
     * This is the only writable member here, so both implementations and callers can update it.
     */
    var isPowerConnected: Boolean
    fun registerReceiver(context: Context)
}
