/*
 * Holds app-wide constants: argument and bundle keys, intent extra names, package names, scaling
 * factors, storage and recording limits, and a few switches. Most entries are compile-time consts.
 * The non-const ones are computed once, when Constant is first initialized.
 */
package com.daltanor.bianca.common

import android.os.Build
import android.os.Environment
import com.daltanor.bianca.R

object Constant {
    const val IS_USE_ERM_FOR_NEURON = true
    const val DIVIDER = "divider"
    const val HEADER = "header"
    const val TITLE = "title"

    // PDF Parser //
    const val PDF_SUFFIX = ".pdf"

    // Duration //
    const val DURATION_SCALE = 300L

    // Content Packaging //
    const val SCALE_X = 1.074f

    const val SCALE_Y = 1.161f
    const val SCALE_X_CATEGORY = 1.040f
    const val OPEN_LICENSE = "open_license"
    const val APP_COROUTINE_SCOPE = "AppCoroutineScope"
    const val GLOBAL_KEY_MAPPING = "global_key_mapping"
    const val BUILD_TYPE_PROD = "build_type_prod"
    const val BUILD_TYPE_STAGING = "build_type_staging"

    // Screen shot //

    val SCREENSHOT_PATH =
        (Environment.DIRECTORY_PICTURES + "/" + SCREENSHOT_FOLDER)
    const val EXTRA_RELEASE_NOTE_LIST = "EXTRA_RELEASE_NOTE_LIST"
    const val EXTRA_RELEASE_NOTE_VERSION = "EXTRA_RELEASE_NOTE_VERSION"
    const val EXTRA_RELEASE_NOTE_CONTENT_TITLE = "EXTRA_RELEASE_NOTE_CONTENT_TITLE"
    const val EXTRA_RELEASE_NOTE_CONTENT = "EXTRA_RELEASE_NOTE_CONTENT"
    const val EXTRA_M3_CONTROLLER_ITEM = "EXTRA_M3_CONTROLLER_ITEM"
    const val EXTRA_M3_SETTINGS_ITEM = "EXTRA_M3_SETTINGS_ITEM"
    /**
     * The value is 200 * 1024 * 1024 = 209,715,200 bytes, well below Int.MAX_VALUE.
     */
    const val STORAGE_LOW = 200 * 1024 * 1024  // Required storage 200MB
    const val PACKAGE_NAME_NEXUS = "com.daltanor.bianca"
    const val PACKAGE_NAME_SYSTEM_UI = "com.android.systemui"
    const val PACKAGE_NAME_ANDROID = "android"

    // bianca notification //
    val NOTIFICATION_ICON = R.drawable.ic_notification_nexus

    // WebView //
    const val HEADER_NAME_USER_AGENT = "User-Agent"
    const val HTTPS_PROTOCOL_NAME = "https://"
    const val HTTP_PROTOCOL_NAME = "http://"

    // Constants
    const val ARG_KEY_DATA = "KEY_DATA"
    const val ARG_PROFILE_NAME = "profile_name"
    const val BUNDLE_KEY_MAP = "bundleKeyMap"
    const val REQUEST_KEY_MAP = "requestKeyMap"
    const val REQUEST_KEY = "requestKey"
    const val CAPTURE_SELECT = "capture_select"
    const val URL_STRING = "url_string"

    const val SCREENRECORD_FOLDER = "NexusScreenRecord"
    /**
     * SCREENSHOT_PATH above uses this before it is declared, but as a const it is inlined at
     * compile time, so the order does not leave it unset.
     */
    const val SCREENSHOT_FOLDER = "NexusScreenShots"

    /**
     * Reads the system property once at initialization, and when the property is absent the header
     * value becomes "Unknown".
     */
    val HEADER_VALUE_USER_AGENT = System.getProperty("http.agent") ?: "Unknown"

    const val TYPE_PROFILES = 0
    const val TYPE_CAPTURES = 1

    // Recording Time
    const val MAX_REC_TIME = 5L * 60L * 1000L

    // 5min record time

    const val IS_MOTOR_INVERT_ALLOWED = false
    const val IS_FORCE_AUTO_XINPUT_MODE_COMPAT = true

    /**
     * The package names are held in a Set, so a lookup matches only an exact name.
     */
    val forceHapticsApps =
        setOf("com.pan.soundplayer", "com.google.android.youtube", "com.winterpixel.rocketbotroyale")

    /**
     * Fixed when Constant is first accessed, by checking the running device's SDK level against
     * Build.VERSION_CODES.S through isAboveOrEqual, and it does not change while the app runs.
     */
    val IS_REMOTE_PLAY_SUPPORTED = isAboveOrEqual(Build.VERSION_CODES.S)

    val IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR = true

    const val HELP_XBOX_CHROME_VIBRATE_URL =
        "https://assets.vendor.example/nexus/vibration-tutorial.html"
}
