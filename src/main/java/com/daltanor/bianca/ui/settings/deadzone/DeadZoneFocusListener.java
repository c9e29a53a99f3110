/*
 * Forwards focus changes from DeadZoneActivity's views to one of three handlers chosen by the
 * index given at construction, passing along both the view and whether it gained focus.
 */
package com.daltanor.bianca.ui.settings.deadzone;

import android.view.View;

public final /* synthetic */ class DeadZoneFocusListener implements View.OnFocusChangeListener {
    public final /* synthetic */ int index;
    public final /* synthetic */ DeadZoneActivity activity;

    public /* synthetic */ DeadZoneFocusListener(DeadZoneActivity deadZoneActivity, int i) {
        this.index = i;
        this.activity = deadZoneActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Index 0 goes to the info icon handler and index 1 to the left joystick handler.
        switch (this.index) {
            case 0:
                DeadZoneActivity$setupCircularMode$1.onInfoFocusChanged(this.activity, view, z);
                return;
            case 1:
                DeadZoneActivity.onLeftJoystickFocusChanged(this.activity, view, z);
                return;
            // Index 2 and every other unmatched value reach the right joystick handler.
            default:
                DeadZoneActivity.onRightJoystickFocusChanged(this.activity, view, z);
                return;
        }
    }
}
