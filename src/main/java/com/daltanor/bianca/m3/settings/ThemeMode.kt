/*
 * Lists the app's four theme choices, each pairing a display-name string, an AppCompat night mode
 * and style resources for normal and transparent-background screens, with all four taking the
 * shared default dialog style. Callers pick a style through getThemeId, and the companion's
 * default names the starting choice. Razer and Dark both map to MODE_NIGHT_YES, so the night mode
 * alone does not tell them apart; only their style resources differ.
 */
package com.daltanor.bianca.m3.settings

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import com.daltanor.bianca.R

/**
 * App theme modes
 *
 * @param namesStringResId     Resource ID of the name of a theme mode
 * @param mode                 One of [androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO],
 *                             [androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES],
 *                             [androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM]
 * @param defaultThemeId       Resource ID of a theme without transparent background
 * @param fullscreenTransparentBackgroundThemeId   Resource ID of a theme with transparent background
 * @param dialogThemeId        Resource ID of the dialog style
 */
enum class ThemeMode(
    @StringRes val namesStringResId: Int,
    @AppCompatDelegate.NightMode
    val mode: Int,
    @StyleRes
    val defaultThemeId: Int,
    @StyleRes
    val fullscreenTransparentBackgroundThemeId: Int,
    @StyleRes
    val dialogThemeId: Int = R.style.M3AlertDialogDefault_NoBackgroundFocusHighlight,
) {
    /**
     * Razer is the only entry built on static styles; the other three use DynamicColors styles.
     */
    Razer(
        namesStringResId = R.string.theme_mode_razer,
        mode = AppCompatDelegate.MODE_NIGHT_YES,
        defaultThemeId = R.style.AppTheme_Static_Razer,
        fullscreenTransparentBackgroundThemeId = R.style.AppTheme_Static_Razer_Fullscreen_TransparentBackground
    ),
    Light(
        namesStringResId = R.string.theme_mode_light,
        mode = AppCompatDelegate.MODE_NIGHT_NO,
        defaultThemeId = R.style.AppTheme_DynamicColors_Light,
        fullscreenTransparentBackgroundThemeId = R.style.AppTheme_DynamicColors_Light_Fullscreen_TransparentBackground
    ),
    Dark(
        namesStringResId = R.string.theme_mode_dark,
        mode = AppCompatDelegate.MODE_NIGHT_YES,
        defaultThemeId = R.style.AppTheme_DynamicColors_Dark,
        fullscreenTransparentBackgroundThemeId = R.style.AppTheme_DynamicColors_Dark_Fullscreen_TransparentBackground
    ),
    SystemDefault(
        namesStringResId = R.string.theme_mode_system_default,
        mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        defaultThemeId = R.style.AppTheme_DynamicColors_System,
        fullscreenTransparentBackgroundThemeId = R.style.AppTheme_DynamicColors_System_Fullscreen_TransparentBackground,
    );

    /**
     * Starts from defaultThemeId and switches to fullscreenTransparentBackgroundThemeId only when
     * isTransparentBackground is true, so Dark.getThemeId(isTransparentBackground = true) yields
     * AppTheme_DynamicColors_Dark_Fullscreen_TransparentBackground while Dark.getThemeId() yields
     * AppTheme_DynamicColors_Dark.
     */
    @StyleRes
    fun getThemeId(
        isFullscreen: Boolean = false,
        isTransparentBackground: Boolean = false
    ): Int {
        var result = defaultThemeId
        if (isTransparentBackground) {
            result = fullscreenTransparentBackgroundThemeId
        }
        return result
    }

    companion object {
        /**
         * Razer is the entry used as the starting theme.
         */
        val default = Razer
    }
}
