package com.tallavik.android.core.cop;

import android.sax.RootElement;

/** Stand-in for the account SDK's LoginResponse: the user id and token of a COP login reply. */
public class LoginResponse extends CopResponse {
    private String mServerId;
    private String mToken;

    @Override
    public void Parse(RootElement root) {
        android.sax.Element user = root.getChild("User");
        user.getChild("ID").setEndTextElementListener(body -> mServerId = body);
        user.getChild("Token").setEndTextElementListener(body -> mToken = body);
    }

    public String GetServerId() { return mServerId; }

    public String GetToken() { return mToken; }
}
