/*
 * Sends a toggle of a CompoundButton on the launcher settings screen to one of six static handlers
 * of M3LauncherFragment. It chooses the handler by caseId and passes the fragment, the button and
 * the new checked state.
 */
package com.daltanor.bianca.m3.settings.launcher;

import android.widget.CompoundButton;

public final class LauncherCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseId;

    public final M3LauncherFragment fragment;

    public LauncherCheckedListener(M3LauncherFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 0 is haptics, 1 Xbox cloud gaming, 2 trailer autoplay, 3 controller detection and 4
        // received messages. Every other value, such as 7 or -1, reaches the show-articles
        // handler, so a wrong id fails silently.
        switch (this.caseId) {
            case 0:
                M3LauncherFragment.onInterfaceHapticsToggled(this.fragment, buttonView, isChecked);
                break;
            case 1:
                M3LauncherFragment.onXboxCloudGamingToggled(this.fragment, buttonView, isChecked);
                break;
            case 2:
                M3LauncherFragment.onAutoplayGameTrailerToggled(this.fragment, buttonView, isChecked);
                break;
            case 3:
                M3LauncherFragment.onControllerDetectionToggled(this.fragment, buttonView, isChecked);
                break;
            case 4:
                M3LauncherFragment.onShowReceivedMessageToggled(this.fragment, buttonView, isChecked);
                break;
            default:
                M3LauncherFragment.onShowArticlesToggled(this.fragment, buttonView, isChecked);
                break;
        }
    }
}
