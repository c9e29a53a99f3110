/*
 * Adapts a dialog list click to one of two handlers, picked by the constructor that built the
 * listener. Each constructor stores the items, callback and owner and sets a type tag. onClick
 * then switches on that tag, casts owner back to the type that constructor took, and forwards the
 * items, callback, dialog and clicked index.
 */
package com.daltanor.bianca.common.ui

import android.content.DialogInterface
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsFragment
import kotlin.jvm.internal.x

class ListDialogClickListener : DialogInterface.OnClickListener {
    constructor(
        owner: x,
        items: List<Pair<Any?, Any?>>,
        callback: (Any?) -> Unit,
    ) {
        this.items = items
        this.callback = callback
        this.owner = owner
        // Type 0 sends clicks to onSingleChoiceSelected, so owner must stay an x for the cast in
        // onClick.
        type = 0
    }

    constructor(
        items: List<Pair<Any?, Any?>>,
        callback: (Any?) -> Unit,
        owner: StreamingOptionsFragment,
    ) {
        this.items = items
        this.callback = callback
        this.owner = owner
        // Any type other than 0 takes the else branch, which sends clicks to
        // StreamingOptionsFragment.
        type = 1
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (type) {
            0 -> onSingleChoiceSelected(
                owner as x,
                items,
                callback,
                dialog,
                which,
            )
            else -> StreamingOptionsFragment.onListDialogOptionSelected(
                items,
                callback,
                owner as StreamingOptionsFragment,
                dialog,
                which,
            )
        }
    }

    @JvmField val items: List<Pair<Any?, Any?>>
    @JvmField val callback: (Any?) -> Unit
    /**
     * Typed as Any because it holds either an x or a StreamingOptionsFragment, and type records
     * which one.
     */
    @JvmField val owner: Any
    @JvmField val type: Int
}
