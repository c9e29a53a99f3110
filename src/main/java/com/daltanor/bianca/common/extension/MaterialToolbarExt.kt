/*
 * Makes a toolbar's matching direct children unfocusable and restores their focusability once the
 * toolbar has a current layout. If layout is already done, focus is restored immediately.
 * Otherwise a one-shot listener for each child restores it on the next layout pass.
 */
package com.daltanor.bianca.common.extension

import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar

fun MaterialToolbar.setDescendantsUnfocusableUntilLayout(
    predicate: (View) -> Boolean = { it.isFocusable && it.isVisible },
) {
    children.filter(predicate).forEach { descendant ->
        descendant.isFocusable = false
        if (isLaidOut && !isLayoutRequested) {
            descendant.isFocusable = true
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // The listener removes itself first, so it runs only once.
                    v.removeOnLayoutChangeListener(this)
                    descendant.isFocusable = true
                }
            })
        }
    }
}
