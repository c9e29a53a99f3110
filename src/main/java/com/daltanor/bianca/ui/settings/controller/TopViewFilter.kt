/*
 * Predicate that accepts a view only when it is both focusable and currently shown.
 */
package com.daltanor.bianca.ui.settings.controller

import android.view.View

internal object TopViewFilter : (View) -> Boolean {
    override fun invoke(v: View) = v.isFocusable && v.isShown
}
