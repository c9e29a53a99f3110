/*
 * Routes a view click to one of three static handlers on M3ThumbStickSettingsActivity, chosen by
 * the action code fixed at construction, so one listener class serves several buttons.
 */
package com.daltanor.bianca.m3.settings.thumbstick;

import android.view.View;

public final class ThumbStickClickListener implements View.OnClickListener {
    public final int action;
    public final M3ThumbStickSettingsActivity activity;

    public ThumbStickClickListener(M3ThumbStickSettingsActivity m3ThumbStickSettingsActivity, int action) {
        this.action = action;
        this.activity = m3ThumbStickSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                M3ThumbStickSettingsActivity.onResetButtonClick(this.activity, view);
                return;
            case 1:
                M3ThumbStickSettingsActivity.onToolbarNavigationClick(this.activity, view);
                return;
            // Any action other than 0 or 1, such as 2 or a negative value, falls through to the
            // back button handler.
            default:
                M3ThumbStickSettingsActivity.onBackButtonClick(this.activity, view);
                return;
        }
    }
}
