/*
 * Builds a themed Material single-choice dialog over an enum's values and reports the picked value
 * only when the confirm button is pressed. The constructor does all the work: it resolves strings,
 * builds a custom title, wires up the choice list and buttons, and creates the dialog. After that,
 * show and dismiss only act on the created dialog. selectedOption is shared state: taps on the
 * list overwrite it, the confirm handler reads it, and cancel discards it.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.M3AlertDialogHelper.setCancelableExt
import com.daltanor.bianca.m3.settings.ThemeManager

class M3SingleChoiceAlertDialog<T : Enum<*>>(
    context: Context, titleId: Int, messageId: Int? = null,
    onSelected: (T) -> Unit,
    nameResList: List<Int>, options: List<T>, defaultOption: T,
    cancelButtonTextId: Int, confirmButtonTextId: Int
) {
    private var alertDialog: AlertDialog? = null

    /**
     * Starts at defaultOption, so confirming without tapping a row still reports the default.
     */
    private var selectedOption = defaultOption

    init {
        val title = context.getString(titleId)
        val msg = messageId?.let { context.getString(it) } ?: ""
        val optionList = nameResList.map { context.getString(it) }
        val effectList = options.map { it.name }
        // Matched by enum name. For example, options [A, B, C] with default B gives index 1, while
        // a default missing from options gives -1, which leaves no row checked.
        val defaultIdx = effectList.indexOf(defaultOption.name)

        val builder = MaterialAlertDialogBuilder(context, ThemeManager.getDialogThemeResId())

        builder.setCustomTitle(setupTitleView(builder.context, title, msg))

        // which indexes both lists, so options must line up with nameResList entry for entry.
        builder.setSingleChoiceItems(optionList.toTypedArray(), defaultIdx) { _, which ->
            selectedOption = options[which]
        }

        builder.setCancelableExt(true)
        builder.setNegativeButton(
            context.getString(cancelButtonTextId),
            { dialog, _ ->
                dialog.dismiss()
            }
        )
        builder.setPositiveButton(
            context.getString(confirmButtonTextId),
            { dialog, _ ->
                onSelected.invoke(selectedOption)
                dialog.dismiss()
            }
        )

        alertDialog = builder.create()
    }

    private fun setupTitleView(builderContext: Context, title: String, msg: String): View {
        val customTitle =
            LayoutInflater.from(builderContext).inflate(R.layout.m3_dialog_title_view, null)
        val tvTitle = customTitle.findViewById<TextView>(R.id.title)
        val msgView = customTitle.findViewById<TextView>(R.id.msg)
        tvTitle.text = title
        // The message line is hidden when there is no message
        if (msg.isEmpty()) {
            msgView.visibility = View.GONE
        } else {
            msgView.visibility = View.VISIBLE
            msgView.text = msg
        }
        return customTitle
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    fun show() {
        alertDialog?.show()
    }
}
