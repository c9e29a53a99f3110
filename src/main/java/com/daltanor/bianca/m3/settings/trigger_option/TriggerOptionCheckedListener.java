/*
 * Forwards checked-state changes to the left or right rapid trigger handler of
 * M3TriggerOptionsActivity, passing the button and its new state unchanged.
 */
package com.daltanor.bianca.m3.settings.trigger_option;

import android.widget.CompoundButton;

public final class TriggerOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final M3TriggerOptionsActivity activity;

    public TriggerOptionCheckedListener(M3TriggerOptionsActivity m3TriggerOptionsActivity, int action) {
        this.action = action;
        this.activity = m3TriggerOptionsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                M3TriggerOptionsActivity.onLeftRapidTriggerChecked(this.activity, compoundButton, isChecked);
                return;
            // Every action except 0 goes to the right-side handler, so an unexpected code such as
            // 5 acts on the right trigger.
            default:
                M3TriggerOptionsActivity.onRightRapidTriggerChecked(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
