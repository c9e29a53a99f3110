/*
 * Routes an AdapterView item click to one of two selection handlers, chosen by mode, passing the
 * owner, extras and callback fixed at construction.
 */
package com.daltanor.bianca.common.extension

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.functions.k
import kotlin.jvm.internal.t

class DropdownItemClickListener(val owner: t, val extras: Array<Any?>, val callback: k<*, *>, val mode: Int) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (mode) {
            // Mode 0 casts extras to an array of numbers; every other mode passes them through
            // unchanged.
            0 -> onNumberItemSelected(owner, extras as Array<Number>, callback, parent, view, position, id)
            else -> onAnyItemSelected(owner, extras, callback, parent, view, position, id)
        }
    }
}
