/*
 * Sends a click on the rumble test screen to one of two actions, chosen by the integer code given
 * at construction: code 0 runs the test and any other code acts as a back press.
 */
package com.daltanor.bianca.ui.settings.dev.test;

import android.view.View;

public final class RumbleCommandClickListener implements View.OnClickListener {
    public final int action;
    public final RumbleCommandTestActivity activity;

    public RumbleCommandClickListener(RumbleCommandTestActivity rumbleCommandTestActivity, int action) {
        this.action = action;
        this.activity = rumbleCommandTestActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        RumbleCommandTestActivity rumbleCommandTestActivity = this.activity;
        // The default branch takes every value other than 0, negative ones included, so no code
        // leaves a click unhandled.
        switch (action) {
            case 0:
                rumbleCommandTestActivity.runTest();
                return;
            default:
                rumbleCommandTestActivity.onBackPressed();
                return;
        }
    }
}
