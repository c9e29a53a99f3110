package com.daltanor.bianca.overlay

/** The app may not draw over other apps (SYSTEM_ALERT_WINDOW not granted). */
object NoOverlayPermissionException : Exception("No permission to draw over other apps")

/** Thrown where an overlay window is needed but the overlay permission is missing. */
object OverlayPermissionException : Exception("Overlay permission required")
