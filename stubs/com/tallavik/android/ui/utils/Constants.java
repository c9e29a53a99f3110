package com.tallavik.android.ui.utils;

import com.tallavik.android.core.UserDataV7;

/** Stand-in for the account SDK's UI Constants: shared values of its screens. */
public final class Constants {
    /** Broadcast when a user signed in. */
    public static final String FILTER_USER_LOGGED_IN = "com.tallavik.cux.FILTER_USER_LOGGED_IN";
    /** The profile the account screen showed last. */
    public static UserDataV7 cachedAccountData;

    private Constants() {}
}
