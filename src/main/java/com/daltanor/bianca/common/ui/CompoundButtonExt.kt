package com.daltanor.bianca.common.ui

import android.widget.CompoundButton

/**
 * It will do following
 *
 * 1.assign listener to null
 * 2.set check
 * 3.assign listener (back to original)
 * so that the listener will be assigned again!
 */
fun CompoundButton.setCheckWithoutListener(
    listener: CompoundButton.OnCheckedChangeListener,
    value: Boolean,
) {
    // The finally block restores the listener even if setting the state throws, so the button is
    // never left without its listener.
    try {
        setOnCheckedChangeListener(null)
        isChecked = value
    } finally {
        setOnCheckedChangeListener(listener)
    }
}
