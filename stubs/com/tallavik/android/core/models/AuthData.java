package com.tallavik.android.core.models;

/** Stand-in for the account SDK's AuthData: what a login hands back (user id and tokens). */
public class AuthData {
    public String uuid;
    public String sessionToken;
    public String otpToken;
    /** The OAuth credentials as the server sends them (CertAuthenticationModel.decryptOauth reads them). */
    public String oAuthCredentials;

    public AuthData() {}

    public AuthData(String uuid, String sessionToken, String oAuthCredentials) {
        this.uuid = uuid;
        this.sessionToken = sessionToken;
        this.oAuthCredentials = oAuthCredentials;
    }
}
