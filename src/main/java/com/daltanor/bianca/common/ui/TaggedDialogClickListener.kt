/*
 * Sends a dialog click to one of two handlers, picked by an integer type the caller supplies.
 * Callers must pair the type with a matching owner and data, because onClick casts both and a
 * mismatch throws ClassCastException.
 */
package com.daltanor.bianca.common.ui

import android.content.DialogInterface
import android.view.View
import kotlin.h
import kotlin.jvm.internal.x

class TaggedDialogClickListener : DialogInterface.OnClickListener {
    constructor(
        type: Int,
        owner: Any?,
        data: Any?,
    ) {
        this.type = type
        this.owner = owner
        this.data = data
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Type 0 expects owner as h and data as x; every other value expects a View and a
        // BaseAlertDialogClickListener.
        when (type) {
            0 -> onPositiveClick(
                owner as h,
                data as x,
                dialog,
                which,
            )
            else -> M3AlertDialogHelper.notifyPositiveClick(
                owner as View,
                data as BaseAlertDialog.BaseAlertDialogClickListener,
                dialog,
                which,
            )
        }
    }

    @JvmField val data: Any?
    @JvmField val owner: Any?
    @JvmField val type: Int
}
