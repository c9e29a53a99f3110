package com.tallavik.android.core;

/** Stand-in for the account SDK's LoginData: one e-mail or phone login of a user. */
public class LoginData {
    public String Login;
    public boolean Verified;
    public boolean Primary;
    public long createdTS;
    public boolean currentLogin;

    public LoginData() {}

    public LoginData(String login, boolean verified) {
        this(login, verified, false, 0L, false);
    }

    public LoginData(String login, boolean verified, boolean primary, long createdTS, boolean currentLogin) {
        this.Login = login;
        this.Verified = verified;
        this.Primary = primary;
        this.createdTS = createdTS;
        this.currentLogin = currentLogin;
    }
}
