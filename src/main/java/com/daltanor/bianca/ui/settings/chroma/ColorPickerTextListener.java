/*
 * Routes edited text from the color picker's input fields to the matching handler on the activity.
 * The handler is chosen by the type code given at construction.
 */
package com.daltanor.bianca.ui.settings.chroma;

import com.daltanor.bianca.ui.settings.chroma.views.edittext.TextEditedListener;

public final class ColorPickerTextListener implements TextEditedListener {
    public final int type;
    public final ColorPickerActivity activity;

    public ColorPickerTextListener(ColorPickerActivity colorPickerActivity, int i) {
        this.type = i;
        this.activity = colorPickerActivity;
    }

    @Override // com.daltanor.bianca.ui.settings.chroma.views.edittext.TextEditedListener
    public final void onTextEdited(String text) {
        // Codes 0, 1 and 2 select the hex, red and green handlers; any other value, for example 3,
        // falls through to the blue handler, so each edit reaches exactly one handler.
        switch (this.type) {
            case 0:
                ColorPickerActivity.onHexLabelTextChanged(this.activity, text);
                break;
            case 1:
                ColorPickerActivity.onRedLabelTextChanged(this.activity, text);
                break;
            case 2:
                ColorPickerActivity.onGreenLabelTextChanged(this.activity, text);
                break;
            default:
                ColorPickerActivity.onBlueLabelTextChanged(this.activity, text);
                break;
        }
    }
}
