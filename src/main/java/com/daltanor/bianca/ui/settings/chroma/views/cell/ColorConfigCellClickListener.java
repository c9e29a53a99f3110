/*
 * Forwards a click on a color item to one of two static handlers on ColorConfigCell. It passes
 * along the cell and the ChromaColorButton captured at construction, and the integer id chosen
 * when the listener is built decides which handler runs.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell;

import android.view.View;

import com.daltanor.bianca.ui.settings.chroma.views.button.ChromaColorButton;

public final class ColorConfigCellClickListener implements View.OnClickListener {
    // Selects which handler of the cell this listener forwards to.
    public final int actionId;
    public final ChromaColorButton button;
    public final ColorConfigCell cell;

    public ColorConfigCellClickListener(ColorConfigCell colorConfigCell, ChromaColorButton chromaColorButton, int i) {
        this.actionId = i;
        this.cell = colorConfigCell;
        this.button = chromaColorButton;
    }

    @Override
    public final void onClick(View view) {
        // An id of 0 goes to onColorItemTapped; every other value, including negatives, falls
        // through to onColorItemClicked.
        switch (this.actionId) {
            case 0:
                ColorConfigCell.onColorItemTapped(this.cell, this.button, view);
                return;
            default:
                ColorConfigCell.onColorItemClicked(this.cell, this.button, view);
                return;
        }
    }
}
