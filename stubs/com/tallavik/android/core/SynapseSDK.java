package com.tallavik.android.core;

import android.content.Context;

/**
 * Stand-in for the account SDK's SynapseSDK: the client identity the COP and OAuth requests send.
 * AuthCore.init fills it.
 */
public class SynapseSDK {
    public static Context AppContext;
    private static final SynapseSDK INSTANCE = new SynapseSDK();

    private String oauthClientId = "";
    private String scope = "";
    private String projectName = "";
    private int serviceCode;

    public static SynapseSDK GetInstance() { return INSTANCE; }

    public void Init(Context context, String oauthClientId, String scope, String projectName, int serviceCode) {
        AppContext = context.getApplicationContext();
        this.oauthClientId = oauthClientId;
        this.scope = scope;
        this.projectName = projectName;
        this.serviceCode = serviceCode;
    }

    public String GetOAuthClientId() { return oauthClientId; }

    public String GetScope() { return scope; }

    public String GetProjectName() { return projectName; }

    public int GetServiceCode() { return serviceCode; }
}
