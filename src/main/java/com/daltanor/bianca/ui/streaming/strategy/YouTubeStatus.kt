/*
 * Closed set of link states that a strategy emits. Linked and NotLinked fix isLinked through
 * defaults, while Error carries an explicit flag and an optional code.
 */
package com.daltanor.bianca.ui.streaming.strategy

sealed class YouTubeStatus {
    class Error(
        val isLinked: Boolean,
        val errorCode: Int?
    ) : YouTubeStatus()

    class Linked(
        val isLinked: Boolean = true
    ) : YouTubeStatus()

    class NotLinked(
        val isLinked: Boolean = false
    ) : YouTubeStatus()
}
