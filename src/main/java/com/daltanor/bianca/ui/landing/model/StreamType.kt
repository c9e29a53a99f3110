/*
 * Enumerates the two casting targets that StartCast and StartStream select from.
 */
package com.daltanor.bianca.ui.landing.model

/**
 * Media casting
 */
enum class StreamType {
    YOUTUBE, FACEBOOK
}
