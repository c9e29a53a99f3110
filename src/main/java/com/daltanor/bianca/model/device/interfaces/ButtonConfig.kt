/*
 * Holds a button's label resource and per-platform flags; mapping defaults to allowed, programming
 * to disallowed.
 */
package com.daltanor.bianca.model.device.interfaces

import androidx.annotation.StringRes

data class ButtonConfig(
    @StringRes val labelResId: Int,
    val programmableOnAndroid: Boolean = false,
    val programmableOnPc: Boolean = false,
    val mappableOnAndroid: Boolean = true,
    val mappableOnPc: Boolean = true,
)
