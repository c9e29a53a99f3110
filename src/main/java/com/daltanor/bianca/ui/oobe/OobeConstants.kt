/*
 * Holds an intent extra key and four distinct integer request codes as compile-time constants.
 */
package com.daltanor.bianca.ui.oobe

object OobeConstants {

    const val EXTRA_IS_SETTINGS_MODE = "EXTRA_IS_SETTINGS_MODE"

    const val requestOtherPermissionsRequestCode = 1300

    const val requestOverlayRequestCode = 1234

    const val requestUsageAccessRequestCode = 1236

    const val requestRecordAudioRequestCode = 1237

}
