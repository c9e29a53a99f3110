/*
 * Sets media usage on the given vibration attributes builder and returns that same builder for
 * chaining.
 */
package com.daltanor.bianca.common;

import android.os.VibrationAttributes;

public abstract class VibrationAttributesUtil {

    public static VibrationAttributes.Builder applyHapticUsage(VibrationAttributes.Builder builder) {
        return builder.setUsage(VibrationAttributes.USAGE_MEDIA);
    }
}
