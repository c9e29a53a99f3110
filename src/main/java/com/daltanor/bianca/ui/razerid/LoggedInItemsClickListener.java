/*
 * Click listener that ties a RazerIdLoggedInItemsActivity to an action index and forwards each
 * click, with its view, to one of three static handlers on that activity.
 */
package com.daltanor.bianca.ui.razerid;

import android.view.View;

public final class LoggedInItemsClickListener implements View.OnClickListener {
    public final RazerIdLoggedInItemsActivity activity;
    /**
     * Set once in the constructor and only read in onClick; values outside 0 and 1 are not
     * rejected.
     */
    public final int action;

    public LoggedInItemsClickListener(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, int i) {
        this.action = i;
        this.activity = razerIdLoggedInItemsActivity;
    }

    // Routes the click to the activity handler selected by action.
    @Override
    public final void onClick(View view) {
        int i = this.action;
        // Action 0 edits the ID item and 1 edits the account; anything else logs out, so 2, 5 or
        // -1 all reach onLogoutClicked.
        if (i == 0) {
            RazerIdLoggedInItemsActivity.onEditRazerIdItemClicked(this.activity, view);
        } else if (i != 1) {
            RazerIdLoggedInItemsActivity.onLogoutClicked(this.activity, view);
        } else {
            RazerIdLoggedInItemsActivity.onEditAccountClicked(this.activity, view);
        }
    }
}
