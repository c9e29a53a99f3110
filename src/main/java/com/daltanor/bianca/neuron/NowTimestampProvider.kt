/*
 * Supplies the current time from now() as a Long, shaped as a function taking Unit.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.util.now

internal object NowTimestampProvider : (Unit) -> Long {
    override fun invoke(p1: Unit): Long = now()
}
