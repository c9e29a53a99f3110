/*
 * An IOException for lost connectivity that implements ExceptionMeta. It has a fixed message, no
 * throttle key and is flagged minor. Its single custom key-value pair is the NetworkStatus's
 * string form.
 */
package com.daltanor.bianca.api

import com.daltanor.bianca.common.ExceptionMeta
import com.daltanor.bianca.util.NetworkStatus
import java.io.IOException

/**
 *  Checked/'expected' IOException class with custom key-value metadata support.
 */
class NoConnectivityException(private val networkStatus: NetworkStatus) : IOException(), ExceptionMeta {

    companion object {
        const val TAG = "NoConnectivityException"
    }

    override val message: String?
        get() = "No Internet Connection"
    override val throttleKey: Nothing? = null
    override var wasLoggedAndRecorded: Boolean = false
    override val isMinorError: Boolean = true

    override val customKeysAndValues: List<Pair<String, String?>>
        get() = listOf(
            Pair("NetworkStatus", networkStatus.toString())
        )
}
