/*
 * Small view helpers for posting work to the main looper and for setting margins and padding in
 * pixels, with start and end mapped by layout direction. They also format colors as hex, build a
 * seeded placeholder image URL, look up strings by name, read system bar insets and toggle enabled
 * state with alpha.
 */
package com.daltanor.bianca.util

import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.common.isBelowOrEqual
import kotlin.math.max
import kotlin.math.roundToInt

// ---- HANDLER

@JvmOverloads
fun runOnUiThreadDelayed(runnable: Runnable, delayMs: Long = 0) {
    // A new main-looper Handler is made on each call, and even a zero delay posts, so the runnable
    // runs later even when called from the main thread.
    Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs)
}

fun runOnUiThread(runnable: Runnable) {
    runOnUiThreadDelayed(runnable, 0)
}

// ---- MARGIN / PADDING

@JvmOverloads
fun View.setMarginLeftRight(
    leftPx: Float? = null,
    rightPx: Float? = null
){
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParam ->
        layoutParam.setMargins(
            leftPx?.toInt() ?: layoutParam.leftMargin,
            layoutParam.topMargin,
            rightPx?.toInt() ?: layoutParam.rightMargin,
            layoutParam.bottomMargin
        )
    }
}

/**
 * A null argument keeps the current margin, and Float values are truncated by toInt, so 3.9f
 * becomes 3.
 */
@JvmOverloads
fun View.setMarginPx( //TODO: Check if this works
    startPx: Float? = null,
    topPx: Float? = null,
    endPx: Float? = null,
    bottomPx: Float? = null
){
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParam ->
        layoutParam.setMarginsRelative(
            resources,
            startPx?.toInt() ?: layoutParam.marginStart,
            topPx?.toInt() ?: layoutParam.topMargin,
            endPx?.toInt() ?: layoutParam.marginEnd,
            bottomPx?.toInt() ?: layoutParam.bottomMargin
        )
    }
}

fun ViewGroup.MarginLayoutParams.setMarginsRelative(
    resource: Resources,
    startPx: Int,
    topPx: Int,
    endPx: Int,
    bottomPx: Int
) {
    // Direction comes from the resources configuration, not from the view's own layout direction.
    // In RTL, start maps to right and end to left, so start 8 and end 16 give left 16 and right 8.
    val isRtl = resource.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    setMargins(if (isRtl) endPx else startPx,
        topPx,
        if (isRtl) startPx else endPx,
        bottomPx
    )
}

@JvmOverloads
fun View.setPaddingPx( //TODO: Check if this works
    startPx: Float? = null,
    topPx: Float? = null,
    endPx: Float? = null,
    bottomPx: Float? = null
){
    if (resources != null) {
        setPaddingRelative(
            startPx?.toInt() ?: paddingStart,
            topPx?.toInt() ?: paddingTop,
            endPx?.toInt() ?: paddingEnd,
            bottomPx?.toInt() ?: paddingBottom
        )
    }
}

// ---- COLOR

@JvmOverloads
fun @receiver:ColorInt Int.toColorHex(includeAlpha: Boolean = true): String{
    // toHexString drops leading zeros, so only an alpha of 0x10 or more gives length 9. For
    // example, 0xFF112233 becomes "#ff112233", or "#112233" without alpha. Shorter strings are
    // returned unchanged even when includeAlpha is false.
    return ("#" + Integer.toHexString(this)).let {
        if(includeAlpha || it.length != 9){
            it
        } else {
            "#" + it.substring(3)
        }
    }
}

// ---- MD5
fun getRandomPlaceholderImage(hashKey: String, width: Int, height: Int): String{
    // If MD5 or convertToHex yields null, the fixed seed "error" is used, so every such key gets
    // the same image.
    val imgId = hashKey.MD5()?.convertToHex(true) ?: "error"
    return "https://picsum.photos/seed/$imgId/$width/$height"
}

fun Resources.getStringByName(name: String, vararg formatArgs: Any?): String? {
    return kotlin.runCatching {
        // The name is resolved in the fixed package "com.daltanor.bianca". An unknown name gives
        // id 0, getString then throws, and runCatching turns that into null.
        getString(getIdentifier(name, "string", "com.daltanor.bianca"), *formatArgs)
    }.getOrNull()
}

fun View.getSystemBarInsets(): Insets? {
    return rootView?.let { ViewCompat.getRootWindowInsets(it) }?.toSystemBarInsets()
}

fun WindowInsetsCompat.toSystemBarInsets(): Insets {
    // Display cutouts are included, and visibility is ignored, so hidden bars still count toward
    // the inset.
    var inset = getInsetsIgnoringVisibility(
        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
    )
    if (isBelowOrEqual(Build.VERSION_CODES.Q)) {
        // Keep at least a 24dp top inset on these versions
        inset = Insets.of(
            inset.left,
            max(inset.top, 24f.dpToPx().roundToInt()),
            inset.right,
            inset.bottom
        )
    }
    return inset
}

// ---- CHECK THREADING

fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

// ---- SET ENABLED

fun View.setEnabledWithAlpha(isEnabled: Boolean, disableAlpha: Float = 0.5f) {
    this.isEnabled = isEnabled
    // Enabling always sets alpha to fully opaque, which overwrites any alpha set elsewhere.
    this.alpha = if (isEnabled) 1.0f else disableAlpha
}
