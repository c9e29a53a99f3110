/*
 * Collects text, actions and display options for BaseCommonDialog through chained setters that
 * each return the builder, and build creates and shows the dialog. The dialog keeps a reference to
 * this builder and reads its getters during init, onCreate and show, so every value should be set
 * before build. Setters that take a string resource id resolve it through getStringExt and
 * delegate to the String overload.
 */
package com.daltanor.bianca.common.ui.dialog

import android.app.Activity
import androidx.annotation.StringRes
import com.daltanor.bianca.common.extension.getStringExt

class BaseDialogBuilder(private val activity: Activity) {

    private var title: String? = null
    private var message: String? = null
    private var leftButtonText: String? = null
    private var rightButtonText: String? = null
    private var leftButtonAction: (() -> Unit)? = null
    private var rightButtonAction: (() -> Unit)? = null
    /**
     * Defaults are full screen and dimmed, with no title, message, buttons or actions.
     */
    private var isFullScreen: Boolean = true
    private var isDimBackground: Boolean = true

    private fun getDialog(): BaseCommonDialog {
        return BaseCommonDialog(activity, this)
    }

    fun setRightButtonText(@StringRes id: Int): BaseDialogBuilder = setRightButtonText(getStringExt(id))
    fun setRightButtonText(okButtonText: String) = apply { this.rightButtonText = okButtonText }
    fun getRightButtonText(): String? {
        return rightButtonText
    }

    fun setTitle(@StringRes id: Int): BaseDialogBuilder = setTitle(getStringExt(id))
    fun setTitle(title: String) = apply { this.title = title }
    fun getTitle(): String? {
        return title
    }

    fun setMessage(@StringRes id: Int): BaseDialogBuilder = setMessage(getStringExt(id))
    fun setMessage(message: String) = apply { this.message = message }
    fun getMessage(): String? {
        return message
    }

    fun setLeftButtonText(@StringRes id: Int): BaseDialogBuilder = setLeftButtonText(getStringExt(id))
    fun setLeftButtonText(okButtonText: String) = apply { this.leftButtonText = okButtonText }
    fun getLeftButtonText(): String? {
        return leftButtonText
    }

    fun setLeftButtonAction(action: () -> Unit) = apply { this.leftButtonAction = action }
    fun getLeftButtonAction(): (() -> Unit)? {
        return leftButtonAction
    }

    fun setRightButtonAction(action: () -> Unit) = apply { this.rightButtonAction = action }
    fun getRightButtonAction(): (() -> Unit)? {
        return rightButtonAction
    }

    private fun setShowBlurView(value: Boolean) {
        this.isDimBackground = value
    }

    fun getShowBlurView(): Boolean {
        return isDimBackground
    }

    fun setDimBackground(isDim: Boolean): BaseDialogBuilder {
        this.isDimBackground = isDim
        return this
    }

    fun isDimBackground(): Boolean {
        return isDimBackground
    }

    fun setBlurView(showBlurView: Boolean): BaseDialogBuilder {
        setShowBlurView(showBlurView)
        return this
    }

    fun setFullScreen(isFullScreen: Boolean): BaseDialogBuilder {
        this.isFullScreen = isFullScreen
        return this
    }

    fun isFullScreen() = isFullScreen

    fun build(): BaseCommonDialog? {
        // Returns null without creating a dialog when the activity is finishing, so callers must
        // handle a null result.
        if (activity.isFinishing) return null
        // Calling show triggers the dialog's onCreate, which inflates the layout and applies this
        // builder's values.
        return getDialog().apply { show() }
    }
}
