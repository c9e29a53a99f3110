/*
 * Routes a click to one of the two direction handlers of DirectionConfigCell, chosen by the id
 * given at construction, so one class serves both the left-to-right and right-to-left controls.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell;

import android.view.View;

public final class DirectionConfigCellClickListener implements View.OnClickListener {
    // Selects which handler of the cell this listener forwards to.
    public final int actionId;
    public final DirectionConfigCell cell;

    public DirectionConfigCellClickListener(DirectionConfigCell directionConfigCell, int i) {
        this.actionId = i;
        this.cell = directionConfigCell;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects left-to-right; any other id selects right-to-left.
        switch (this.actionId) {
            case 0:
                DirectionConfigCell.onLeftToRightClicked(this.cell, view);
                return;
            default:
                DirectionConfigCell.onRightToLeftClicked(this.cell, view);
                return;
        }
    }
}
