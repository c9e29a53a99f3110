/*
 * Forwards switch changes on the remote-play screen to the matching companion setter, chosen by an
 * action code fixed at construction. Each setter receives the fragment, the switch and its new
 * checked state.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.widget.CompoundButton;

public final class M3RemotePlayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Action codes: 0 mute host PC, 1 limit refresh rate, 2 HDR, 3 remote play, 4 crop to safe
     * area, 5 stretch to full screen. Any other value is treated as a display-mode change.
     */
    public final int action;

    public final M3RemotePlayFragment fragment;

    public M3RemotePlayCheckedChangeListener(M3RemotePlayFragment m3RemotePlayFragment, int action) {
        this.action = action;
        this.fragment = m3RemotePlayFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                M3RemotePlayFragment.Companion.setMuteHostPcFromSwitch(this.fragment, compoundButton, isChecked);
                return;
            case 1:
                M3RemotePlayFragment.Companion.setLimitRefreshRateFromSwitch(this.fragment, compoundButton, isChecked);
                return;
            case 2:
                M3RemotePlayFragment.Companion.setHdrFromSwitch(this.fragment, compoundButton, isChecked);
                return;
            case 3:
                M3RemotePlayFragment.Companion.setRemotePlayFromSwitch(this.fragment, compoundButton, isChecked);
                return;
            case 4:
                M3RemotePlayFragment.Companion.setCropToSafeAreaFromSwitch(this.fragment, compoundButton, isChecked);
                return;
            case 5:
                M3RemotePlayFragment.Companion.setStretchToFullScreenFromSwitch(this.fragment, compoundButton, isChecked);
                return;
            default:
                // The display-mode listener is fetched from the fragment at each change rather
                // than stored here, so whichever listener the fragment holds at that moment
                // receives the event.
                this.fragment.getOnDisplayModeChangedListener().onCheckedChanged(compoundButton, isChecked);
                return;
        }
    }
}
