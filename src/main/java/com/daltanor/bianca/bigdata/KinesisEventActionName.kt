/*
 * Maps an event to its action name, falling back to the text "null".
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.bigdata.model.KinesisEvent

internal object KinesisEventActionName : (KinesisEvent) -> CharSequence {
    override fun invoke(kinesisEvent: KinesisEvent): CharSequence = kinesisEvent?.action ?: "null"
}
