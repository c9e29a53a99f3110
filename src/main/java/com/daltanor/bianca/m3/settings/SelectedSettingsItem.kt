/*
 * Selected settings entry, with autoScroll defaulting to false; data class equality compares both
 * fields.
 */
package com.daltanor.bianca.m3.settings

data class SelectedSettingsItem(
    val item: M3SettingsItem,
    val autoScroll: Boolean = false
)
