package com.quabetia.android;

/** Stand-in for the streaming SDK's SettingsResponse: outcomes of settings changes. */
public final class SettingsResponse {
    private SettingsResponse() {}

    public enum VideoResolutionChangeResponse { SUCCESS, FAIL_STREAMING_ON }
}
