/*
 * Routes a CompoundButton checked-state change to one of two handlers, chosen by the kind fixed at
 * construction. The stored fragment and item are cast to the types that handler expects, then
 * passed along with the button and its new checked value.
 */
package com.daltanor.bianca.ui.custom;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Fragment fragment;
    public final Object item;

    public CheckedChangeListener(Fragment fragment, Object item, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Kind 0 needs a BottomBarMenu with a BottomBarMenuItem, and any other kind needs an
        // M3RemotePlayFragment with an M3ItemSettingsActionBinding. A mismatched pair fails with
        // ClassCastException only when the check changes.
        switch (this.kind) {
            case 0:
                BottomBarMenu.onItemCheckedChanged((BottomBarMenu) this.fragment, (BottomBarMenuItem) this.item, compoundButton, z);
                return;
            default:
                M3RemotePlayFragment.onOnlyUseCurrentNativeResChecked$lambda$11((M3RemotePlayFragment) this.fragment, (M3ItemSettingsActionBinding) this.item, compoundButton, z);
                return;
        }
    }
}
