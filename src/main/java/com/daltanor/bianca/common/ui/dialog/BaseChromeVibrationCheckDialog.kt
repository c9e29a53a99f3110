/*
 * Shows a non-cancelable dialog that offers a Chrome flag address to copy, a never-show-again
 * checkbox, and OK and cancel buttons whose actions come from a ChromeVibrationCheckDialogBuilder.
 * The layout is inflated and wired in onCreate, which the framework runs on the first show, so
 * binding exists before any listener can fire. The checkbox only updates a local variable that the
 * button listeners capture, and the preference is written when a button is pressed while the box
 * is checked. show wraps the framework call so the window is added without focus, the trays are
 * hidden, and then focus is restored.
 */
package com.daltanor.bianca.common.ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.daltanor.bianca.R
import com.daltanor.bianca.common.hideSystemTrays
import com.daltanor.bianca.databinding.DialogChromeVibrationCheckBinding
import com.daltanor.bianca.model.pref.SettingPref

class BaseChromeVibrationCheckDialog(context: Context, private val builder: ChromeVibrationCheckDialogBuilder) :
    Dialog(
        context,
        R.style.Theme_AppCompat_Light_Dialog,
    ) {
    /**
     * Copied to the clipboard as plain text by onCopyClick.
     */
    private val chromeVibrationFlag = "chrome://flags/#enable-android-gamepad-vibration"
    private lateinit var binding: DialogChromeVibrationCheckBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps cannot close the dialog, so it closes only through the ok
        // and cancel listeners.
        setCancelable(false)
    }

    /**
     * One listener is shared by all four controls, and as soon as any of them gains focus the
     * title stops being focusable.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, b ->
        if (b) {
            binding.title.isFocusable = false
        }
    }

    private fun onCopyClick() {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("text", chromeVibrationFlag)
        clipboardManager.setPrimaryClip(clip)
    }

    private fun setup(builder: ChromeVibrationCheckDialogBuilder) {
        // Starts false on every setup and is captured by the listeners below; only a checked box
        // leads to a preference write, and unchecking never clears a value already saved.
        var isNeverShowAgain = false
        binding.apply {
            ivCopy.setOnClickListener {
                onCopyClick()
            }
            neverShowCheckBox.setOnCheckedChangeListener { compoundButton, b ->
                isNeverShowAgain = b
            }

            ok.setOnClickListener {
                builder.getOkButtonAction()?.invoke()
                // OK runs the builder's action before saving the preference, while cancel saves
                // the preference before running its action.
                if (isNeverShowAgain) {
                    SettingPref.neverShowChromeVibrationCheckDialog = isNeverShowAgain
                }
                dismiss()
            }

            cancel.setOnClickListener {
                if (isNeverShowAgain) {
                    SettingPref.neverShowChromeVibrationCheckDialog = isNeverShowAgain
                }
                builder.getCancelButtonAction()?.invoke()
                dismiss()
            }
            ivCopy.setOnFocusChangeListener(focusChangeListener)
            neverShowCheckBox.setOnFocusChangeListener(focusChangeListener)
            ok.setOnFocusChangeListener(focusChangeListener)
            cancel.setOnFocusChangeListener(focusChangeListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChromeVibrationCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setup(builder)
    }

    override fun show() {
        // The window is made unfocusable before it is added, the trays are hidden on it, and focus
        // is allowed again only afterwards. Without the clearFlags call, the dialog could never
        // take focus.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        )
        super.show()
        window?.let { window ->
            window.let { it.hideSystemTrays() }
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
