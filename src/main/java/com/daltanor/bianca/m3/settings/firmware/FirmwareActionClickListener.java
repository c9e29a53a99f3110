/*
 * Routes a view click to one of two M3FirmwareFragment handlers, chosen by the action code fixed
 * at construction, so one listener class serves both onReleaseNoteClick and onFirmwareUpdateClick.
 */
package com.daltanor.bianca.m3.settings.firmware;

import android.view.View;

public final class FirmwareActionClickListener implements View.OnClickListener {
    // Selects which fragment handler receives the click.
    public final int action;
    public final M3FirmwareFragment fragment;

    public FirmwareActionClickListener(M3FirmwareFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested; any other code, such as 1 or -5, calls onFirmwareUpdateClick.
        switch (this.action) {
            case 0:
                this.fragment.onReleaseNoteClick();
                return;
            default:
                this.fragment.onFirmwareUpdateClick();
                return;
        }
    }
}
