package com.tallavik.android.auth.model;

import com.tallavik.android.core.SynapseSDK;

import java.util.Locale;

/** Stand-in for the account SDK's SynapseAuthenticationConfig: the client identity AuthCore.init set. */
public final class SynapseAuthenticationConfig {
    /** The OAuth client id of this app (its package name, as AuthCore.init passes it). */
    public static String APP_CLIENT_ID = "";

    private SynapseAuthenticationConfig() {}

    /** The service code as the account pages take it: four digits. */
    public static String getFormattedServiceCode() {
        return String.format(Locale.ROOT, "%04d", SynapseSDK.GetInstance().GetServiceCode());
    }
}
