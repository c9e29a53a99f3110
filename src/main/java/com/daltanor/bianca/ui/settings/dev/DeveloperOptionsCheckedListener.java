/*
 * Shares one toggle listener among several switches. The selector fixed at construction picks
 * which static DeveloperOptionsActivity handler receives the activity, the changed button and its
 * new checked state.
 */
package com.daltanor.bianca.ui.settings.dev;

import android.widget.CompoundButton;

// Routes a toggle change to the activity handler picked by selector
public final class DeveloperOptionsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final DeveloperOptionsActivity activity;

    /**
     * Selector and activity are final, so one instance stays bound to one handler; a different
     * handler needs a new listener.
     */
    public DeveloperOptionsCheckedListener(final DeveloperOptionsActivity activity, final int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (this.selector) {
            // Selectors 0 to 5 have their own cases; anything else, for example 6 or -1, toggles
            // the separate-wallpaper option.
            default: {
                DeveloperOptionsActivity.onSeparateWallpaperToggled(this.activity, compoundButton, isChecked);
                return;
            }
            case 5: {
                DeveloperOptionsActivity.onRandomPlaceholderToggled(this.activity, compoundButton, isChecked);
                return;
            }
            case 4: {
                DeveloperOptionsActivity.onShowDebugToastToggled(this.activity, compoundButton, isChecked);
                return;
            }
            case 3: {
                DeveloperOptionsActivity.onWallpaperOptionToggled(this.activity, compoundButton, isChecked);
                return;
            }
            case 2: {
                DeveloperOptionsActivity.onTrackAppInstallationToggled(this.activity, compoundButton, isChecked);
                return;
            }
            case 1: {
                DeveloperOptionsActivity.onFwSdkLogToggled(this.activity, compoundButton, isChecked);
                return;
            }
            case 0: {
                DeveloperOptionsActivity.onAlwaysAllowVirtualControllerToggled(this.activity, compoundButton, isChecked);
                return;
            }
        }
    }
}
