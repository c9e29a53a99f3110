/*
 * Turns a settings action's callbacks, dialog reference and display values into a
 * View.OnClickListener; each click forwards all of them, plus the clicked view, to
 * onSettingsActionClicked.
 */
package com.daltanor.bianca.common

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class SettingsActionClickListener(
    val onPrimaryAction: () -> Unit,
    disposable: SettingsActionDisposable,
    private val source: Ref.ObjectRef<AlertDialog?>,
    private val activity: Activity,
    private val title: CharSequence,
    private val onSelect: (which: Int) -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onDismiss: (Int) -> Unit,
) : View.OnClickListener {
    /**
     * Held as the Disposable interface but cast back in onClick; the cast cannot fail because the
     * constructor only accepts a SettingsActionDisposable.
     */
    private val disposable: Disposable = disposable

    /**
     * The view may be null and is passed through unchanged.
     */
    override fun onClick(v: View?) {
        onSettingsActionClicked(
            onPrimaryAction,
            disposable as SettingsActionDisposable,
            source,
            activity,
            title,
            onSelect,
            onSecondaryAction,
            onDismiss,
            v,
        )
    }
}
