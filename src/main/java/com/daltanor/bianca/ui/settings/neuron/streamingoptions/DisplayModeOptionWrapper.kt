/*
 * Pairs a display-mode option with its optional metadata and whether it is checked in a list.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.repository.inter.DisplayModeMeta

data class DisplayModeOptionWrapper(
    val option: DisplayModeOption,
    val meta: DisplayModeMeta? = null,
    val isChecked: Boolean
)
