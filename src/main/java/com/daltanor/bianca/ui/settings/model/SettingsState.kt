/*
 * Carries results for the settings list: a full option list, a navigation target, or one insertion
 * or removal by position.
 */
package com.daltanor.bianca.ui.settings.model

sealed class SettingsState {
    class InitOptions(val options: List<Option>) : SettingsState()
    class RefreshOptions(val options: List<Option>) : SettingsState()
    class NavigationTo(val option: Option) : SettingsState()
    class AddOption(val position: Int, val option: Option) : SettingsState()
    class RemoveOption(val position: Int) : SettingsState()
}
