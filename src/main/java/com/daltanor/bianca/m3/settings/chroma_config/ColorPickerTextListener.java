/*
 * Passes edited text from one of four color picker fields to the matching static handler on the
 * activity. An integer fixed at construction picks the handler: 0 goes to onHashTextEdited, 1 to
 * onRTextEdited, 2 to onGTextEdited, and any other value to onBTextEdited.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import com.daltanor.bianca.ui.settings.chroma.views.edittext.TextEditedListener;

public final class ColorPickerTextListener implements TextEditedListener {
    public final int selector;
    public final M3ColorPickerActivity activity;

    public ColorPickerTextListener(M3ColorPickerActivity m3ColorPickerActivity, int i) {
        this.selector = i;
        this.activity = m3ColorPickerActivity;
    }

    @Override
    public final void onTextEdited(String str) {
        switch (this.selector) {
            case 0:
                M3ColorPickerActivity.onHashTextEdited(this.activity, str);
                return;
            case 1:
                M3ColorPickerActivity.onRTextEdited(this.activity, str);
                return;
            case 2:
                M3ColorPickerActivity.onGTextEdited(this.activity, str);
                return;
            default:
                M3ColorPickerActivity.onBTextEdited(this.activity, str);
                return;
        }
    }
}
