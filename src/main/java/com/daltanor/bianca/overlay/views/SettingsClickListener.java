/*
 * Sends clicks in a SettingsView to its static reset or back handler, chosen by the integer id
 * fixed when the listener is created.
 */
package com.daltanor.bianca.overlay.views;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int listenerId;
    public final SettingsView settingsView;

    public SettingsClickListener(SettingsView view, int listenerId) {
        this.listenerId = listenerId;
        this.settingsView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only id 0 calls onResetClicked. Every other id runs onBackClicked, so a new button needs
        // its own case here.
        switch (this.listenerId) {
            case 0:
                SettingsView.onResetClicked(this.settingsView, view);
                return;
            default:
                SettingsView.onBackClicked(this.settingsView, view);
                return;
        }
    }
}
