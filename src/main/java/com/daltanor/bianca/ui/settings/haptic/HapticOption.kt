/*
 * Bundles the icon pair, title and level for one haptic slider row.
 */
package com.daltanor.bianca.ui.settings.haptic

data class HapticOption(val icon: IconState,
                        val title: String,
                        val level: Int)
