/*
 * Default theme properties for activities; themeMode is re-read from ThemeManager on each access
 * and drives the system bar icon choice.
 */
package com.daltanor.bianca.m3.settings

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.daltanor.bianca.BuildConfig

interface DynamicThemeActivity {

    val themeId: Int? get() = null

    val themeMode: ThemeMode get() = ThemeManager.readThemeMode()

    val isThemeTransparentBackground: Boolean get() = false

    val isUseWhiteSystemBarIcons: Boolean get() = themeMode.isUseWhiteSystemBarIcons()

    fun dialogContext(context: Context): Context {
        // Only M3 builds wrap the context in the mode's theme, using the transparent variant if
        // requested; other builds return it unchanged.
        if (BuildConfig.IS_M3) {
            return ContextThemeWrapper(
                context,
                themeMode.getThemeId(isTransparentBackground = isThemeTransparentBackground)
            )
        }
        return context
    }
}
