/*
 * Routes a click to one of three handlers on BleCommandTestActivity, picked by the integer code
 * given at construction, so one listener type can serve several buttons.
 */
package com.daltanor.bianca.ui.settings.dev.test;

import android.view.View;

public final class BleCommandClickListener implements View.OnClickListener {
    public final int action;
    public final BleCommandTestActivity activity;

    public BleCommandClickListener(BleCommandTestActivity bleCommandTestActivity, int action) {
        this.action = action;
        this.activity = bleCommandTestActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        BleCommandTestActivity bleCommandTestActivity = this.activity;
        // Codes 0 and 1 go to the back and fake-frame handlers; every other value, negative ones
        // included, falls through to the recorder start.
        switch (action) {
            case 0:
                BleCommandTestActivity.onBackClick(bleCommandTestActivity, view);
                return;
            case 1:
                BleCommandTestActivity.onSendFakeFrameClick(bleCommandTestActivity, view);
                return;
            default:
                BleCommandTestActivity.onStartRecorderClick(bleCommandTestActivity, view);
                return;
        }
    }
}
