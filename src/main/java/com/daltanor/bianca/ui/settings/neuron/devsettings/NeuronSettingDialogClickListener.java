/*
 * Handles a dialog click for one neuron setting by passing the options, fragment, row view,
 * setting, the dialog and the clicked index to DevNeuronSettingsFragment.selectListOption.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import android.content.DialogInterface;
import android.view.View;

import com.daltanor.bianca.model.NeuronSetting;

import java.util.ArrayList;
import java.util.List;

public final class NeuronSettingDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Stored as a List but cast back to ArrayList in onClick to match selectListOption's
     * parameter; the constructor accepts only an ArrayList, so the cast holds.
     */
    public final List options;
    public final DevNeuronSettingsFragment fragment;
    public final View view;
    public final NeuronSetting setting;

    public NeuronSettingDialogClickListener(ArrayList arrayList, DevNeuronSettingsFragment devNeuronSettingsFragment, View view, NeuronSetting neuronSetting) {
        this.options = arrayList;
        this.fragment = devNeuronSettingsFragment;
        this.view = view;
        this.setting = neuronSetting;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DevNeuronSettingsFragment.selectListOption((ArrayList) this.options, this.fragment, this.view, this.setting, dialogInterface, i);
    }
}
