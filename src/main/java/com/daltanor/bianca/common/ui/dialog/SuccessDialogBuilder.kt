/*
 * Collects settings for a success dialog through chained setters and then hands itself to
 * BaseSuccessDialog, which reads the public getters. The resource-id overloads resolve text
 * through getStringExt and delegate to the String setters. build() both creates and shows the
 * dialog, and returns null without showing anything when the activity is finishing.
 */
package com.daltanor.bianca.common.ui.dialog

import android.app.Activity
import com.daltanor.bianca.common.extension.getStringExt

class SuccessDialogBuilder constructor(private val activity: Activity) {
    /**
     * Full screen and dimmed background default to true; message, button text, title and the ok
     * action stay null until set.
     */
    var isFullScreen = true
        private set
    var isDimBackground = true
        private set

    var okButtonAction: (() -> Unit)? = null
        private set

    var message: String? = null
        private set
    var okButtonText: String? = null
        private set

    var title: String? = null
        private set

    fun setMessage(id: Int): SuccessDialogBuilder {
        return setMessage(getStringExt(id))
    }

    fun setOkButtonText(id: Int): SuccessDialogBuilder {
        return setOkButtonText(getStringExt(id))
    }

    fun setTitle(id: Int): SuccessDialogBuilder {
        return setTitle(getStringExt(id))
    }

    fun setMessage(message: String): SuccessDialogBuilder {
        this.message = message
        return this
    }

    fun setOkButtonText(okButtonText: String): SuccessDialogBuilder {
        this.okButtonText = okButtonText
        return this
    }

    fun setTitle(title: String): SuccessDialogBuilder {
        this.title = title
        return this
    }

    fun setOkButtonAction(action: () -> Unit): SuccessDialogBuilder {
        this.okButtonAction = action
        return this
    }

    fun setFullScreen(isFullScreen: Boolean): SuccessDialogBuilder {
        this.isFullScreen = isFullScreen
        return this
    }

    fun setDimBackground(isDim: Boolean): SuccessDialogBuilder {
        this.isDimBackground = isDim
        return this
    }

    private fun getDialog(): BaseSuccessDialog {
        return BaseSuccessDialog(activity, this)
    }

    fun build(): BaseSuccessDialog? {
        // A finishing activity gets no dialog, so callers must handle the null result.
        if (activity.isFinishing) {
            return null
        }
        // Shown before returning, so the caller receives a dialog that is already on screen.
        val dialog = getDialog()
        dialog.show()
        return dialog
    }
}
