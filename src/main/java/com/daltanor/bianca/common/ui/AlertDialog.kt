/*
 * Shows Material single-choice dialogs from an Activity. The enum overload resolves its title,
 * optional message and per-option labels from string resources, then delegates to the generic
 * overload, which builds, shows and returns the dialog. The current choice lives in one shared
 * reference: the list writes it and the positive button reads it. Tapping a row updates the choice
 * and dismisses the dialog only when onSelected returns true. setCancelableExt adds cancelling on
 * release of gamepad button B.
 */
package com.daltanor.bianca.common.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.daltanor.bianca.R
import kotlin.jvm.internal.Ref

/**
 * Labels pair with options by position, so the option at index 2 uses nameResList[2]. An option
 * beyond nameResList's length falls back to its toString().
 */
inline fun <T : Enum<*>> Activity.showSingleChoiceItemsDialog(
    @StringRes titleId: Int,
    @StringRes messageId: Int?,
    noinline onSelected: (T) -> Boolean,
    nameResList: List<Int>,
    options: List<T>,
    defaultOption: T,
    isCancelable: Boolean,
    positiveButton: Pair<CharSequence, (T) -> Unit>? = null,
    negativeButton: Pair<CharSequence, () -> Unit>? = null,
): AlertDialog = getString(titleId)
    .let { titleText ->
        messageId?.let { getString(it) }
            .let { messageText ->
                showSingleChoiceItemsDialog(
                    titleText,
                    messageText,
                    onSelected,
                    { option ->
                        nameResList.getOrNull(options.indexOf(option))?.let { getString(it) }
                            ?: option.toString()
                    },
                    options,
                    defaultOption,
                    isCancelable,
                    positiveButton,
                    negativeButton,
                )
            }
    }

fun <T> Activity.showSingleChoiceItemsDialog(
    title: CharSequence,
    message: CharSequence?,
    onSelected: (T) -> Boolean,
    displayName: (T) -> CharSequence,
    options: List<T>,
    defaultOption: T,
    isCancelable: Boolean,
    positiveButton: Pair<CharSequence, (T) -> Unit>? = null,
    negativeButton: Pair<CharSequence, () -> Unit>? = null,
): AlertDialog =
    options.indexOf(defaultOption)
        .let { defaultIndex ->
            /** Store [selectedOption] as a reference so we can pass mutable state into lambda listeners */
            val selectedOption = Ref.ObjectRef<T>().apply {
                // The choice starts at defaultOption even if indexOf returned -1, which shows no
                // row as checked.
                element = defaultOption
            }
            val dialog = MaterialAlertDialogBuilder(this, R.style.M3AlertDialogDefault)
                .apply {
                    setTitle(title)
                    setSingleChoiceItems(options.map(displayName).toTypedArray(), defaultIndex) { di, i ->
                        selectedOption.element = options[i]
                        // When onSelected returns false, the dialog stays open and the new choice
                        // is kept for the positive button.
                        if (onSelected(selectedOption.element)) {
                            di.dismiss()
                        }
                    }
                    message?.let {
                        setMessage(it)
                    }
                    positiveButton?.let {
                        // The positive button receives the last tapped option, or defaultOption if
                        // no row was tapped.
                        setPositiveButton(positiveButton.first) { dialog, _ ->
                            (positiveButton.second)
                                .invoke(selectedOption.element)
                            dialog.dismiss()
                        }
                    }
                    negativeButton?.let {
                        setNegativeButton(negativeButton.first) { dialog, _ ->
                            (negativeButton.second)
                                .invoke()
                            dialog.dismiss()
                        }
                    }
                }
                .setCancelableExt(isCancelable)
                .create()
            // The dialog is already showing when it is returned to the caller.
            dialog.show()
            dialog
        }


/**
 * Sets [isCancelable]; when cancelable, releasing the gamepad B button cancels the dialog
 * unless [onKeyListener] consumes the key event first.
 */
fun MaterialAlertDialogBuilder.setCancelableExt(
    isCancelable: Boolean,
    onKeyListener: DialogInterface.OnKeyListener? = null,
): MaterialAlertDialogBuilder = apply {
    setCancelable(isCancelable)
    // A key listener is added only to cancelable dialogs.
    if (isCancelable) {
        setOnKeyListener { dialog, keyCode, event ->
            val isButtonBUp = keyCode == KeyEvent.KEYCODE_BUTTON_B && event.action == KeyEvent.ACTION_UP
            // The caller's listener runs first; if it returns true, the B check short-circuits and
            // the dialog is not cancelled. A B release returns true, which consumes the event,
            // while a B press returns false.
            onKeyListener?.onKey(dialog, keyCode, event) == true
                    || isButtonBUp.also { detectedKeyUp ->
                if (detectedKeyUp) {
                    dialog.cancel()
                }
            }
        }
    }
}
