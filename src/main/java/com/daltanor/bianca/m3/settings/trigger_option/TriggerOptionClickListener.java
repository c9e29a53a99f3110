/*
 * Maps six action codes to static click handlers of M3TriggerOptionsActivity, so one listener type
 * can be attached to the digital point, analog range, bottom back and toolbar navigation views.
 */
package com.daltanor.bianca.m3.settings.trigger_option;

import android.view.View;

public final class TriggerOptionClickListener implements View.OnClickListener {
    public final int action;
    public final M3TriggerOptionsActivity activity;

    public TriggerOptionClickListener(M3TriggerOptionsActivity m3TriggerOptionsActivity, int action) {
        this.action = action;
        this.activity = m3TriggerOptionsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                M3TriggerOptionsActivity.onLeftDigitalPointClick(this.activity, view);
                return;
            case 1:
                M3TriggerOptionsActivity.onRightDigitalPointClick(this.activity, view);
                return;
            case 2:
                M3TriggerOptionsActivity.onBottomBackClick(this.activity, view);
                return;
            case 3:
                M3TriggerOptionsActivity.onLeftAnalogRangeClick(this.activity, view);
                return;
            case 4:
                M3TriggerOptionsActivity.onRightAnalogRangeClick(this.activity, view);
                return;
            // Action 5, and any code outside 0 to 4 such as 7 or -1, reaches the toolbar
            // navigation handler.
            default:
                M3TriggerOptionsActivity.onToolbarNavigationClick(this.activity, view);
                return;
        }
    }
}
