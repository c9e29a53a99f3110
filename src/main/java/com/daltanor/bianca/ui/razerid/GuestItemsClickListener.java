/*
 * Click listener that pairs a RazerIdGuestItemsActivity with an action index and forwards each
 * click, with its view, to one of the activity's static handlers. The index is fixed at
 * construction, so one listener serves exactly one handler.
 */
package com.daltanor.bianca.ui.razerid;

import android.view.View;

public final class GuestItemsClickListener implements View.OnClickListener {
    /**
     * Handler selector read only in onClick; values outside 0 to 3 are not rejected.
     */
    public final int action;
    public final RazerIdGuestItemsActivity activity;

    public GuestItemsClickListener(RazerIdGuestItemsActivity razerIdGuestItemsActivity, int i) {
        this.action = i;
        this.activity = razerIdGuestItemsActivity;
    }

    // Routes the click to the activity handler selected by action.
    @Override
    public final void onClick(View view) {
        // Actions 0 to 3 map to profile picture, support, FAQ and about; every other value,
        // including negatives, falls to sign-out, so action 4, 9 or -1 all sign out.
        switch (this.action) {
            case 0:
                RazerIdGuestItemsActivity.handleProfilePicClick(this.activity, view);
                return;
            case 1:
                RazerIdGuestItemsActivity.handleSupportClick(this.activity, view);
                return;
            case 2:
                RazerIdGuestItemsActivity.handleFaqClick(this.activity, view);
                return;
            case 3:
                RazerIdGuestItemsActivity.handleAboutClick(this.activity, view);
                return;
            default:
                RazerIdGuestItemsActivity.handleSignOutClick(this.activity, view);
                return;
        }
    }
}
