package com.daltanor.bianca.common.ui.dialog

import android.app.Activity

/**
 * Builds the dialog that asks to turn on Chrome's gamepad vibration before an Xbox cloud game
 * opens; [build] also shows it.
 */
class ChromeVibrationCheckDialogBuilder(private val activity: Activity) {
    private var okButtonAction: (() -> Unit)? = null
    private var cancelButtonAction: (() -> Unit)? = null

    fun setOkButtonAction(action: () -> Unit) = apply { okButtonAction = action }
    fun getOkButtonAction(): (() -> Unit)? = okButtonAction

    fun setCancelButtonAction(action: () -> Unit) = apply { cancelButtonAction = action }
    fun getCancelButtonAction(): (() -> Unit)? = cancelButtonAction

    /** Shows the dialog; null without a dialog while the activity is finishing. */
    fun build(): BaseChromeVibrationCheckDialog? {
        if (activity.isFinishing) return null
        return BaseChromeVibrationCheckDialog(activity, this).also { it.show() }
    }
}
