/*
 * Holds one game option row: button hint, label, and optional checked state.
 */
package com.daltanor.bianca.ui.gameoptions

import com.daltanor.bianca.ui.landing.common.ButtonHint

data class GameOptionsItem(
    val buttonHint: ButtonHint,
    val displayText: String,
    val isChecked: Boolean? = null
)
