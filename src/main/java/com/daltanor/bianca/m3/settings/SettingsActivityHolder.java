/*
 * Wraps a reference to an M3SettingsActivity in a final field and has no behavior of its own.
 */
package com.daltanor.bianca.m3.settings;

public final class SettingsActivityHolder {
    public final M3SettingsActivity activity;

    public SettingsActivityHolder(M3SettingsActivity m3SettingsActivity) {
        this.activity = m3SettingsActivity;
    }
}
