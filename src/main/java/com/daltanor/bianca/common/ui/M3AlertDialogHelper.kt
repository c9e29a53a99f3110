/*
 * Builds Material alert dialogs and the custom views placed in them. createCustomView turns an
 * M3AlertDialogCustomViewType into an inflated view. createMaterialAlertDialog then takes that
 * view, the texts and a BaseAlertDialogClickListener, and reports button clicks, cancel and
 * dismiss to the listener. When the listener is a BasePromptDialogClickListener, the positive
 * button passes the text of the first visible EditText found in the custom view. setCancelableExt
 * lets a gamepad B button cancel a dialog that is cancelable.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import androidx.core.view.isVisible
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.setHintOnlyWhenFocused
import com.daltanor.bianca.common.extension.toHtmlSpanned
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.m3.settings.ThemeManager

object M3AlertDialogHelper {

    private fun createView(
        neverShowAgainCheckBox: M3AlertDialogCustomViewType.NeverShowAgainCheckBox,
        context: Context,
        listener: BaseAlertDialog.BaseAlertDialogClickListener? = null
    ): View {
        // The view is inflated with no parent, so the dialog becomes its parent once setView
        // attaches it.
        val  view = LayoutInflater.from(context).inflate(R.layout.layout_never_show_check_box,null)
        val check = view.findViewById<MaterialCheckBox>(R.id.check_show_never)
        // The initial state comes from the type. Later toggles reach only the listener and are not
        // written back to isChecked.
        check.isChecked = neverShowAgainCheckBox.isChecked
        check.setOnCheckedChangeListener { buttonView, isChecked ->
            if(listener != null) {
                listener.onNeverShowChecked(isChecked)
            }
        }
        return  view
    }

    private fun createView(
        customView: M3AlertDialogCustomViewType.PinCode,
        context: Context,
        listener: BaseAlertDialog.BaseAlertDialogClickListener? = null,
    ): View {
        // Only shows pinStr; nothing is read back from this view when a button is clicked.
        val view = LayoutInflater.from(context).inflate(R.layout.m3_layout_pin_code,null)
        val pinTv = view.findViewById<TextView>(R.id.tv_pin_code)
        pinTv.text = customView.pinStr
        return view
    }

    private fun createView(
        customView: M3AlertDialogCustomViewType.Prompt,
        context: Context,
        listener: BaseAlertDialog.BaseAlertDialogClickListener? = null,
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.m3_alert_dialog_prompt_view, null)
        val til = view.findViewById<TextInputLayout>(R.id.til_alert_dialog_prompt)
        val et = view.findViewById<TextInputEditText>(R.id.et_alert_dialog_prompt)
        val message = view.findViewById<TextView>(R.id.tv_alert_dialog_prompt)
        // The message line shows only when message is non-null and non-empty. Null and empty both
        // hide it.
        customView.message?.let {
            if (it.isNotEmpty()) {
                message.text = it
                message.visible()
            } else {
                message.gone()
            }
        } ?: kotlin.run {
            message.gone()
        }
        til.isErrorEnabled = false
        // With a label, the label becomes the layout's hint and hint goes to
        // setHintOnlyWhenFocused on the field. Without a label, hint itself is the layout's hint.
        customView.label?.let {
            til.hint = it
            et.setHintOnlyWhenFocused(customView.hint)
        } ?: kotlin.run {
            til.hint = customView.hint
        }
        // An empty default is treated like null, so the field starts blank.
        customView.defaultPromptText?.takeIf { it.isNotEmpty() }?.let {
            et.setText(it)
        }
        return view
    }

    fun createCustomView(
        context: Context,
        onAlertDialogClickedListener: BaseAlertDialog.BaseAlertDialogClickListener? = null,
        customView: M3AlertDialogCustomViewType? = null,
    ): View? {
        // A null customView yields null, so the dialog gets no custom view. Each known type goes
        // to its matching createView overload.
        return customView?.let {
            when (it) {
                is M3AlertDialogCustomViewType.NeverShowAgainCheckBox -> createView(it,context, onAlertDialogClickedListener)
                is M3AlertDialogCustomViewType.Prompt -> createView(it, context, onAlertDialogClickedListener)
                is M3AlertDialogCustomViewType.PinCode ->  createView(it,context, onAlertDialogClickedListener)
                else -> {
                    debugToast("${it::class.java.simpleName} not supported")
                    null
                }
            }
        }
    }

    fun createMaterialAlertDialog(
        context: Context,
        title: CharSequence,
        message: CharSequence,
        isCancelable: Boolean,
        positiveButtonLabel: String?,
        negativeButtonLabel: String?,
        onAlertDialogClickedListener: BaseAlertDialog.BaseAlertDialogClickListener? = null,
        customView: View? = null,
    ): AlertDialog {
        // The theme comes from ThemeManager each time a dialog is built.
        return MaterialAlertDialogBuilder(context,ThemeManager.getDialogThemeResId())
            .setCancelableExt(isCancelable)
            .setTitle(title)
            .apply {
                // An empty message adds no message area. A String is rendered as HTML through
                // toHtmlSpanned, while other CharSequences, such as spans already built, are used
                // as they are.
                if (message.isNotEmpty()) {
                    setMessage(if (message is String) message.toHtmlSpanned() else message)
                }
                // A null or empty label adds no positive button; the negative button follows the
                // same rule.
                positiveButtonLabel?.takeIf { it.isNotEmpty() }?.let {
                    setPositiveButton(it,) { di, i ->
                        // 取自定义视图中第一个可见的输入框
                        val editText = (customView as? ViewGroup)?.descendants?.firstOrNull { it.isVisible && it is EditText }
                            ?.let { it as? EditText }
                        // The EditText is looked up at click time, so it reads the text currently
                        // entered. If customView is not a ViewGroup or has no visible EditText,
                        // prompt listeners receive null.
                        if (onAlertDialogClickedListener is BasePromptDialog.BasePromptDialogClickListener) {
                            onAlertDialogClickedListener.onPositiveClick(editText?.editableText?.toString())
                        } else {
                            onAlertDialogClickedListener?.onPositiveClick()
                        }
                        // The dialog is dismissed after the listener runs, and dismissing triggers
                        // onDismiss below.
                        di.dismiss()
                    }
                }
                negativeButtonLabel?.takeIf { it.isNotEmpty() }?.let {
                    setNegativeButton(it) { di,i ->
                        onAlertDialogClickedListener?.onNegativeClick()
                        di.dismiss()
                    }
                }
                // On cancel, whether by back press, outside touch or the B key, onCancel fires
                // before onDismiss.
                setOnCancelListener {
                    onAlertDialogClickedListener?.onCancel()
                }
                setOnDismissListener {
                    onAlertDialogClickedListener?.onDismiss()
                }
                if (isCancelable) {
                    setOnCancelListener {
                        onAlertDialogClickedListener?.onCancel()
                    }
                }
                // The custom view is attached last, after all buttons and listeners are set.
                customView?.let { setView(it) }
            }
            .create()
    }

    /**
     * When isCancelable is false, only setCancelable(false) is applied and no key listener is
     * installed, so the B key does nothing.
     */
    fun MaterialAlertDialogBuilder.setCancelableExt(
        isCancelable: Boolean,
        onKeyListener: DialogInterface.OnKeyListener? = null
    ): MaterialAlertDialogBuilder {
        return apply {
            setCancelable(isCancelable)
            if (isCancelable) {
                // 手柄 B 键抬起时取消弹窗，除非外部监听已处理该按键
                setOnKeyListener { dialogInterface, keyCode, event ->
                    val isBackKeyUp = keyCode == KeyEvent.KEYCODE_BUTTON_B && event.action == KeyEvent.ACTION_UP
                    // The outer listener sees every key first. If it returns true, the key is
                    // consumed and the B key does not cancel.
                    val listenerResult = onKeyListener?.onKey(dialogInterface, keyCode, event) == true
                    if (listenerResult) {
                        return@setOnKeyListener true
                    } else if (isBackKeyUp) {
                        dialogInterface.cancel()
                        return@setOnKeyListener true
                    }
                    // Returning false for other keys leaves them, including back, to the dialog's
                    // default handling.
                    return@setOnKeyListener false
                }
            }
        }
    }
}
