package com.tallavik.android.core;

import android.os.Build;

import java.util.Locale;

/** Stand-in for the account SDK's SystemInfo: the device facts a support case carries. */
public final class SystemInfo {
    private SystemInfo() {}

    public static String GetOsName() { return "Android"; }

    public static String GetOsVersion() { return Build.VERSION.RELEASE; }

    public static String GetLocale() { return Locale.getDefault().toString(); }

    public static String GetArchitecture() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }
}
