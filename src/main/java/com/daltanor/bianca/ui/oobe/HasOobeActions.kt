/*
 * Contract for OOBE screens that expose button-to-label action mappings.
 */
package com.daltanor.bianca.ui.oobe

interface HasOobeActions {
    val actions: List<OobeAction>
}
