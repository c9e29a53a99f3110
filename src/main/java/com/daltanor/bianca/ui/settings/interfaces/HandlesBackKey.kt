/*
 * Lets a settings component take back-key presses through processBackKey, which returns a Boolean.
 */
package com.daltanor.bianca.ui.settings.interfaces

interface HandlesBackKey {
    fun processBackKey(): Boolean
}
