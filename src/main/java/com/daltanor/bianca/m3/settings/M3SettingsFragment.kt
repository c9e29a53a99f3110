/*
 * Contract for settings fragments to receive key-up events and return a Boolean result.
 */
package com.daltanor.bianca.m3.settings

import android.view.KeyEvent

interface M3SettingsFragment {
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
}
