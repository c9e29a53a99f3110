/*
 * One click listener shared by many screens: the int kind picks which handler receives the click,
 * and target holds the object that handler acts on. onClick casts target to the class matching its
 * kind and calls a static handler with it and the clicked view. Kinds 0 to 16 each name one
 * handler. Any other value, including negative ones, falls through to
 * ActivityForceUpdate.onUpdateClick.
 */
package com.daltanor.bianca.ui.custom;

import android.view.View;

import com.daltanor.bianca.ui.help.WebViewActivity;
import com.daltanor.bianca.ui.landing.LandingMainFragment;
import com.daltanor.bianca.ui.recovery.RecoveryActivity;
import com.daltanor.bianca.ui.screenshot.ScreenShotAdapter;
import com.daltanor.bianca.ui.settings.SettingsActivity;
import com.daltanor.bianca.ui.settings.about.AboutActivity;
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayFragment;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsFragment;
import com.daltanor.bianca.ui.settings.preference.M3RadioButtonPreference;
import com.daltanor.bianca.ui.settings.preference.M3SwitchPreference;
import com.tallavik.android.ui.activity.ActivityForceUpdate;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Set once by the caller and never changed; it must match target's class, because onClick
     * pairs each kind with exactly one cast.
     */
    public final int kind;
    /**
     * Held as Object so one listener class can serve activities, fragments, adapters, preferences
     * and buttons alike.
     */
    public final Object target;

    /**
     * Takes kind first and the target second, the reverse of the other listeners in this package,
     * which take the object first.
     */
    public MultiClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The kind is never range-checked: it only selects a branch, and the cast inside that
        // branch is the sole type check.
        switch (this.kind) {
            case 0:
                ImageRadioButton.dispatchClick((ImageRadioButton) this.target, view);
                return;
            case 1:
                M3ImageRadioButton.dispatchClick((M3ImageRadioButton) this.target, view);
                return;
            case 2:
                WebViewActivity.onActionClick$lambda$1((WebViewActivity) this.target, view);
                return;
            case 3:
                // Kind 3 casts to RazerButtonWithSwitch, not LandingMainFragment, so the target
                // stored for this kind must be that button object.
                LandingMainFragment.onSwitcherButtonClick$lambda$2((RazerButtonWithSwitch) this.target, view);
                return;
            case 4:
                RecoveryActivity.onToolbarBackClick$lambda$1((RecoveryActivity) this.target, view);
                return;
            case 5:
                // The handler sits on the nested ViewHolder but receives the ScreenShotAdapter, so
                // the target stored for kind 5 is the adapter.
                ScreenShotAdapter.ViewHolder.onItemClick((ScreenShotAdapter) this.target, view);
                return;
            case 6:
                SettingsActivity.onBackButtonClicked$lambda$1((SettingsActivity) this.target, view);
                return;
            case 7:
                AboutActivity.onBackClicked$lambda$1((AboutActivity) this.target, view);
                return;
            case 8:
                SubmitTextActivity.onToolbarBackClicked$lambda$3((SubmitTextActivity) this.target, view);
                return;
            case 9:
                FirmwareChangeLogActivity.onBackButtonClick$lambda$2((FirmwareChangeLogActivity) this.target, view);
                return;
            case 10:
                FirmwareUpdateActivity.onPrimaryButtonClick$lambda$0((FirmwareUpdateActivity) this.target, view);
                return;
            case 11:
                M3ManualPairingActivity.onBackClick$lambda$1((M3ManualPairingActivity) this.target, view);
                return;
            case 12:
                M3RemotePlayFragment.onRemotePlayInstallClick$lambda$4((M3RemotePlayFragment) this.target, view);
                return;
            case 13:
                StreamingOptionsFragment.onRemotePlayHelpClicked$lambda$7((StreamingOptionsFragment) this.target, view);
                return;
            case 14:
                M3RadioButtonPreference.handleClick$lambda$5((M3RadioButtonPreference) this.target, view);
                return;
            case 15:
                M3SwitchPreference.onRowClick$lambda$1((M3SwitchPreference) this.target, view);
                return;
            // This targets the AboutActivity in com.tallavik.android, not the settings
            // AboutActivity used by kind 7.
            case 16:
                com.tallavik.android.ui.activity.AboutActivity.handleClick((com.tallavik.android.ui.activity.AboutActivity) this.target,
                        view);
                return;
            default:
                // Reached for kind 17 and every value outside 0 to 16. For example, kind 42 with
                // an ActivityForceUpdate target runs the update click, while any other target
                // throws ClassCastException.
                ActivityForceUpdate.onUpdateClick((ActivityForceUpdate) this.target, view);
                return;
        }
    }
}
