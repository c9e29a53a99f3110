/*
 * Forwards a view click to one of two static M3SettingsActivity handlers, chosen by the index
 * fixed at construction. Both the activity and the clicked view are passed along.
 */
package com.daltanor.bianca.m3.settings;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final M3SettingsActivity activity;
    /**
     * 0 selects toolbar navigation, and any other value selects the fragment toolbar handler.
     */
    public final int index;

    public SettingsClickListener(M3SettingsActivity m3SettingsActivity, int i) {
        this.index = i;
        this.activity = m3SettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                M3SettingsActivity.onToolbarNavigationClick(this.activity, view);
                break;
            default:
                M3SettingsActivity.onFragmentToolbarNavigationClick(this.activity, view);
                break;
        }
    }
}
