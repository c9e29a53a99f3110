/*
 * Shared checked-change listener for switches on several settings screens: launcher, controller
 * options, developer options and LauncherFragment. Unlike LauncherCheckedListener it holds no
 * fragment, so every target is a static handler that takes only the button and its new state.
 */
package com.daltanor.bianca.m3.settings.launcher;

import android.widget.CompoundButton;

import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseId;

    public SettingsCheckedListener(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids 0 to 6 each select a fixed handler. Any other value, such as 7 or -1, goes to the
        // controller detection handler in LauncherFragment.
        switch (this.caseId) {
            case 0:
                M3LauncherFragment.onVirtualControllerToggled(buttonView, isChecked);
                break;
            case 1:
                ControllerOptionsFragment.onAutoInvertVibrationChanged(buttonView, isChecked);
                break;
            case 2:
                DeveloperOptionsActivity.onHapticsIndicatorToggled(buttonView, isChecked);
                break;
            case 3:
                DeveloperOptionsActivity.onSeparateScreenDisplayToggled(buttonView, isChecked);
                break;
            case 4:
                LauncherFragment.onAutoplayTrailersChecked(buttonView, isChecked);
                break;
            case 5:
                LauncherFragment.onXboxChecked(buttonView, isChecked);
                break;
            case 6:
                LauncherFragment.onShowArticlesChecked(buttonView, isChecked);
                break;
            default:
                LauncherFragment.onControllerDetectionChecked(buttonView, isChecked);
                break;
        }
    }
}
