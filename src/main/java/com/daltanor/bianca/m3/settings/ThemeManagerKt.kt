@file:JvmName("ThemeManagerKt")

package com.daltanor.bianca.m3.settings

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.extension.multiplyRgb

fun ThemeMode.isUseWhiteSystemBarIcons(): Boolean {
    return when (this) {
        ThemeMode.Razer,
        ThemeMode.Dark -> true
        ThemeMode.Light -> false
        // This follows the current system configuration, so a dark system gets white icons.
        ThemeMode.SystemDefault -> isSystemDarkMode
    }
}

/**
 * Determine if it’s in dark mode
 */
val isSystemDarkMode: Boolean
    get() {
        // The mask keeps only the night bits, and an undefined value counts as light.
        return when (BiancaApplication.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED,
            Configuration.UI_MODE_NIGHT_NO -> {
                false
            }

            else -> {
                false
            }
        }
    }

/**
 * Ensure that the system icons appearances is contrast against system bar background color
 */
fun Window.setStatusBarIconColor(
    isUseWhiteSystemBarIcons: Boolean,
) {
    if (isUseWhiteSystemBarIcons) {
        // setSystemBarsAppearance(value, mask) changes only the bits in mask, so (0,
        // APPEARANCE_LIGHT_STATUS_BARS) clears the light flag and gives white icons. A null
        // insetsController changes nothing.
        if (isAboveOrEqual(30)) {
            insetsController?.let {
                // Use LIGHT_STATUS_BAR_APPEARANCE for status bar if setting status bars appearance
                it.setSystemBarsAppearance(0,
                    APPEARANCE_LIGHT_STATUS_BARS)
            }
        } else {
            // Below API 30, this assignment clears only the light status bar flag and keeps the
            // other visibility flags.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    } else {
        if (isAboveOrEqual(30)) {
            insetsController?.let {
                // Use LIGHT_STATUS_BAR_APPEARANCE for status bar if setting status bars appearance
                it.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS,
                    APPEARANCE_LIGHT_STATUS_BARS)
            }
        } else {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

/**
 * Ensure that the system icon appearance is contrast against system bar background color
 */
fun Window.setNavigationBarIconColor(
    isUseWhiteSystemBarIcons: Boolean,
) {
    if (isUseWhiteSystemBarIcons) {
        if (isAboveOrEqual(30)) {
            insetsController?.let {
                // the second argument decides the part you want to change.
                // Use APPEARANCE_LIGHT_NAVIGATION_BARS for navigation bar if setting navigation bars appearance.
                it.setSystemBarsAppearance(0, APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
        } else {
            // Below API 30, this assignment clears only the light navigation bar flag and keeps
            // the other visibility flags.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    } else {
        if (isAboveOrEqual(30)) {
            insetsController?.let {
                // the second argument decides the part you want to change.
                // Use APPEARANCE_LIGHT_NAVIGATION_BARS for navigation bar if setting navigation bars appearance.
                it.setSystemBarsAppearance(APPEARANCE_LIGHT_NAVIGATION_BARS, APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
        } else {
            // Applying software light theme for nav bar
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }


}

fun Activity.getNavigationView3BackgroundColor(): Int {
    // Activities without a theme mode get a transparent background.
    val themeMode = (this as? DynamicThemeActivity)?.themeMode ?: return android.graphics.Color.TRANSPARENT
    return when (themeMode) {
        ThemeMode.Razer -> colorSurfaceDim
        ThemeMode.Light -> colorSurfaceContainerHighest
        // The surface RGB is scaled by 0.66, so a channel of 0.30 becomes about 0.20.
        ThemeMode.Dark -> Color.valueOf(colorSurface).multiplyRgb(0.66f).toArgb() // one-level lower
        ThemeMode.SystemDefault -> {
            // The result matches Dark or Light, depending on the current system night setting.
            return if (isSystemDarkMode) {
                Color.valueOf(colorSurface).multiplyRgb(0.66f).toArgb() // one-level lower
            } else {
                colorSurfaceContainerHighest
            }

        }
    }
}
