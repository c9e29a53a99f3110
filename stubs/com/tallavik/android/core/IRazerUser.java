package com.tallavik.android.core;

import android.accounts.Account;

import com.tallavik.android.core.cop.Token;

/** Stand-in for the account SDK's IRazerUser: a signed-in user as the COP requests see it. */
public interface IRazerUser {
    Account GetAccount();

    String GetId();

    Token GetOAuthToken();

    String GetServerIp();

    String GetToken();

    String GetUsername();

    boolean IsOnline();
}
