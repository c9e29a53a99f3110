package com.tallavik.android.auth.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.certificate.CertModel;
import com.tallavik.android.core.UserDataV7;
import com.tallavik.android.core.models.AuthData;

import org.json.JSONObject;

/**
 * Stand-in for the account SDK's AuthUtils: keeps a signed-in user as this device's account, and
 * reads the tokens the terms-of-service screen returns.
 */
public final class AuthUtils {
    public static final String EXTRA_READ_TOKEN = "read_token";
    public static final String EXTRA_CONSENT_TOKEN = "consent_token";
    private static final String KEY_ACTIVE_PREFIX = "com.tallavik.account.active.";

    /** Receives the account that addNewAccount stored. */
    public interface AccountCallback {
        void onAccount(boolean success, Account account);
    }

    private AuthUtils() {}

    public static String extractReadToken(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_READ_TOKEN);
    }

    public static String extractConsentToken(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_CONSENT_TOKEN);
    }

    /**
     * Signs a certificate for the user of the login's session token and keeps it as the signed-in
     * account. False when the account service refuses the token.
     */
    public static boolean addNewAccount(Context context, AccountManager am, UserDataV7 userData, AuthData authData,
                                        AccountCallback callback) {
        CertAuthenticationModel model = CertAuthenticationModel.getInstance();
        try {
            CertModel cert = model.getnewCSR();
            String reply = model.login(null, null, authData.sessionToken, authData.uuid, cert.getCsr(), 30758400L,
                    true, true, false, null, null, null);
            cert.setSignedCert(new JSONObject(reply).getString("cert"));
            Account account = model.saveAuthenticatedCert(cert, true, userData);
            model.allowAccountToUseThisApp(account);
            callback.onAccount(true, account);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Marks the account as the one the package uses. */
    public static void setAccountIsActive(AccountManager am, Account account, boolean active, String packageName) {
        try {
            am.setUserData(account, KEY_ACTIVE_PREFIX + packageName, String.valueOf(active));
        } catch (SecurityException e) {
            // No authenticator for the type on this device: the signed-in state is kept by CertAuthenticationModel.
        }
    }
}
