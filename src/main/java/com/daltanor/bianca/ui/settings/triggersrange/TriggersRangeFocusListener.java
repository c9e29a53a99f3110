/*
 * Forwards focus changes of the two rapid trigger info views to the activity's static handlers,
 * passing the view and whether it gained or lost focus. The index fixed at construction picks the
 * side.
 */
package com.daltanor.bianca.ui.settings.triggersrange;

import android.view.View;

public final class TriggersRangeFocusListener implements View.OnFocusChangeListener {
    public final int handlerIndex;
    public final TriggersRangeAdjustmentActivity activity;

    public TriggersRangeFocusListener(TriggersRangeAdjustmentActivity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.handlerIndex) {
            case 0:
                TriggersRangeAdjustmentActivity.onLeftRapidInfoFocusChanged(this.activity, view, hasFocus);
                return;
            // Any index other than 0, not just 1, reaches the right-side handler.
            default:
                TriggersRangeAdjustmentActivity.onRightRapidInfoFocusChanged(this.activity, view, hasFocus);
                return;
        }
    }
}
