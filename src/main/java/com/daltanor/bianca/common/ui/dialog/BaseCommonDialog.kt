/*
 * Shows a non-cancelable alert whose title, message, two buttons, blur view, dimming and
 * full-screen handling all come from a BaseDialogBuilder. The builder is read in init, onCreate
 * and show. Because the full-screen choice affects both construction and show, it must be set
 * before the dialog is created. Each button runs its optional action and then dismisses.
 */
package com.daltanor.bianca.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.hideSystemTrays
import com.daltanor.bianca.databinding.DialogBaseAlertBinding

class BaseCommonDialog(context: Context, private val builder: BaseDialogBuilder) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    private lateinit var binding: DialogBaseAlertBinding

    init {
        // Only full-screen dialogs drop the title feature and get a transparent window background.
        // requestWindowFeature must run before content is set, so this sits in init rather than
        // onCreate.
        if (builder.isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setCancelable(false)
    }

    private fun setup(builder: BaseDialogBuilder) {
        binding.apply {
            // Each view is passed a non-null check on its builder value. For example, a builder
            // with only right-button text gives btnRight true and btnLeft false.
            tvTitle.visibleIfAndSetup(builder.getTitle() != null) {
                it.text = builder.getTitle()
            }
            tvMessage.visibleIfAndSetup(builder.getMessage() != null) {
                it.text = builder.getMessage()
            }
            btnLeft.visibleIfAndSetup(builder.getLeftButtonText() != null) {
                it.setText(builder.getLeftButtonText())
                it.setOnClickListener {
                    builder.getLeftButtonAction()?.invoke()
                    dismiss()
                }
            }
            btnRight.visibleIfAndSetup(builder.getRightButtonText() != null) {
                it.setText(builder.getRightButtonText())
                it.setOnClickListener {
                    builder.getRightButtonAction()?.invoke()
                    dismiss()
                }
            }
            blurView.visibleIf(builder.getShowBlurView())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBaseAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A zero dim amount leaves the content behind the dialog undimmed; otherwise the theme's
        // dimming is kept.
        if (!builder.isDimBackground()) {
            window?.setDimAmount(0f)
        }
        setup(builder)
    }

    override fun show() {
        // This uses the same sequence as the Chrome check dialog: the window is added without
        // focus, the trays are hidden, and focus is then restored. Non-full-screen dialogs skip
        // all of this and call show directly.
        if (builder.isFullScreen()) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            )
            super.show()
            window?.let { window ->
                window.let { it.hideSystemTrays() }
            }
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            super.show()
        }
    }
}
