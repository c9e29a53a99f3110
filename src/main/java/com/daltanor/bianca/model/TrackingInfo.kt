/*
 * Immutable snapshot of one app's tracked session: progress timestamps, last progress fraction and
 * state, plus checks for finished and recently constructed instances.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.util.now

data class TrackingInfo(
    val appName: String,
    val appPackageName: String,
    val sessionCreatedAt: Long = 0,
    val sessionFirstProgressAt: Long = 0,
    val sessionLastProgressAt: Long = 0,
    val lastProgress: Float = 0f,
    val state: TrackingState? = null,
    val active: Boolean = false,
) {
    val hasSession = sessionCreatedAt > 0

    /**
     * Body property, so it is set by now() at each construction, copies included, and is ignored
     * by equals and hashCode.
     */
    val trackingCreatedAt = now()

    val description: String
        get() = "$appName,state=$state,active=$active,${lastProgress * 100}%"

    fun isFinished(): Boolean {
        return state == TrackingState.Success || state == TrackingState.Failure
    }

    /**
     * True within 3000 ms of construction.
     */
    val isJustCreated: Boolean
        get() = now() - trackingCreatedAt < 1000L * 3

    fun copy(from: TrackingInfo) = copy(
        from.appName,
        from.appPackageName,
        from.sessionCreatedAt,
        from.sessionFirstProgressAt,
        from.sessionLastProgressAt,
        from.lastProgress,
        from.state,
        from.active,
    )
}
