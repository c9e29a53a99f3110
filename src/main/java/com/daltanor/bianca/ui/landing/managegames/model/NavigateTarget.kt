/*
 * Destinations the manage-games flow can navigate to: choosing a launch option for a package,
 * finishing, or opening a game by package with a launch option.
 */
package com.daltanor.bianca.ui.landing.managegames.model

import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.managegames.behavior.ManageGamesAction

sealed class NavigateTarget {
    class SelectLaunchOption(
        val packageName: String,
        val game: GameData? = null,
        val playAction: ManageGamesAction?,
        val selectableValues: List<ButtonHint>,
        val launchOption: LaunchOption
    ) : NavigateTarget()

    object Finish : NavigateTarget()
    /**
     * As a data class, two Game targets with the same pkg and launchOption compare equal.
     */
    data class Game(val pkg: String, val launchOption: LaunchOption) : NavigateTarget()
}
