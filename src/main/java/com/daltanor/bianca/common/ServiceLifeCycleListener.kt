/*
 * Optional service lifecycle callbacks with no-op defaults, so implementers override only what
 * they need; onStartCommand defaults to null.
 */
package com.daltanor.bianca.common

import android.content.Context
import android.content.Intent

interface ServiceLifeCycleListener {
    fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int? = null
    fun onReceive(context: Context?, intent: Intent?) = Unit
    fun onDestroy() = Unit
}
