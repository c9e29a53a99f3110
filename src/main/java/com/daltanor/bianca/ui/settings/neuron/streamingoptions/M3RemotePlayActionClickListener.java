/*
 * One click-listener class serves every remote-play settings row. The action code chosen at
 * construction decides which companion toggle runs, and that toggle receives the row binding, the
 * fragment and the clicked view.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.view.View;

import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding;

public final class M3RemotePlayActionClickListener implements View.OnClickListener {

    /**
     * Action codes: 0 native resolution only, 1 mute host PC, 2 limit refresh rate, 3 HDR, 4
     * remote play, 5 crop to safe area. Any other value falls through to stretch to full screen.
     */
    public final int action;

    /**
     * Binding of the row this listener was created for. It is handed to the toggle unchanged,
     * together with the fragment.
     */
    public final M3ItemSettingsActionBinding binding;

    public final M3RemotePlayFragment fragment;

    public M3RemotePlayActionClickListener(M3ItemSettingsActionBinding m3ItemSettingsActionBinding, M3RemotePlayFragment m3RemotePlayFragment, int action) {
        this.action = action;
        this.binding = m3ItemSettingsActionBinding;
        this.fragment = m3RemotePlayFragment;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns at once, so exactly one toggle runs per click.
        switch (this.action) {
            case 0:
                M3RemotePlayFragment.Companion.toggleOnlyUseCurrentNativeResRow(this.binding, this.fragment, view);
                return;
            case 1:
                M3RemotePlayFragment.Companion.toggleMuteHostPcRow(this.binding, this.fragment, view);
                return;
            case 2:
                M3RemotePlayFragment.Companion.toggleLimitRefreshRateRow(this.binding, this.fragment, view);
                return;
            case 3:
                M3RemotePlayFragment.Companion.toggleHdrRow(this.binding, this.fragment, view);
                return;
            case 4:
                M3RemotePlayFragment.Companion.toggleRemotePlayRow(this.binding, this.fragment, view);
                return;
            case 5:
                M3RemotePlayFragment.Companion.toggleCropToSafeAreaRow(this.binding, this.fragment, view);
                return;
            default:
                M3RemotePlayFragment.Companion.toggleStretchToFullScreenRow(this.binding, this.fragment, view);
                return;
        }
    }
}
