/*
 * Keeps a checked flag and adds state_checked to the drawable state while it is set. setChecked
 * refreshes the drawable state only when the flag actually changes.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout with a checked state that its background and children see as
 * android:state_checked.
 */
open class CheckableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        // Goes through setChecked, so toggling also refreshes the drawable state.
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so that mergeDrawableStates has room for state_checked.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
