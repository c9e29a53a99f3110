/*
 * Exposes a floating header's four button views and its menu state; implementers may skip inset
 * handling, because the default does nothing.
 */
package com.daltanor.bianca.ui.landing.ui

import android.view.View

import androidx.core.graphics.Insets

interface LandingFloatingHeaderView {
    val isMenuShowing: Boolean
    val btnAudioHapticsToggle: View
    val btnStreaming: View
    val btnNoController: View
    val btnSettings: View

    fun dismissMenu()

    fun onSystemBarInsetsChanged(insets: Insets) {
    }
}
