/*
 * Sends a click on a static-color row control to the row's add handler for case 0, or to its
 * color-button handler for any other case. Each call passes the row, the button and the clicked
 * view.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma;

import android.view.View;

public final class ChromaStaticColorRowClickListener implements View.OnClickListener {

    public final M3ChromaStaticColorConfigRow row;
    public final M3ChromaStaticColorButton button;
    public final int caseIndex;

    public ChromaStaticColorRowClickListener(M3ChromaStaticColorConfigRow row, M3ChromaStaticColorButton button, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0: M3ChromaStaticColorConfigRow.onAddButtonClick(row, button, view); break;
            // Covers 1 and every other non-zero value.
            default: M3ChromaStaticColorConfigRow.onColorButtonClick(row, button, view); break;
        }
    }
}
