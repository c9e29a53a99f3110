/*
 * Routes every click from DeadZoneActivity's views to one of five handlers, using an index fixed
 * when the listener is built, so a single class serves all the buttons.
 */
package com.daltanor.bianca.ui.settings.deadzone;

import android.view.View;

public final /* synthetic */ class DeadZoneClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and chosen by the caller for each view; it alone decides which handler
     * runs.
     */
    public final /* synthetic */ int index;
    public final /* synthetic */ DeadZoneActivity activity;

    public /* synthetic */ DeadZoneClickListener(DeadZoneActivity deadZoneActivity, int i) {
        this.index = i;
        this.activity = deadZoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // For example, a listener built with index 2 calls onRightJoystickClick with the activity
        // and the clicked view.
        switch (this.index) {
            case 0:
                DeadZoneActivity$setupCircularMode$1.onInfoIconClick(this.activity, view);
                return;
            case 1:
                DeadZoneActivity.onLeftJoystickClick(this.activity, view);
                return;
            case 2:
                DeadZoneActivity.onRightJoystickClick(this.activity, view);
                return;
            case 3:
                DeadZoneActivity.onBackButtonClick(this.activity, view);
                return;
            // Any index not matched above, 4 or a negative number alike, lands on the toolbar back
            // handler, so a wrong index fails silently.
            default:
                DeadZoneActivity.onToolbarBackClick(this.activity, view);
                return;
        }
    }
}
