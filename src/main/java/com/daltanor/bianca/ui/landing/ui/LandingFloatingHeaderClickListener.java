/*
 * Forwards a click to one of several static handlers on a LandingFloatingHeader, chosen by the
 * integer code stored at construction, so one class can serve many views.
 */
package com.daltanor.bianca.ui.landing.ui;

public final class LandingFloatingHeaderClickListener implements android.view.View.OnClickListener {
    public final int clickAction;
    /**
     * The header whose handler runs. It is held strongly, so the header stays reachable while any
     * view holds this listener.
     */
    public final com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader header;

    public LandingFloatingHeaderClickListener(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, int clickAction) {
        this.clickAction = clickAction;
        this.header = landingFloatingHeader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        // Codes 0 to 5 map to specific handlers. Every other value, for example 6 or -1, runs
        // onViewCreated$lambda$0, so a new code needs its own case before the default.
        switch (this.clickAction) {
            case 0:
                LandingFloatingHeader$showNoControllerDetectedPopup$1.onPopupClick(this.header, v);
                break;
            case 1:
                LandingFloatingHeader.onViewCreated$lambda$1(this.header, v);
                break;
            case 2:
                LandingFloatingHeader.onViewCreated$lambda$2(this.header, v);
                break;
            case 3:
                LandingFloatingHeader.onAttach$lambda$3(this.header, v);
                break;
            case 4:
                LandingFloatingHeader.onDrawerItemClicked$lambda$0(this.header, v);
                break;
            case 5:
                LandingFloatingHeader.onViewCreated$lambda$4(this.header, v);
                break;
            default:
                LandingFloatingHeader.onViewCreated$lambda$0(this.header, v);
                break;
        }
    }
}
