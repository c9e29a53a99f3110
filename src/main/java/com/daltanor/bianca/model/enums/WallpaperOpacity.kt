/*
 * Three opacity levels, each carrying an integer value from 0 to 2.
 */
package com.daltanor.bianca.model.enums

enum class WallpaperOpacity(val value: Int) {
    LOW(0), MEDIUM(1), HIGH(2)
}
