/*
 * Turns an ErrorDialogBuilder's settings into a fullscreen-themed Dialog. The window is set up in
 * init, and the views are inflated and filled in onCreate. The dialog cannot be cancelled, so it
 * closes only through one of its buttons.
 */
package com.daltanor.bianca.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.databinding.DialogBaseAlertBinding

/**
 * The dialog an [ErrorDialogBuilder] describes: the first button on the right (main), the second
 * on the left; each runs its action, if set, and dismisses.
 */
class BaseErrorDialog(context: Context, private val builder: ErrorDialogBuilder) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    /**
     * Assigned in onCreate, so it must not be used before the dialog is first shown.
     */
    private lateinit var binding: DialogBaseAlertBinding

    init {
        // The window feature has to be requested before content is set; init runs before
        // onCreate's setContentView.
        if (builder.isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and taps outside do not close the dialog; only the buttons do.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBaseAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Removes the window dim when the builder asks for no dimmed background.
        if (!builder.isDimBackground) window?.setDimAmount(0f)
        binding.apply {
            tvTitle.visibleIfAndSetup(builder.title != null) { it.text = builder.title }
            tvMessage.visibleIfAndSetup(builder.message != null) { it.text = builder.message }
            // The first (main) button goes on the right.
            btnRight.visibleIfAndSetup(builder.firstButtonText != null) {
                it.setText(builder.firstButtonText)
                it.setOnClickListener {
                    // The action runs before dismiss, so an action that throws leaves the dialog
                    // showing.
                    builder.firstButtonAction?.invoke()
                    dismiss()
                }
            }
            btnLeft.visibleIfAndSetup(builder.secondButtonText != null) {
                it.setText(builder.secondButtonText)
                it.setOnClickListener {
                    builder.secondButtonAction?.invoke()
                    dismiss()
                }
            }
            // Given the same condition as the window dim.
            blurView.visibleIfAndSetup(builder.isDimBackground) {}
        }
    }
}
