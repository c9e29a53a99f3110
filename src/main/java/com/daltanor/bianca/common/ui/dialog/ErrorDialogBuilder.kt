package com.daltanor.bianca.common.ui.dialog

import android.app.Activity
import androidx.annotation.StringRes
import com.daltanor.bianca.common.extension.getStringExt

/**
 * Builds an error dialog: title, message and up to two buttons (the first is the main one). The
 * defaults are full screen with a dimmed background; [build] also shows the dialog.
 */
class ErrorDialogBuilder(private val activity: Activity) {
    var title: String? = null
        private set
    var message: String? = null
        private set
    var firstButtonText: String? = null
        private set
    var secondButtonText: String? = null
        private set
    var firstButtonAction: (() -> Unit)? = null
        private set
    var secondButtonAction: (() -> Unit)? = null
        private set
    var isFullScreen = true
        private set
    var isDimBackground = true
        private set

    fun setTitle(@StringRes id: Int) = setTitle(getStringExt(id))
    fun setTitle(title: String) = apply { this.title = title }
    fun setMessage(@StringRes id: Int) = setMessage(getStringExt(id))
    fun setMessage(message: String) = apply { this.message = message }
    fun setFirstButtonText(@StringRes id: Int) = setFirstButtonText(getStringExt(id))
    fun setFirstButtonText(text: String) = apply { this.firstButtonText = text }
    fun setSecondButtonText(@StringRes id: Int) = setSecondButtonText(getStringExt(id))
    fun setSecondButtonText(text: String) = apply { this.secondButtonText = text }
    fun setFirstButtonAction(action: () -> Unit) = apply { this.firstButtonAction = action }
    fun setSecondButtonAction(action: () -> Unit) = apply { this.secondButtonAction = action }
    fun setFullScreen(isFullScreen: Boolean) = apply { this.isFullScreen = isFullScreen }
    fun setDimBackground(isDim: Boolean) = apply { this.isDimBackground = isDim }

    /** Shows the dialog; null without a dialog while the activity is finishing. */
    fun build(): BaseErrorDialog? {
        if (activity.isFinishing) return null
        return BaseErrorDialog(activity, this).also { it.show() }
    }
}
