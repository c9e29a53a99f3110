/*
 * Reports a game options error as a debug toast carrying the throwable's message.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.debugToast

internal object GameOptionsErrorToast : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        debugToast("handleGameOptionsFragment: ${error.message}")
    }
}
