/*
 * One click listener class that serves several buttons. The type code fixed at construction picks
 * which static handler receives the click, passing along the stored target and the clicked view.
 */
package com.daltanor.bianca.ui.settings.chroma;

import android.view.View;

public final class ChromaClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ChromaClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 expect a ColorPickerActivity target for back, confirm, reset, increase and
        // decrease; any other code, for example 5, treats the target as a ChromaConfigFragment, so
        // a target of the wrong class throws ClassCastException.
        switch (this.type) {
            case 0:
                ColorPickerActivity.onBackClick((ColorPickerActivity) this.target, view);
                return;
            case 1:
                ColorPickerActivity.onConfirmClick((ColorPickerActivity) this.target, view);
                return;
            case 2:
                ColorPickerActivity.onResetClick((ColorPickerActivity) this.target, view);
                return;
            case 3:
                ColorPickerActivity.onIncreaseClick((ColorPickerActivity) this.target, view);
                return;
            case 4:
                ColorPickerActivity.onDecreaseClick((ColorPickerActivity) this.target, view);
                return;
            default:
                ChromaConfigFragment.onColorClick((ChromaConfigFragment) this.target, view);
                return;
        }
    }
}
