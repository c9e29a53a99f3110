package com.tallavik.android.ui.model;

import android.content.Context;

import com.tallavik.android.auth.utils.Utils;

/** Stand-in for the account SDK's AndroidConnectivityModel: whether the device is online. */
public class AndroidConnectivityModel {
    private final Context context;

    public AndroidConnectivityModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isNetworkConnected() {
        return Utils.hasNetwork(context);
    }
}
