package com.daltanor.bianca.ui.permission

/**
 * Types of Permission Dialogs
 */
enum class DialogType {
    /**
     * Occurs when file cannot be accessed due to low storage
     * on device
     */
    STORAGE_FULL,

    /**
     * Asks the user for a permission that has not been granted yet.
     */
    PERMISSION_REQUEST,
}
