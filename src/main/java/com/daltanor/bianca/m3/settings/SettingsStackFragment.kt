/*
 * Contract for fragments on the settings stack to supply a title string.
 */
package com.daltanor.bianca.m3.settings

interface SettingsStackFragment {
    fun getFragmentTitle(): String
}
