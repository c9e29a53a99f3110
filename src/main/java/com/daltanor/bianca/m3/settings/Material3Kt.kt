/*
 * Context extensions that return Material 3 colour roles as ARGB ints. Each colour property calls
 * getMaterialColor, which reads the matching theme attribute when dynamic colour is available and
 * otherwise loads a fixed colour resource. getColorFromAttr does the attribute lookup against the
 * context's current theme, so the result depends on which themed Context is used.
 */
@file:JvmName("Material3Kt")

package com.daltanor.bianca.m3.settings

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.color.DynamicColors
import com.daltanor.bianca.R

/**
 * Each property resolves again on every access and nothing is cached, so a theme change shows up
 * on the next read.
 */
val Context.colorSurfaceContainerHighest: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurfaceContainerHighest,
            fallbackColor = R.color.rz_theme_surfaceContainerHighest
        )
    }

val Context.colorOnPrimaryContainer: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorOnPrimaryContainer,
            fallbackColor = R.color.rz_theme_onPrimaryContainer
        )
    }

val Context.colorPrimaryContainer: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorPrimaryContainer,
            fallbackColor = R.color.rz_theme_primaryContainer
        )
    }

val Context.colorOnPrimary: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorOnPrimary,
            fallbackColor = R.color.rz_theme_onPrimary
        )
    }

val Context.colorPrimary: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorPrimary,
            fallbackColor = R.color.rz_theme_primary
        )
    }

val Context.colorSurfaceContainerLowest: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurfaceContainerLowest,
            fallbackColor = R.color.rz_theme_surfaceContainerLowest
        )
    }

val Context.colorSurfaceContainer: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurfaceContainer,
            fallbackColor = R.color.rz_theme_surfaceContainer
        )
    }

val Context.colorSurfaceContainerLow: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurfaceContainerLow,
            fallbackColor = R.color.rz_theme_surfaceContainerLow
        )
    }

val Context.colorSurfaceContainerHigh: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurfaceContainerHigh,
            fallbackColor = R.color.rz_theme_surfaceContainerHigh
        )
    }

/**
 * With resolveRefs true, references are followed until a value is reached, and typedValue.data
 * holds that value. The Boolean from resolveAttribute is not checked, so an attribute missing from
 * the theme yields whatever data the TypedValue already holds, 0 for a new one.
 */
fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Under dynamic colour this reads the colorSurface attribute, the same as colorSurface, so both
 * return one value; the fallback is the separate rz_theme_background resource.
 */
val Context.colorBackground: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurface,
            fallbackColor = R.color.rz_theme_background
        )
    }
val Context.colorOnBackground: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorOnBackground,
            fallbackColor = R.color.rz_theme_onBackground
        )
    }
val Context.colorOutline: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorOutline,
            fallbackColor = R.color.rz_theme_outline
        )
    }
val Context.colorSurface: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurface,
            fallbackColor = R.color.rz_theme_surface
        )
    }
val Context.colorOnSurface: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorOnSurface,
            fallbackColor = R.color.rz_theme_onSurface
        )
    }

val Context.colorSurfaceDim: Int
    @ColorInt get() {
        return getMaterialColor(
            googleMaterialAttr = R.attr.colorSurfaceDim,
            fallbackColor = R.color.rz_theme_surfaceDim
        )
    }

/**
 * When DynamicColors.isDynamicColorAvailable() is true, the colour comes from the theme attribute. Otherwise the fixed fallback
 * color resource is used. Every colour property in this file goes through this single switch, so
 * the attribute and the fallback must describe the same role.
 */
fun Context.getMaterialColor(
    @AttrRes googleMaterialAttr: Int,
    @ColorRes fallbackColor: Int
): Int {
    return if (DynamicColors.isDynamicColorAvailable()) {
        // Resolved against this Context's theme, so a ContextThemeWrapper such as the one from
        // dialogContext changes the result.
        getColorFromAttr(googleMaterialAttr)
    } else {
        ContextCompat.getColor(this, fallbackColor)
    }
}
