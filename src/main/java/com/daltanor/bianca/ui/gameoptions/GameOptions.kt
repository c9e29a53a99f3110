/*
 * Groups a game's data with its launch option and button hints, reading the package name from
 * gameData once at construction.
 */
package com.daltanor.bianca.ui.gameoptions

import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.ui.landing.common.ButtonHint

data class GameOptions(
    val buttonHints: List<ButtonHint>,
    val launchOption: LaunchOption,
    val gameData: GameData,
) {
    val packageName = gameData.packageName
}
