/*
 * Routes a click to one of five static handlers, chosen by an integer fixed at construction, so
 * that one listener class can serve several buttons. Selectors 0 to 3 go to color picker activity
 * handlers, and any other value goes to the chroma config fragment's edit handler.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import android.view.View;

public final class ChromaConfigClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ChromaConfigClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target to the type its handler expects, so a selector that does not
        // match the stored object's type throws ClassCastException when the click happens.
        switch (this.selector) {
            case 0:
                M3ColorPickerActivity.onDeleteButtonClicked((M3ColorPickerActivity) this.target, view);
                return;
            case 1:
                M3ColorPickerActivity.onSaveButtonClicked((M3ColorPickerActivity) this.target, view);
                return;
            case 2:
                M3ColorPickerActivity.onCancelButtonClicked((M3ColorPickerActivity) this.target, view);
                return;
            case 3:
                M3ColorPickerActivity.hideKeyboardOnClick((M3ColorPickerActivity) this.target, view);
                return;
            default:
                M3ChromaConfigFragment.onEditButtonClick((M3ChromaConfigFragment) this.target, view);
                return;
        }
    }
}
