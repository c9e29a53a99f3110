/*
 * Wraps a Material alert dialog builder to offer a chained single-choice list dialog whose buttons
 * report the selected index. Each setter configures the shared builder and returns the same
 * instance. The list's click listener keeps checkedItemIndex current, and both button listeners
 * read it when pressed. show() builds the dialog from whatever the builder holds at that moment
 * and keeps it so dismiss() can close it, so setters belong before show().
 */
package com.daltanor.bianca.common.ui.dialog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.TitleSingleChoiceAlertdialogBinding

class SingleChoiceAlertDialog(val context: Context) {
    /**
     * Resolves the context theme's materialAlertDialogTheme attribute to a style resource id; if
     * the attribute does not resolve, resourceId stays at TypedValue's default of 0.
     */
    @get:StyleRes
    private val dialogTheme: Int by lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.materialAlertDialogTheme, typedValue, true)
        typedValue.resourceId
    }
    /**
     * Created at construction, which forces the lazy theme lookup immediately.
     */
    private var alertDialogBuilder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context, dialogTheme)
    private var checkedItemIndex = 0

    private var alertDialog: AlertDialog? = null

    fun setTitle(title: String, subTitle: String? = null): SingleChoiceAlertDialog {
        // Inflated with the builder's context rather than the raw one, so the custom title follows
        // the dialog theme.
        val view = TitleSingleChoiceAlertdialogBinding.inflate(LayoutInflater.from(alertDialogBuilder.context))
        view.alertTitle.text = title

        // Only a null subtitle hides the subtitle view; an empty string still makes it visible.
        subTitle?.let {
            view.alertSubtitle.text = it
            view.alertSubtitle.visible()
        } ?: run {
            view.alertSubtitle.gone()
        }
        alertDialogBuilder.setCustomTitle(view.root)
        return this
    }

    fun setSingleChoiceItems(items: Array<CharSequence>, checkedItem: Int): SingleChoiceAlertDialog {
        // Stored up front so pressing the positive button without touching the list reports
        // checkedItem.
        this.checkedItemIndex = checkedItem
        alertDialogBuilder.setSingleChoiceItems(items, checkedItemIndex) { _, which ->
            checkedItemIndex = which
        }
        return this
    }


    fun setPositiveButton(label: CharSequence, listener: OnButtonClickListener): SingleChoiceAlertDialog {
        // Reports the index selected at the moment of the press, not the one passed to
        // setSingleChoiceItems.
        alertDialogBuilder.setPositiveButton(label) { _, _ ->
            listener.onButtonClick(checkedItemIndex)
        }
        return this
    }

    /**
     * The listener is optional; without one the button only closes the dialog.
     */
    fun setNegativeButton(label: CharSequence, listener: OnButtonClickListener? = null): SingleChoiceAlertDialog {
        alertDialogBuilder.setNegativeButton(label) { _, _ ->
            listener?.onButtonClick(checkedItemIndex)
        }
        return this
    }

    fun show(){
        val dialog = alertDialogBuilder.create()
        dialog.show()
        alertDialog = dialog
    }

    fun dismiss() {
        alertDialog?.apply {
            dismiss()
        }
        // Cleared so a second dismiss() does nothing.
        alertDialog = null
    }
}
