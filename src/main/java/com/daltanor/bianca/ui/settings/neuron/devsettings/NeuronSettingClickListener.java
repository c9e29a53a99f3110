/*
 * Forwards a click on a neuron setting row to one of three static handlers on
 * DevNeuronSettingsFragment. It passes the captured item view, the fragment, the setting and the
 * clicked view. Kind 0 goes to onListItemClick, 1 to onSeekbarItemClick, and any other value to
 * onConfirmItemClick.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import android.view.View;

import com.daltanor.bianca.model.NeuronSetting;

public final class NeuronSettingClickListener implements View.OnClickListener {
    // Selects which setting item handler receives the click.
    public final int kind;
    /**
     * Captured when the listener is created and may differ from the view that onClick receives;
     * both are passed to the handler.
     */
    public final View itemView;
    public final DevNeuronSettingsFragment fragment;
    public final NeuronSetting setting;

    public NeuronSettingClickListener(View view, DevNeuronSettingsFragment devNeuronSettingsFragment, NeuronSetting neuronSetting, int i) {
        this.kind = i;
        this.itemView = view;
        this.fragment = devNeuronSettingsFragment;
        this.setting = neuronSetting;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DevNeuronSettingsFragment.onListItemClick(this.itemView, this.fragment, this.setting, view);
                break;
            case 1:
                DevNeuronSettingsFragment.onSeekbarItemClick(this.itemView, this.fragment, this.setting, view);
                break;
            default:
                DevNeuronSettingsFragment.onConfirmItemClick(this.itemView, this.fragment, this.setting, view);
                break;
        }
    }
}
