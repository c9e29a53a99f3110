/*
 * Contract for launching an Xbox game from an Activity, exposing display state and a callback
 * flow.
 */
package com.daltanor.bianca.manager

import android.app.Activity
import kotlinx.coroutines.flow.Flow

interface IXboxGameLauncher {
    val isFullscreen: Boolean
    val isShowing: Boolean

    val callback: Flow<Any>

    /**
     * helpUrl falls back to a fixed tutorial page when callers omit it.
     */
    fun launchXboxGame(activity: Activity, gameUrl: String, helpUrl: String = "https://assets.example/nexus/vibration-tutorial.html")
}
