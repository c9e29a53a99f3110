/*
 * Forwards a click to BaseChromeVibrationCheckDialog's ok or cancel handler, passing along the
 * builder, callback and dialog it holds. The two public constructors take the same arguments and
 * differ only in order: builder first selects the positive kind, callback first selects the
 * negative kind. Both delegate to the private constructor, which stores the values.
 */
package com.daltanor.bianca.common.ui.dialog

import android.view.View
import kotlin.jvm.internal.t

class VibrationCheckClickListener : View.OnClickListener {
    val builder: ChromeVibrationCheckDialogBuilder
    val dialog: BaseChromeVibrationCheckDialog
    val kind: Int
    val callback: t

    constructor(
        builder: ChromeVibrationCheckDialogBuilder,
        callback: t,
        dialog: BaseChromeVibrationCheckDialog
    ) : this(builder, callback, dialog, POSITIVE_CLICK)

    constructor(
        callback: t,
        builder: ChromeVibrationCheckDialogBuilder,
        dialog: BaseChromeVibrationCheckDialog
    ) : this(builder, callback, dialog, NEGATIVE_CLICK)

    override fun onClick(v: View) {
        // Any kind other than POSITIVE_CLICK goes to the cancel handler.
        when (this.kind) {
            POSITIVE_CLICK -> BaseChromeVibrationCheckDialog.onOkClick(this.builder, this.callback, this.dialog, v)
            else -> BaseChromeVibrationCheckDialog.onCancelClick(this.builder, this.callback, this.dialog, v)
        }
    }

    private constructor(
        builder: ChromeVibrationCheckDialogBuilder,
        callback: t,
        dialog: BaseChromeVibrationCheckDialog,
        kind: Int
    ) {
        this.builder = builder
        this.dialog = dialog
        this.kind = kind
        this.callback = callback
    }

    companion object {
        private const val POSITIVE_CLICK = 0
        private const val NEGATIVE_CLICK = 1
    }
}
