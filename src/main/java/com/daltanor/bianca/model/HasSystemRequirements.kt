/*
 * Decides whether an item's declared system requirements are met by the current device, and uses
 * that as its validity check. The check first applies an optional minimum-version entry through
 * isAboveOrEqual. It then tests each known hardware feature against the application context and
 * fails on the first one that is missing.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.hasPictureInPicture
import com.daltanor.bianca.common.extension.hasSensorAccelerometer
import com.daltanor.bianca.common.extension.hasSensorGyroscope
import com.daltanor.bianca.common.extension.hasTouchScreen
import com.daltanor.bianca.common.extension.hasUsbHost
import com.daltanor.bianca.common.extension.hasVibratorAmplitudeControl
import com.daltanor.bianca.common.extension.hasVibratorSupport
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.model.database.entities.HasValidationCheck

interface HasSystemRequirements : HasValidationCheck {
    companion object {
        /**
         * Entries starting with this prefix carry a number after it. For example,
         * "is_above_or_equals_29" yields 29.
         */
        const val REQUIREMENT_IS_ABOVE_OR_EQUALS_PREFIX = "is_above_or_equals_"
        const val REQUIREMENT_USB_HOST = "usb_host"
        const val REQUIREMENT_TOUCH_SCREEN = "touch_screen"
        const val REQUIREMENT_VIBRATOR = "vibrator"
        const val REQUIREMENT_VIBRATOR_AMP_CONTROL = "vibrator_amplitude_control"
        const val REQUIREMENT_GYROSCOPE = "gyroscope"
        const val REQUIREMENT_ACCELEROMETER = "accelerometer"
        const val REQUIREMENT_PIP = "picture_in_picture"
        const val REQUIREMENT_ACCELEROMETER_OR_GYROSCOPE = "accelerometer_or_gyroscope"
    }

    val systemRequirements: Set<String>?

    override val isValid: Boolean get() {
        val context = BiancaApplication.appContext
        // A null set means there are no requirements, so control falls through to return true. An
        // empty set returns true at once.
        systemRequirements?.also { requirements ->
            if (requirements.isEmpty()) return true
            // Only the first prefixed entry is used, and which entry comes first depends on the
            // set's iteration order. Any further prefixed entries are ignored.
            requirements.firstOrNull {
                it.startsWith(REQUIREMENT_IS_ABOVE_OR_EQUALS_PREFIX)
            }?.also { verString ->
                // Falls back to API level 26 when the version suffix is not a number
                val ver = verString
                    .substringAfter(REQUIREMENT_IS_ABOVE_OR_EQUALS_PREFIX)
                    .toIntOrNull() ?: 26
                if (!isAboveOrEqual(ver)) {
                    return false
                }
            }
            // Strings that match no constant, including the version entry, fall through the when
            // unchecked, so unknown requirements never fail validation.
            requirements.forEach { requirement ->
                when (requirement) {
                    REQUIREMENT_USB_HOST -> {
                        if (!context.hasUsbHost()) {
                            return false
                        }
                    }
                    REQUIREMENT_GYROSCOPE -> {
                        if (!context.hasSensorGyroscope()) {
                            return false
                        }
                    }
                    REQUIREMENT_PIP -> {
                        if (!context.hasPictureInPicture()) {
                            return false
                        }
                    }
                    REQUIREMENT_ACCELEROMETER -> {
                        if (!context.hasSensorAccelerometer()) {
                            return false
                        }
                    }
                    REQUIREMENT_TOUCH_SCREEN -> {
                        if (!context.hasTouchScreen()) {
                            return false
                        }
                    }
                    REQUIREMENT_VIBRATOR -> {
                        if (!context.hasVibratorSupport()) {
                            return false
                        }
                    }
                    REQUIREMENT_VIBRATOR_AMP_CONTROL -> {
                        if (!context.hasVibratorAmplitudeControl()) {
                            return false
                        }
                    }
                    // Passes when either sensor is present, unlike the separate gyroscope and
                    // accelerometer entries, which each need their own sensor.
                    REQUIREMENT_ACCELEROMETER_OR_GYROSCOPE -> {
                        if (!(context.hasSensorAccelerometer() || context.hasSensorGyroscope())) {
                            return false
                        }
                    }
                }
            }
        }
        // Reached when the requirements are null or every listed check passed.
        return true
    }
}
