package com.daltanor.bianca.common.extension

import android.widget.EditText

/** Shows [hint] only while the field has focus (a label above it says what it is otherwise). */
fun EditText.setHintOnlyWhenFocused(hint: CharSequence?) {
    this.hint = if (hasFocus()) hint else null
    val previous = onFocusChangeListener
    setOnFocusChangeListener { view, hasFocus ->
        this.hint = if (hasFocus) hint else null
        previous?.onFocusChange(view, hasFocus)
    }
}
