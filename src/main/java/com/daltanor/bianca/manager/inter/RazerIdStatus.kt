/*
 * Each status variant gives a fixed displayStatus label: Guest carries its own razerUuid, LoggedIn
 * takes razerUuid from its account data, and LoggedOut leaves it null.
 */
package com.daltanor.bianca.manager.inter

/** Account state of the Razer ID: guest, logged in or logged out. */
sealed class RazerIdStatus {
    open val razerUuid: String? = null
    abstract val displayStatus: String

    data class Guest(override val razerUuid: String): RazerIdStatus() {
        override val displayStatus: String = "Guest"
    }
    data class LoggedIn(val accountData: RazerIdAccountData): RazerIdStatus() {
        /**
         * This is a getter, so it is read from accountData each time and cannot drift from it.
         */
        override val razerUuid: String
            get() = accountData.razerUuid
        override val displayStatus: String = "LoggedIn"
    }
    object LoggedOut: RazerIdStatus() {
        override val displayStatus: String = "LoggedOut"
    }
}
