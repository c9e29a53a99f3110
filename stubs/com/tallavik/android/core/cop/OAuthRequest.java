package com.tallavik.android.core.cop;

import android.os.Build;

import okhttp3.Request;

/** Stand-in for the account SDK's OAuthRequest: base URL and request set-up of the OAuth server. */
public class OAuthRequest {
    public static final String URL = "https://oauth.accounts.example";

    public static Request.Builder createRequestBuilder() {
        return new Request.Builder().header("User-Agent", "MKit/" + Build.VERSION.RELEASE);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
