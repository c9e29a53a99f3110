/*
 * Callbacks for game-options actions, each keyed by package name; the hint and checked state may
 * be null.
 */
package com.daltanor.bianca.ui.gameoptions

import com.daltanor.bianca.ui.landing.common.ButtonHint

interface GameOptionsListener {
    fun onGameOptionsCheckedOrClicked(packageName: String, buttonHint: ButtonHint?, checked: Boolean?)
    fun onGameOptionsCancel(packageName:String)
    fun onGameOptionsDismiss(packageName: String)
}
