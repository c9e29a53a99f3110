package com.daltanor.bianca.common.extension

/**
 * Status of a runtime permission before it is requested.
 */
enum class PermissionStatus {
    ProceedToAsk,
    PreviouslyDenied,
    /**
     * The permission is not granted, no rationale is shown, and it was asked for before.
     */
    DisabledBySystem,
    AlreadyGranted
}
