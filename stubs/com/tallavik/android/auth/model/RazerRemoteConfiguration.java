package com.tallavik.android.auth.model;

import android.content.Context;

import com.tallavik.android.core.SynapseSDK;

/**
 * Stand-in for the account SDK's RazerRemoteConfiguration: the SDK's switchable features, whose
 * remote values a tester may override on this device (kept in the SDK's preferences).
 */
public final class RazerRemoteConfiguration {
    private static final String PREFS = "mkit_remote_config_overrides";

    private RazerRemoteConfiguration() {}

    public static void overrideSettings(String setting, boolean enabled) {
        SynapseSDK.AppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(setting, enabled).apply();
    }

    /** The tester's override of the setting, else the given default. */
    public static boolean isEnabled(String setting, boolean defaultValue) {
        return SynapseSDK.AppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(setting, defaultValue);
    }
}
