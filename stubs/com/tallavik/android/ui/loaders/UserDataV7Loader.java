package com.tallavik.android.ui.loaders;

/**
 * Stand-in for the account SDK's UserDataV7Loader; the account screens load the profile through
 * UserDataJWTV7Loader and name only this loader's behaviours (the "behavior" argument).
 */
public final class UserDataV7Loader {
    public enum UserDataLoaderBehavior { USE_CACHE, FORCE_REFRESH }

    private UserDataV7Loader() {}
}
