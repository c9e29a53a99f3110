/*
 * Relays the checked index of a radio preference group to the left or right trigger mode handler,
 * along with the item list captured when the listener was built.
 */
package com.daltanor.bianca.m3.settings.trigger_option;

import com.daltanor.bianca.ui.settings.preference.M3RadioPreferenceGroup;

import java.util.ArrayList;

public final class TriggerOptionRadioListener implements M3RadioPreferenceGroup.OnCheckedChangeListener {
    public final int action;
    /**
     * The constructor stores the caller's list itself, so the handler sees any later changes made
     * to that list.
     */
    public final ArrayList items;
    public final M3TriggerOptionsActivity activity;

    public TriggerOptionRadioListener(ArrayList arrayList, M3TriggerOptionsActivity m3TriggerOptionsActivity, int action) {
        this.action = action;
        this.items = arrayList;
        this.activity = m3TriggerOptionsActivity;
    }

    @Override // com.daltanor.bianca.ui.settings.preference.M3RadioPreferenceGroup.OnCheckedChangeListener
    public final void onCheckedChanged(int checkedIndex) {
        switch (this.action) {
            case 0:
                M3TriggerOptionsActivity.onLeftTriggerModeSelected(this.items, this.activity, checkedIndex);
                return;
            // Any action other than 0 selects the right trigger mode handler.
            default:
                M3TriggerOptionsActivity.onRightTriggerModeSelected(this.items, this.activity, checkedIndex);
                return;
        }
    }
}
