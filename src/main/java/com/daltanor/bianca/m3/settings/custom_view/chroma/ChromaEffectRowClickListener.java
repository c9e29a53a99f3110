/*
 * Forwards a click on one of three effect controls to the matching static handler of a chroma
 * effect row. Each handler receives the row and the same effect list captured at construction,
 * plus the clicked view.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma;

import android.view.View;

import java.util.List;

public final class ChromaEffectRowClickListener implements View.OnClickListener {

    public final M3ChromaEffectConfigRow row;
    public final List effects;
    public final int caseIndex;

    public ChromaEffectRowClickListener(M3ChromaEffectConfigRow row, List effects, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
        this.effects = effects;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0: M3ChromaEffectConfigRow.onFirstEffectClick(row, effects, view); break;
            case 1: M3ChromaEffectConfigRow.onSecondEffectClick(row, effects, view); break;
            // Value 2, and every other number outside 0 and 1, chooses the third handler.
            default: M3ChromaEffectConfigRow.onThirdEffectClick(row, effects, view); break;
        }
    }
}
