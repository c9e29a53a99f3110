/*
 * Reasons for whether an overlay can resume, each carrying a lowercase string value; MessageQueue
 * holds these and deduplicates by constant.
 */
package com.daltanor.bianca.overlay.model

enum class ResumeStatus(val value: String) {
    RESUME_POSSIBLE("resume_possible"),
    NO_DRAW_OVERLAY_PERMISSION("no_draw_overlay_permission"),
    ROOT_VIEW_NOT_ADDED("root_view_not_added"),
    OVERLAY_ALREADY_RUNNING("overlay_already_running"),
    KEYGUARD_LOCKED_OR_CONTROLLER_DISCONNECTED("keyguard_locked_or_controller_disconnect"),
    NEXUS_IN_FOREGROUND("nexus_in_foreground")
}
