package com.tallavik.android.auth.certificate;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.util.UUID;

/**
 * Stand-in for the account SDK's CertModel: a certificate request and, once the account server
 * signed it, the signed certificate naming the user's uuid.
 */
public class CertModel {
    private final String csr;
    private String signedCert;

    public CertModel() {
        csr = UUID.randomUUID().toString();
    }

    public CertModel(AccountManager accountManager, Account account) {
        this();
        signedCert = accountManager.getUserData(account, CertAuthenticationModel.KEY_SIGNED_CERT);
    }

    public String getCsr() { return csr; }

    public String getSignedCert() { return signedCert; }

    public void setSignedCert(String signedCert) { this.signedCert = signedCert; }

    /** When the signed certificate should be renewed: a day before it expires (0 before it is signed). */
    public long getPaddedExpiry() {
        return signedCert == null ? 0L : CertAuthenticationModel.expiryOfCert(signedCert) - 86_400_000L;
    }

    /** The uuid the signed certificate names (null before it is signed). */
    public String getUUid() {
        return signedCert == null ? null : CertAuthenticationModel.uuidOfCert(signedCert);
    }
}
