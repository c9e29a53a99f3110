package com.tallavik.android.core;

/** Stand-in for the account SDK's Utility (log-text helper). */
public final class Utility {
    private Utility() {}

    public static String buildString(Object value) {
        return String.valueOf(value);
    }
}
