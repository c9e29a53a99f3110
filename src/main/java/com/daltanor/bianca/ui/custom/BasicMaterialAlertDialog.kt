/*
 * Builds a two-button dialog on top of CustomizableMaterialAlertDialog and passes its texts
 * through fragment arguments, so they are restored when the system recreates the fragment. create
 * stores the title, message and button labels in the arguments bundle. onViewCreated reads them
 * back into the inherited views, falling back to empty text when a key or the whole bundle is
 * missing.
 */
package com.daltanor.bianca.ui.custom

import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.View
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.dismissSafely

class BasicMaterialAlertDialog : CustomizableMaterialAlertDialog() {

    companion object {
        fun create(
            title: String,
            message: String,
            positiveText: String,
            negativeText: String
        ): BasicMaterialAlertDialog {
            val fragment = BasicMaterialAlertDialog()
            fragment.arguments = bundleOf(
                EXTRA_TITLE to title,
                EXTRA_MESSAGE to message,
                EXTRA_POSITIVE_TEXT to positiveText,
                EXTRA_NEGATIVE_TEXT to negativeText
            )
            return fragment
        }

        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val EXTRA_POSITIVE_TEXT = "EXTRA_POSITIVE_TEXT"
        private const val EXTRA_NEGATIVE_TEXT = "EXTRA_NEGATIVE_TEXT"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = arguments?.getString(EXTRA_TITLE) ?: ""
        tvMessage.text = arguments?.getString(EXTRA_MESSAGE) ?: ""

        btnPositive.text = arguments?.getString(EXTRA_POSITIVE_TEXT) ?: ""
        btnPositive.visible()
        // Both buttons only dismiss the dialog, and no result reaches the caller whichever one is
        // pressed.
        btnPositive.setOnClickListener {
            dismissSafely()
        }

        btnNegative.text = arguments?.getString(EXTRA_NEGATIVE_TEXT) ?: ""
        btnNegative.visible()
        btnNegative.setOnClickListener {
            dismissSafely()
        }
    }
}
