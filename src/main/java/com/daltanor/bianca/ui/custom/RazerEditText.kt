/*
 * An EditText that reports a released back key to its editor-action listener, with action id
 * android.R.id.closeButton, before the input method sees the key. Normal pre-IME handling still
 * runs afterwards.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class RazerEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context, null)

    /**
     * Holds the listener given to the override below, because the copy kept by the superclass is
     * not read back here.
     */
    private var onEditorActionListener: OnEditorActionListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key release matches, so one back press gives one callback, and a null event
        // never matches.
        if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            onEditorActionListener?.onEditorAction(this, android.R.id.closeButton, event)
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun setOnEditorActionListener(l: OnEditorActionListener?) {
        onEditorActionListener = l
        super.setOnEditorActionListener(l)
    }
}
