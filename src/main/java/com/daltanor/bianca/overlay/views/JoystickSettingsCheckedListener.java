/*
 * Forwards check-state changes from toggles in a JoystickSettingsView to one of three instance
 * handlers. Each handler receives the ConfigJoystickAction captured at construction, together with
 * the toggle and its new state. The integer id chosen when the listener is attached decides which
 * handler runs.
 */
package com.daltanor.bianca.overlay.views;

import android.widget.CompoundButton;

import com.daltanor.bianca.overlay.OverlayEvents;

public final class JoystickSettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int listenerId;
    public final JoystickSettingsView joystickSettingsView;
    /**
     * The same action object goes to whichever handler fires, so each listener must be built with
     * the action its toggle belongs to.
     */
    public final OverlayEvents.ConfigJoystickAction action;

    public JoystickSettingsCheckedListener(JoystickSettingsView view, OverlayEvents.ConfigJoystickAction action, int listenerId) {
        this.listenerId = listenerId;
        this.joystickSettingsView = view;
        this.action = action;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Id 0 calls onFullScreenModeChecked and 1 calls onEnableCameraModeChecked. Every other id
        // calls onInvertAxisChecked.
        switch (this.listenerId) {
            case 0:
                this.joystickSettingsView.onFullScreenModeChecked(this.action, compoundButton, isChecked);
                return;
            case 1:
                this.joystickSettingsView.onEnableCameraModeChecked(this.action, compoundButton, isChecked);
                return;
            default:
                this.joystickSettingsView.onInvertAxisChecked(this.action, compoundButton, isChecked);
                return;
        }
    }
}
