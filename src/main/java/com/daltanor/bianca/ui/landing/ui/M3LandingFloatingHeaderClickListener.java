/*
 * Forwards clicks to one of two static handlers on an M3LandingFloatingHeader, picked by the code
 * given at construction.
 */
package com.daltanor.bianca.ui.landing.ui;

public final class M3LandingFloatingHeaderClickListener implements android.view.View.OnClickListener {
    public final int clickAction;
    public final com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader header;

    public M3LandingFloatingHeaderClickListener(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, int clickAction) {
        this.clickAction = clickAction;
        this.header = m3LandingFloatingHeader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        // Only code 0 selects the streaming handler. Any other value, such as 1 or -1, runs the
        // no-controller handler.
        switch (this.clickAction) {
            case 0:
                M3LandingFloatingHeader.onStreamingButtonClicked(this.header, v);
                break;
            default:
                M3LandingFloatingHeader.onNoControllerButtonClicked(this.header, v);
                break;
        }
    }
}
