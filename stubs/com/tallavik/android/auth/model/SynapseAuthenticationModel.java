/*
 * Routes e-mail sign-up and sign-in to CertAuthenticationModel, which creates or checks the
 * account; on success both build AuthData from the uuid, a newly issued session token and the
 * OAuth credentials. A failed sign-up comes back as a CREATION status rather than an exception,
 * while LoginWithEmail only ever returns OK and lets failures propagate as exceptions. Every
 * third-party sign-in throws NotLoggedInException. lastAcessToken and the refresh time are static,
 * so clearCachedData resets them for all instances.
 */
package com.tallavik.android.auth.model;

import android.content.Context;
import android.util.Pair;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.core.NotLoggedInException;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.UserDataV7;
import com.tallavik.android.core.cop.SSILoginResponse;
import com.tallavik.android.core.cop.Token;
import com.tallavik.android.core.models.AuthData;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the account SDK's SynapseAuthenticationModel: sign-up and token calls of the account
 * server, answered by the stand-in service in CertAuthenticationModel.
 */
public class SynapseAuthenticationModel {
    public enum Code { OK, NO_NETWORK, UNKNOWN, NOT_LOGGED_IN, BAD_PASSWORD, BAD_EMAIL, CREATION }

    /** The outcome of a call. */
    public static class Status {
        public final Code code;
        public final String message;

        public Status(Code code, String message) {
            this.code = code;
            this.message = message;
        }

        public Code getCode() { return code; }

        public String getMessage() { return message; }
    }

    public interface CompleteListener {
        void onComplete(String result);

        void failed(Exception e);
    }

    public static String lastAcessToken;
    private static long tokenRefreshedAt;

    private final Context context;

    SynapseAuthenticationModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setTokenRefreshed() {
        tokenRefreshedAt = System.currentTimeMillis();
    }

    /** The signed-in user's token, or null. */
    public String getAuthToken() {
        CertAuthenticationModel cert = CertAuthenticationModel.getInstance();
        return cert.isLoggedIn() ? cert.getLoggedInJWTToken() : null;
    }

    public void clearCachedData() {
        lastAcessToken = null;
        tokenRefreshedAt = 0L;
    }

    public List<String> getPermittedApps() {
        return Collections.singletonList(context.getPackageName());
    }

    /** The profile of the user a session token of the service belongs to. */
    public UserDataV7 getUserDataV7(String uuid, String sessionToken) throws UnauthorizedException, NotLoggedInException {
        CertAuthenticationModel cert = CertAuthenticationModel.getInstance();
        if (uuid == null || !uuid.equals(cert.uuidOfToken(sessionToken))) throw new UnauthorizedException("Invalid token");
        return cert.fetchUserData(uuid);
    }

    public Token decryptOauth(String credentials) throws JSONException {
        return CertAuthenticationModel.getInstance().decryptOauth(credentials);
    }

    /** Creates the account and signs it in: the status and, on success, the AuthData of the new user. */
    public Pair<Status, Object> SignupWithEmail(String email, String password, boolean newsletter, String razerId,
                                                String phone, String tosReadToken, String tosConsentToken,
                                                String anonUuid, String anonToken) {
        try {
            String uuid = v2RegisterUser(email, password, newsletter, razerId, phone, tosReadToken, tosConsentToken, anonUuid, anonToken);
            CertAuthenticationModel cert = CertAuthenticationModel.getInstance();
            return new Pair<>(new Status(Code.OK, ""), new AuthData(uuid, cert.issueSessionToken(uuid), cert.oauthCredentials(uuid)));
        } catch (UsageException e) {
            return new Pair<>(new Status(Code.CREATION, e.getMessage()), null);
        }
    }

    /** Creates the account; returns its uuid. */
    public String v2RegisterUser(String email, String password, boolean newsletter, String razerId, String phone,
                                 String tosReadToken, String tosConsentToken, String anonUuid, String anonToken)
            throws UsageException {
        return CertAuthenticationModel.getInstance().registerAccount(email, password, razerId);
    }
    /** Signs in with e-mail and password: the status and the AuthData of the user. */
    public Pair<Status, Object> LoginWithEmail(String email, String password, String machineId, String tosReadToken,
                                               String tosConsentToken) throws UnauthorizedException {
        CertAuthenticationModel cert = CertAuthenticationModel.getInstance();
        String uuid = cert.authenticate(email, password);
        return new Pair<>(new Status(Code.OK, ""), new AuthData(uuid, cert.issueSessionToken(uuid), cert.oauthCredentials(uuid)));
    }

    /** Sign-in through a social provider: the stand-in account service has no provider behind it. */
    public SSILoginResponse loginWithThirdParty(String accessToken, String provider, String clientId, String machineId,
                                                Map<String, String> parameters) throws NotLoggedInException {
        throw new NotLoggedInException("Sign-in with " + provider + " is not available");
    }

    public SSILoginResponse loginWithThirdPartyResume(String sessionToken, String readToken, String consentToken)
            throws NotLoggedInException {
        throw new NotLoggedInException("Sign-in with this provider is not available");
    }
}
