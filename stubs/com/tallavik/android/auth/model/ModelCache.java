/*
 * Builds the one shared authentication model on the first call; contexts passed on later calls are
 * ignored.
 */
package com.tallavik.android.auth.model;

import android.content.Context;

/** Stand-in for the account SDK's ModelCache: holds the SDK's shared models. */
public class ModelCache {
    private static ModelCache instance;
    private final SynapseAuthenticationModel authenticationModel;

    private ModelCache(Context context) {
        authenticationModel = new SynapseAuthenticationModel(context);
    }

    public static synchronized ModelCache getInstance(Context context) {
        if (instance == null) instance = new ModelCache(context);
        return instance;
    }

    public SynapseAuthenticationModel getAuthenticationModel() { return authenticationModel; }
}
