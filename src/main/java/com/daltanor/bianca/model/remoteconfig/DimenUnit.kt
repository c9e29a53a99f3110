/*
 * Limits annotated strings to the four Dimen unit constants, checked at source only.
 */
package com.daltanor.bianca.model.remoteconfig

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    Dimen.UNIT_PX,
    Dimen.UNIT_DP,
    Dimen.UNIT_SP,
    Dimen.UNIT_SDP
)
annotation class DimenUnit
