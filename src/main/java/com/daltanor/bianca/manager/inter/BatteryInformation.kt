package com.daltanor.bianca.manager.inter

import android.content.Context

interface BatteryInformation {
    fun getPercentage(): Int
    fun isCharging(): Boolean
    fun isFullCharged(): Boolean
    /**
     * The power-connected state is the only one callers set as well as read.
     */
    fun isPowerConnected(): Boolean
    fun setPowerConnected(connected: Boolean)
    fun registerReceiver(context: Context)
}
