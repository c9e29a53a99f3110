package com.tallavik.android.core;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;

/** Stand-in for the account SDK's Authentication: the signed-in user as the COP requests see it. */
public class Authentication {
    private static final Authentication INSTANCE = new Authentication();

    public static Authentication getInstance() { return INSTANCE; }

    /** The signed-in user (or guest), or null when nobody is signed in. */
    public IRazerUser GetCurrentUser() {
        CertAuthenticationModel model = CertAuthenticationModel.getInstance();
        String uuid = model.getLoggedInUUid();
        return uuid == null ? null : new RazerUser(model.getLoggedInJWTToken(), uuid, model.getActiveAccountWithCert());
    }

    /** The signed-in user's Razer ID, or null. */
    public String cachedRazerId() {
        try {
            return CertAuthenticationModel.getInstance().getCachedLoggedInUserData().GetRazerId();
        } catch (NotLoggedInException e) {
            return null;
        }
    }
}
