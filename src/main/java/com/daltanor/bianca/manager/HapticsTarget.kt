/*
 * Lists where a haptic effect was sent, or None when not sent.
 */
package com.daltanor.bianca.manager

enum class HapticsTarget {
    AndroidDevice,
    Controller,
    ControllerWithInterhaptics,
    None,
}
