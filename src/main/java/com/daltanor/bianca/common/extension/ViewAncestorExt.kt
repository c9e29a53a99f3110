package com.daltanor.bianca.common.extension

import android.view.View

/**
 * True when [view] is this view or sits anywhere below it in the view tree.
 */
fun View.isAncestorOf(view: View?): Boolean {
    var current: Any? = view
    while (current is View) {
        if (current === this) return true
        current = current.parent
    }
    return false
}
