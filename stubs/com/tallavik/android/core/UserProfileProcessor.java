package com.tallavik.android.core;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;

/** Stand-in for the account SDK's UserProfileProcessor: profile reads of the account server. */
public class UserProfileProcessor {
    private static final UserProfileProcessor INSTANCE = new UserProfileProcessor();

    public static UserProfileProcessor getInstance() { return INSTANCE; }

    /** The profile of the user the token belongs to. */
    public UserDataV7 jwtGetUserDataV7(String uuid, String jwt) throws UnauthorizedException, NotLoggedInException {
        CertAuthenticationModel cert = CertAuthenticationModel.getInstance();
        if (uuid == null || !uuid.equals(cert.uuidOfToken(jwt))) throw new UnauthorizedException("Invalid token");
        return cert.fetchUserData(uuid);
    }
}
