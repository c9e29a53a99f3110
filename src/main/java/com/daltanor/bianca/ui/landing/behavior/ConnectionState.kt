/*
 * The three connection states: online, offline, or still connecting.
 */
package com.daltanor.bianca.ui.landing.behavior

enum class ConnectionState {
    ONLINE, OFFLINE, CONNECTING
}
