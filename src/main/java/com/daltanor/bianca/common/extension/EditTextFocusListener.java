/*
 * Relays every focus change to one static helper. It passes along the EditText, a text value, a
 * callback and a further focus listener, all captured at construction, so the helper can act on
 * them together each time focus moves.
 */
package com.daltanor.bianca.common.extension;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.k;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final View.OnFocusChangeListener focusChangeListener;
    public final EditText editText;
    public final k callback;
    public final CharSequence text;

    public EditTextFocusListener(EditText editText, CharSequence charSequence, View.OnFocusChangeListener onFocusChangeListener, k callback) {
        this.focusChangeListener = onFocusChangeListener;
        this.editText = editText;
        this.callback = callback;
        this.text = charSequence;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        k callback = this.callback;
        CharSequence text = this.text;
        // The stored values go through unchanged; z is true when the view gains focus and false
        // when it loses it.
        EditTextExtKt.onEditTextFocusChange(focusChangeListener, editText, callback, text, view, z);
    }
}
