/*
 * Dispatches view clicks to M3AboutActivity by the index given at construction: 0 goes to the app
 * name handler, 1 to the version handler, and anything else closes the activity via finish().
 */
package com.daltanor.bianca.m3.settings.about;

import android.view.View;

public final class AboutClickListener implements View.OnClickListener {
    public final M3AboutActivity activity;
    public final int index;

    public AboutClickListener(M3AboutActivity m3AboutActivity, int index) {
        this.index = index;
        this.activity = m3AboutActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.activity.onAppNameClicked(view);
                break;
            case 1:
                this.activity.onVersionClicked(view);
                break;
            default:
                // Because this is the catch-all branch, any unexpected index closes the screen.
                this.activity.finish();
                break;
        }
    }
}
