/*
 * Lets one listener class serve every clickable view of TriggersRangeAdjustmentActivity. Each
 * instance stores the activity and an index fixed at construction, and onClick passes the activity
 * and the clicked view to the static handler that index selects. Indices 0 through 16 each reach a
 * distinct handler, and any other value, including negatives, falls to the default branch.
 */
package com.daltanor.bianca.ui.settings.triggersrange;

import android.view.View;

public final class TriggersRangeClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick; an instance built with 5, for example, always calls
     * onRightDigitalModeClicked and never any other.
     */
    public final int handlerIndex;
    /**
     * Held for the listener's whole life and passed as the first argument to every handler.
     */
    public final TriggersRangeAdjustmentActivity activity;

    public TriggersRangeClickListener(TriggersRangeAdjustmentActivity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right away, so exactly one handler runs per click.
        switch (this.handlerIndex) {
            case 0:
                TriggersRangeAdjustmentActivity.onButtonCollapseClicked(this.activity, view);
                return;
            case 1:
                TriggersRangeAdjustmentActivity.toggleRightRapidTriggerInfo(this.activity, view);
                return;
            case 2:
                TriggersRangeAdjustmentActivity.onLeftAnalogModeClicked(this.activity, view);
                return;
            case 3:
                TriggersRangeAdjustmentActivity.onRightAnalogModeClicked(this.activity, view);
                return;
            case 4:
                TriggersRangeAdjustmentActivity.onLeftDigitalModeClicked(this.activity, view);
                return;
            case 5:
                TriggersRangeAdjustmentActivity.onRightDigitalModeClicked(this.activity, view);
                return;
            case 6:
                TriggersRangeAdjustmentActivity.onRightRapidTriggerClicked(this.activity, view);
                return;
            case 7:
                TriggersRangeAdjustmentActivity.onLeftRapidTriggerClicked(this.activity, view);
                return;
            // The analog range buttons sit on non-adjacent indices: left from is 8, left to is 10,
            // right from is 11 and right to is 12, with 9 restoring the slider between them.
            case 8:
                TriggersRangeAdjustmentActivity.onLeftAnalogFromClicked(this.activity, view);
                return;
            case 9:
                TriggersRangeAdjustmentActivity.onSliderRestoreClicked(this.activity, view);
                return;
            case 10:
                TriggersRangeAdjustmentActivity.onLeftAnalogToClicked(this.activity, view);
                return;
            case 11:
                TriggersRangeAdjustmentActivity.onRightAnalogFromClicked(this.activity, view);
                return;
            case 12:
                TriggersRangeAdjustmentActivity.onRightAnalogToClicked(this.activity, view);
                return;
            case 13:
                TriggersRangeAdjustmentActivity.onBottomBackClicked(this.activity, view);
                return;
            case 14:
                TriggersRangeAdjustmentActivity.onToolbarBackClicked(this.activity, view);
                return;
            case 15:
                TriggersRangeAdjustmentActivity.onLeftDigitalClicked(this.activity, view);
                return;
            case 16:
                TriggersRangeAdjustmentActivity.onDigitalR2Clicked(this.activity, view);
                return;
            // Reached by 17 and by every value outside 0 to 16, all of which toggle the left rapid
            // trigger info.
            default:
                TriggersRangeAdjustmentActivity.toggleLeftRapidTriggerInfo(this.activity, view);
                return;
        }
    }
}
