/*
 * Dispatches a click to one of three effect handlers on EffectConfigCell, handing each the cell
 * and the effects list captured when the listener was built. The id fixed at construction picks
 * the handler.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell;

import android.view.View;

import java.util.ArrayList;

public final class EffectConfigCellClickListener implements View.OnClickListener {
    // Selects which handler of the cell this listener forwards to.
    public final int actionId;
    public final EffectConfigCell cell;
    /**
     * Raw list held by reference, so handlers see the caller's list as it is when the click
     * happens, not as it was at construction.
     */
    public final ArrayList effects;

    public EffectConfigCellClickListener(EffectConfigCell effectConfigCell, ArrayList arrayList, int i) {
        this.actionId = i;
        this.cell = effectConfigCell;
        this.effects = arrayList;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 map to the first two handlers; 2 and any other value, such as 5 or -1, reach
        // onEffect3Clicked.
        switch (this.actionId) {
            case 0:
                EffectConfigCell.onEffect1Clicked(this.cell, this.effects, view);
                return;
            case 1:
                EffectConfigCell.onEffect2Clicked(this.cell, this.effects, view);
                return;
            default:
                EffectConfigCell.onEffect3Clicked(this.cell, this.effects, view);
                return;
        }
    }
}
