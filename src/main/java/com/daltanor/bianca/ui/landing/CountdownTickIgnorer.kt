/*
 * A tick callback that accepts each Long tick and does nothing with it.
 */
package com.daltanor.bianca.ui.landing

private object CountdownTickIgnorer : (Long) -> Unit {

    override fun invoke(tick: Long) = Unit
}
