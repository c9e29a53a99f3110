/*
 * Two wallpaper choices: a solid color or the home screen's wallpaper.
 */
package com.daltanor.bianca.model.enums

enum class WallpaperOption {
    SOLID_COLOR, AS_HOME_SCREEN
}
