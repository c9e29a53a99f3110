/*
 * Lists the two touch-screen control options.
 */
package com.daltanor.bianca.model

/**
 * Declaration order fixes each option's ordinal.
 */
enum class TouchScreenControlOption {
    DirectTouch,
    VirtualTrackpad
}
