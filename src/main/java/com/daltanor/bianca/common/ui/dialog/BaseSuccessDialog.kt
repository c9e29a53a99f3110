/*
 * Turns a SuccessDialogBuilder's settings into a fullscreen-themed, non-cancelable Dialog with a
 * single button. The window is set up in init, and the views are filled in onCreate. The dialog
 * closes only through its OK button.
 */
package com.daltanor.bianca.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.databinding.DialogBaseAlertBinding

/** The dialog a [SuccessDialogBuilder] describes: title, message and one OK button. */
class BaseSuccessDialog(context: Context, private val builder: SuccessDialogBuilder) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    /**
     * Assigned in onCreate, so it must not be used before the dialog is first shown.
     */
    private lateinit var binding: DialogBaseAlertBinding

    init {
        if (builder.isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Done in init because window features must be requested before setContentView runs in
            // onCreate.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBaseAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!builder.isDimBackground) window?.setDimAmount(0f)
        binding.apply {
            tvTitle.visibleIfAndSetup(builder.title != null) { it.text = builder.title }
            tvMessage.visibleIfAndSetup(builder.message != null) { it.text = builder.message }
            // Shares the alert layout with the error dialog, so the unused second button is
            // hidden.
            btnLeft.gone()
            // Always given true, unlike the error dialog's buttons.
            btnRight.visibleIfAndSetup(true) {
                // With no text set, the button keeps the text the layout gives it.
                builder.okButtonText?.let { text -> it.setText(text) }
                it.setOnClickListener {
                    // The action runs before dismiss, so an action that throws leaves the dialog
                    // showing.
                    builder.okButtonAction?.invoke()
                    dismiss()
                }
            }
            blurView.visibleIfAndSetup(builder.isDimBackground) {}
        }
    }
}
