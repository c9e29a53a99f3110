/*
 * Builds themed AlertDialogs for picking several items or one item from a typed list. Each value
 * is mapped to a label for display, and a clicked row index is mapped back to its value. Both
 * dialogs share the same button handling and report choices through callbacks.
 */
package com.daltanor.bianca.util

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.daltanor.bianca.R

/**
 * Passing null for a button text leaves that button out. The default texts are read from resources
 * each time the function is called.
 */
fun <T> Activity.createMultiChoiceAlertDialog(
    title: String,
    customTitleView: View?,
    selectableValues: List<T>,
    isSelected: (T) -> Boolean,
    transform: (T) -> String,
    onSelected: (T, Boolean) -> Unit,
    positiveButtonText: String? = getString(R.string.play),
    positiveButtonClicked: DialogInterface.OnClickListener? = null,
    negativeButtonText: String? = getString(R.string.cancel),
    negativeButtonClicked: DialogInterface.OnClickListener? = null,
): AlertDialog {
    // Labels and checked flags keep the order of selectableValues, so a row index in the click
    // callback maps straight back to its value.
    val items = selectableValues.map(transform)
    val checkedItems = selectableValues.map(isSelected)
    return AlertDialog.Builder(this, R.style.RazerAlertDialog)
        .apply {
            // onSelected fires on every toggle with the new checked state. getOrNull drops an
            // index outside the list instead of throwing.
            this.setMultiChoiceItems(
                items.toTypedArray(),
                checkedItems.toBooleanArray()
            ) { _, i, b ->
                selectableValues.getOrNull(i)?.let { onSelected(it, b) }
            }

            // Buttons without their own listener just dismiss the dialog
            positiveButtonText?.let { text ->
                setPositiveButton(text, positiveButtonClicked ?: DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            }

            negativeButtonText?.let { text ->
                setNegativeButton(text, negativeButtonClicked ?: DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            }

            // also returns the view itself, so setTitle runs only when customTitleView is null.
            customTitleView?.also(this::setCustomTitle)
                ?: setTitle(title)
        }
        .create()
}

fun <T> Activity.createSingleChoiceAlertDialog(
    title: String,
    selectableValues: List<T>,
    selectedValue: T?,
    transform: (T) -> String,
    onSelected: (T) -> Boolean,
    positiveButtonText: String? = getString(R.string.play),
    positiveButtonClicked: DialogInterface.OnClickListener? = null,
    negativeButtonText: String? = getString(R.string.cancel),
    negativeButtonClicked: DialogInterface.OnClickListener? = null,
): AlertDialog {
    val items = selectableValues.map(transform)
    // A null selectedValue, or one not found in the list, gives -1, so no row starts checked.
    val indexOfSelected = selectedValue
        ?.let { selectableValues.indexOf(it).takeIf { it >= 0 } }
        ?: -1
    return AlertDialog.Builder(this, R.style.RazerAlertDialog)
        .setTitle(title)
        .setSingleChoiceItems(items.toTypedArray(), indexOfSelected) { di, which ->
            selectableValues.getOrNull(which)?.let { onSelected(it) }
            // Any row click closes the dialog right after onSelected, so the buttons only matter
            // before a pick.
            di.dismiss()
        }
        .apply {
            // Buttons without their own listener just dismiss the dialog
            positiveButtonText?.let { text ->
                setPositiveButton(text, positiveButtonClicked ?: DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            }

            negativeButtonText?.let { text ->
                setNegativeButton(text, negativeButtonClicked ?: DialogInterface.OnClickListener { di, _ -> di.dismiss() })
            }
        }
        .create()
}
