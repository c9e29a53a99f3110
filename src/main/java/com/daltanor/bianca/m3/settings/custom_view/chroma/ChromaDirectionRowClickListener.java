/*
 * Turns a click on either direction control of a chroma direction row into a static call on that
 * row, choosing the right-to-left or left-to-right handler by a case number.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma;

import android.view.View;

public final class ChromaDirectionRowClickListener implements View.OnClickListener {

    public final M3ChromaDirectionConfigRow row;
    public final int caseIndex;

    public ChromaDirectionRowClickListener(M3ChromaDirectionConfigRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                M3ChromaDirectionConfigRow.onRightToLeftClicked(row, view);
                break;
            // Any case number other than 0, not only 1, selects left-to-right.
            default:
                M3ChromaDirectionConfigRow.onLeftToRightClicked(row, view);
                break;
        }
    }
}
