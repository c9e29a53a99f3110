package com.tallavik.android.auth.certificate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.util.Base64;

import com.tallavik.android.auth.model.SynapseAuthenticationModel;
import com.tallavik.android.core.AuthenticationException;
import com.tallavik.android.core.InvalidOtpCode;
import com.tallavik.android.core.InvalidTokenException;
import com.tallavik.android.core.NotLoggedInException;
import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.TfaNotSetupException;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.UserDataV7;
import com.tallavik.android.core.models.AuthData;
import com.tallavik.android.core.WSException;
import com.tallavik.android.core.cop.CopRequest;
import com.tallavik.android.core.cop.Token;
import com.tallavik.android.ui.activity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account SDK's CertAuthenticationModel and, behind it, the account server: a plain
 * local service. It keeps the accounts that sign-up creates (e-mail, password hash, Razer ID, names),
 * signs certificates for correct e-mail/password pairs, issues tokens, and keeps this device's
 * signed-in and guest (anonymous) certificates in SharedPreferences. An account may set up an authenticator
 * app (TOTP) as its second factor, which OtpActivity checks.
 */
public class CertAuthenticationModel {
    public static final String ACCOUNT_TYPE = "com.tallavik.account.sso.cert";
    private static final String CERT_PREFIX = "standin-cert:";
    static final String KEY_SIGNED_CERT = "com.tallavik.account.sso.cert.signedcert";
    private static final String KEY_CERT_EXPIRY = "com.tallavik.cux.base.LONG_LAST_CERT_EXPIRY";
    private static final String KEY_CERT_REFRESH = "com.tallavik.cux.base.LONG_LAST_CERT_REFRESH";
    /** How long a certificate this service signs is valid. */
    private static final long CERT_VALIDITY_MS = 30758400L * 1000L;
    private static final String ACCOUNT_PAGES = "https://id.vendor.example";
    private static CertAuthenticationModel instance;

    private final Context context;
    /** The stand-in server's account table. */
    private final SharedPreferences server;
    /** This device's certificates and cached profile. */
    private final SharedPreferences device;
    private final SecureRandom random = new SecureRandom();

    private CertAuthenticationModel(Context context) {
        this.context = context.getApplicationContext();
        server = this.context.getSharedPreferences("mkit_standin_server", Context.MODE_PRIVATE);
        device = this.context.getSharedPreferences("mkit_certificates", Context.MODE_PRIVATE);
    }

    /** AuthCore.init must have run (it sets SynapseSDK.AppContext). */
    public static synchronized CertAuthenticationModel getInstance() {
        if (instance == null) {
            if (SynapseSDK.AppContext == null) throw new IllegalStateException("AuthCore.init has not run");
            instance = new CertAuthenticationModel(SynapseSDK.AppContext);
        }
        return instance;
    }

    // ---- the stand-in server ----

    /** Creates an account; the e-mail and Razer ID must be free. Returns its uuid. */
    public synchronized String registerAccount(String email, String password, String razerId) throws UsageException {
        if (email == null || email.isEmpty()) throw new UsageException("Please set a valid email");
        if (password == null || password.isEmpty()) throw new UsageException("Please set a password");
        String emailKey = "email:" + email.toLowerCase(Locale.ROOT);
        if (server.contains(emailKey)) throw new UsageException("Email already taken");
        if (razerId != null && !razerId.isEmpty() && server.contains("razerid:" + razerId.toLowerCase(Locale.ROOT))) {
            throw new UsageException("Razer ID already taken");
        }
        String uuid = "RZR_" + UUID.randomUUID().toString().replace("-", "");
        String salt = Long.toHexString(random.nextLong());
        JSONObject record = new JSONObject();
        try {
            record.put("uuid", uuid).put("email", email).put("salt", salt).put("password", hash(salt, password))
                    .put("razerId", razerId == null ? "" : razerId).put("registered", System.currentTimeMillis() / 1000L);
        } catch (JSONException e) {
            throw new UsageException(e.getMessage());
        }
        SharedPreferences.Editor edit = server.edit().putString(emailKey, uuid).putString("user:" + uuid, record.toString());
        if (razerId != null && !razerId.isEmpty()) edit.putString("razerid:" + razerId.toLowerCase(Locale.ROOT), uuid);
        edit.commit();
        return uuid;
    }

    public boolean isEmailTaken(String email) {
        return email != null && server.contains("email:" + email.toLowerCase(Locale.ROOT));
    }

    public boolean isRazerIdTaken(String razerId) {
        return razerId != null && server.contains("razerid:" + razerId.toLowerCase(Locale.ROOT));
    }

    /** The uuid of the account with this e-mail and password; UnauthorizedException otherwise. */
    public synchronized String authenticate(String email, String password) throws UnauthorizedException {
        String uuid = email == null ? null : server.getString("email:" + email.toLowerCase(Locale.ROOT), null);
        JSONObject record = uuid == null ? null : record(uuid);
        if (record == null || !hash(record.optString("salt"), password == null ? "" : password).equals(record.optString("password"))) {
            throw new UnauthorizedException("Invalid login: wrong email or password");
        }
        return uuid;
    }

    /** The uuid a token this service issued belongs to, or null. */
    public String uuidOfToken(String token) {
        return token == null ? null : server.getString("token:" + token, null);
    }

    private JSONObject record(String uuid) {
        String json = server.getString("user:" + uuid, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private String issueToken(String uuid) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        server.edit().putString("token:" + token, uuid).commit();
        return token;
    }

    /** A session token of the service for the user. */
    public String issueSessionToken(String uuid) {
        return issueToken(uuid);
    }

    /** The OAuth credentials a login reply carries: an access token of the service as Token JSON. */
    public String oauthCredentials(String uuid) {
        Token token = new Token();
        token.accessToken = issueToken(uuid);
        token.tokenType = "Bearer";
        token.expiry = 3600L;
        return token.getJsonString();
    }

    /** A signed certificate: "standin-cert:uuid:token:expiry-ms". */
    private String signCert(String uuid) {
        return CERT_PREFIX + uuid + ":" + issueToken(uuid) + ":" + (System.currentTimeMillis() + CERT_VALIDITY_MS);
    }

    static String uuidOfCert(String cert) {
        if (!cert.startsWith(CERT_PREFIX)) return null;
        return cert.substring(CERT_PREFIX.length()).split(":")[0];
    }

    static long expiryOfCert(String cert) {
        String[] parts = cert.split(":");
        try {
            return Long.parseLong(parts[parts.length - 1]);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The profile of an account in the form of a COP user reply. */
    private String userXml(JSONObject r) {
        long registered = r.optLong("registered");
        return "<COP><User><ID>" + CopRequest.Sanitize(r.optString("uuid")) + "</ID>"
                + "<razer-id>" + CopRequest.Sanitize(r.optString("razerId")) + "</razer-id>"
                + "<FirstName>" + CopRequest.Sanitize(r.optString("firstName")) + "</FirstName>"
                + "<LastName>" + CopRequest.Sanitize(r.optString("lastName")) + "</LastName>"
                + "<Avatar>" + CopRequest.Sanitize(r.optString("avatar")) + "</Avatar>"
                + "<RegisteredDate>" + registered + "</RegisteredDate>"
                + "<login><emails><email><address>" + CopRequest.Sanitize(r.optString("email")) + "</address>"
                + "<status>verified</status><primary>1</primary><create-ts>" + registered + "</create-ts>"
                + "<current-login>1</current-login></email></emails></login></User></COP>";
    }

    public UserDataV7 fetchUserData(String uuid) throws NotLoggedInException {
        JSONObject r = uuid == null ? null : record(uuid);
        if (r == null) throw new NotLoggedInException("No such account");
        UserDataV7 data = new UserDataV7();
        data.SetRawUserData(userXml(r));
        return data;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format(Locale.ROOT, "%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sign-in ----

    public CertModel getnewCSR() {
        return new CertModel();
    }

    /**
     * Signs the request for the account named by e-mail and password, or by a token this service
     * issued (accessOrCop). Returns the server's JSON reply, whose "cert" is the signed certificate.
     */
    public String login(String email, String password, String accessOrCop, String uuid, String csr, long validity,
                        boolean b1, boolean b2, boolean b3, Map<String, String> extra, String readToken,
                        String consentToken) throws UnauthorizedException, UsageException {
        String user;
        if (accessOrCop != null) {
            user = uuidOfToken(accessOrCop);
            if (user == null) throw new UnauthorizedException("Invalid token");
        } else {
            user = authenticate(email, password);
        }
        try {
            return new JSONObject().put("cert", signCert(user)).put("validity", validity).toString();
        } catch (JSONException e) {
            throw new UsageException(e.getMessage());
        }
    }

    /** A token for the certificate's user (the SDK's JWT). */
    public String buildJwtFromCert(CertModel cert, boolean b1, boolean b2, Map<String, String> extra) throws UnauthorizedException {
        String uuid = cert.getUUid();
        if (uuid == null) throw new UnauthorizedException("Certificate not signed");
        return issueToken(uuid);
    }

    public void linkAccount(String linkKey, String jwt, String uuid, String totp) throws AuthenticationException {
        // No social provider exists behind this stand-in, so there is nothing to link to.
        throw new AuthenticationException("Failed to Link");
    }

    public void generateAndSaveTokensFromJwt(String jwt, UserDataV7 userData, Object permittedApps) {
        device.edit().putString("userJwt", jwt).commit();
    }

    /** Makes the signed certificate this device's signed-in user. */
    public Account saveAuthenticatedCert(CertModel cert, boolean active, UserDataV7 userData) {
        String uuid = cert.getUUid();
        Account account = new Account(accountName(userData, uuid), ACCOUNT_TYPE);
        device.edit().putString("userCert", cert.getSignedCert()).putString("userUuid", uuid)
                .putString("userAccount", account.name)
                .putString("userXml", userData == null ? null : userData.GetRawUserData())
                .putLong("lastProfileUpdate", System.currentTimeMillis()).commit();
        // The certificate is also kept with the system account, where the SDK's renewal reads it.
        AccountManager accounts = AccountManager.get(context);
        try {
            accounts.addAccountExplicitly(account, null, null);
            accounts.setUserData(account, KEY_SIGNED_CERT, cert.getSignedCert());
            accounts.setUserData(account, KEY_CERT_EXPIRY, String.valueOf(cert.getPaddedExpiry()));
            accounts.setUserData(account, KEY_CERT_REFRESH, String.valueOf(System.currentTimeMillis()));
        } catch (SecurityException e) {
            // No authenticator for the account type on this device: the certificate stays in the
            // preferences only and is not renewed.
        }
        return account;
    }

    private static String accountName(UserDataV7 userData, String uuid) {
        if (userData != null && userData.GetPrimaryEmail() != null) return userData.GetPrimaryEmail().Login;
        return uuid;
    }

    public void allowAccountToUseThisApp(Account account) {
        device.edit().putBoolean("allowed", true).commit();
    }

    public boolean isAppAllowedToUseThisApp() { return true; }

    /** The signed-in user's system account, when the certificate is kept there; else null. */
    public Account getActiveAccountWithCert() {
        if (!isLoggedIn()) return null;
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(device.getString("userAccount", null))) return account;
        }
        return null;
    }

    public UserDataV7 getUserDataFromAccount(Account account) throws NotLoggedInException {
        return getCachedLoggedInUserData();
    }

    /** Signs a fresh certificate for the user of the token. */
    public String updateCert(String token, long validity, boolean b1, boolean b2, boolean b3, Map<String, String> extra)
            throws WSException, IOException, UsageException, UnauthorizedException, JSONException {
        String uuid = uuidOfToken(token);
        if (uuid == null) throw new UnauthorizedException("Invalid token");
        return new JSONObject().put("cert", signCert(uuid)).toString();
    }

    /** The OAuth credentials of a login reply (this service sends them as plain Token JSON). */
    public Token decryptOauth(String credentials) throws JSONException {
        return new Token(credentials);
    }

    // ---- two-factor ----
    // No account of this service has two-factor sign-in set up, so no code is ever valid.

    public AuthData login2FAAuthenticator(boolean backupCode, String code, String authId, String machineId,
                                          String transactionId) throws InvalidTokenException {
        throw new InvalidTokenException("Two-factor sign-in is not set up for this account");
    }

    public AuthData login2FASMS(boolean backupCode, String code, String transactionId, String machineId,
                                String authId) throws InvalidTokenException {
        throw new InvalidTokenException("Two-factor sign-in is not set up for this account");
    }

    public List<String> generateBackupCodes(String uuid, String copToken, String totp) throws InvalidTokenException {
        throw new InvalidTokenException("Two-factor sign-in is not set up for this account");
    }

    public String resend2FA(String transactionId, String action) throws InvalidTokenException {
        throw new InvalidTokenException("Two-factor sign-in is not set up for this account");
    }

    // ---- second factor of a signed-in user (OtpActivity) ----

    /** Sets up an authenticator app as the account's primary second factor; returns its TOTP secret (hex). */
    public synchronized String setUpAuthenticator(String uuid) throws NotLoggedInException, UsageException {
        JSONObject r = uuid == null ? null : record(uuid);
        if (r == null) throw new NotLoggedInException("No such account");
        byte[] secret = new byte[20];
        random.nextBytes(secret);
        StringBuilder hex = new StringBuilder();
        for (byte b : secret) hex.append(String.format(Locale.ROOT, "%02x", b));
        try {
            r.put("totpSecret", hex.toString());
        } catch (JSONException e) {
            throw new UsageException(e.getMessage());
        }
        server.edit().putString("user:" + uuid, r.toString()).commit();
        return hex.toString();
    }

    /** The account's second-factor methods as the method list gives them (type, primary, name). */
    public List<JSONObject> getTFAMethods(String uuid) throws NotLoggedInException, TfaNotSetupException {
        JSONObject r = uuid == null ? null : record(uuid);
        if (r == null) throw new NotLoggedInException("No such account");
        if (!r.has("totpSecret")) throw new TfaNotSetupException("Two-factor sign-in is not set up for this account");
        try {
            return java.util.Collections.singletonList(new JSONObject().put("type", "authenticator").put("primary", 1).put("name", "Authenticator"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks a code of the method type ("authenticator", "phone", "email") against the account: an authenticator
     * code against its secret (RFC 6238: HMAC-SHA1, 30 s steps, six digits, one step either side). Returns an OTP
     * token of the service for the user.
     */
    public String verifyOtpCode(String uuid, String type, String code) throws NotLoggedInException, TfaNotSetupException, InvalidOtpCode {
        JSONObject r = uuid == null ? null : record(uuid);
        if (r == null) throw new NotLoggedInException("No such account");
        String secret = r.optString("totpSecret", null);
        if (secret == null || !"authenticator".equals(type)) throw new TfaNotSetupException("No " + type + " second factor is set up for this account");
        long step = System.currentTimeMillis() / 30000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) return issueToken(uuid);
        }
        throw new InvalidOtpCode("Invalid code");
    }

    /** Codes by SMS or e-mail: this service has no sender for them, and its accounts set up only an authenticator. */
    public String requestOtpCode(String uuid) throws TfaNotSetupException {
        throw new TfaNotSetupException("No SMS or e-mail second factor is set up for this account");
    }

    private static String totp(String hexSecret, long step) {
        byte[] key = new byte[hexSecret.length() / 2];
        for (int i = 0; i < key.length; i++) key[i] = (byte) Integer.parseInt(hexSecret.substring(2 * i, 2 * i + 2), 16);
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", bin % 1000000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value the SDK keeps with this device's account (e.g. the WebAuthn key ids). */
    public String getStringFromAccountManager(String key) {
        return device.getString("account:" + key, null);
    }

    public void saveStringToAccountManager(String key, String value) {
        device.edit().putString("account:" + key, value).commit();
    }

    // ---- guest ----

    /** A guest (anonymous) certificate for this device. */
    public CertModel generateAonCertAndSave()
            throws WSException, JSONException, IOException, UsageException, UnauthorizedException {
        String uuid = "ANON_" + UUID.randomUUID().toString().replace("-", "");
        CertModel cert = new CertModel();
        cert.setSignedCert(signCert(uuid));
        device.edit().putString("anonCert", cert.getSignedCert()).putString("anonUuid", uuid).commit();
        return cert;
    }

    public boolean hasAnon() { return device.getString("anonCert", null) != null; }

    public boolean removeAnonCert() {
        return device.edit().remove("anonCert").remove("anonUuid").remove("anonJwt").commit();
    }

    // ---- state ----

    public boolean isLoggedIn() { return device.getString("userCert", null) != null; }

    public boolean isCertLoggedIn() { return isLoggedIn() || hasAnon(); }

    public boolean isCertLoggedInAnon() { return !isLoggedIn() && hasAnon(); }

    public boolean hasAuthenticatedCert() { return isLoggedIn(); }

    public boolean hasActiveAuthenticatedCert() { return isLoggedIn(); }

    public boolean hasAuthenticatedCertNoActive() { return false; }

    public boolean isLoggedInAndNoActiveAuthCert() { return false; }

    /** The signed-in user's uuid, else the guest's, else null. */
    public String getLoggedInUUid() {
        return isLoggedIn() ? device.getString("userUuid", null) : device.getString("anonUuid", null);
    }

    public String getLoggedInJWTToken() {
        if (isLoggedIn()) return tokenFor("userJwt", device.getString("userUuid", null));
        if (hasAnon()) return tokenFor("anonJwt", device.getString("anonUuid", null));
        return null;
    }

    /** Like getLoggedInJWTToken; with createGuest, signs in as a guest first when nobody is signed in. */
    public String getLoggedInJWTToken(boolean createGuest, Map<String, String> extra)
            throws WSException, JSONException, IOException, UsageException, UnauthorizedException {
        if (createGuest && !isCertLoggedIn()) generateAonCertAndSave();
        return getLoggedInJWTToken();
    }

    private String tokenFor(String key, String uuid) {
        String jwt = device.getString(key, null);
        if (jwt == null || !uuid.equals(uuidOfToken(jwt))) {
            jwt = issueToken(uuid);
            device.edit().putString(key, jwt).commit();
        }
        return jwt;
    }

    /** The url with the signed-in user's token added. */
    public String generateRazerIdTokenInjection(String url) throws NotLoggedInException {
        String jwt = getLoggedInJWTToken();
        if (jwt == null) throw new NotLoggedInException();
        return url + (url.contains("?") ? "&" : "?") + "razer_jwt=" + jwt;
    }

    /** Puts the signed-in user's token into the web view's cookies for the account web pages. */
    @SuppressWarnings("deprecation")
    public AsyncTask<Void, Void, Object> injectCookiesToWebview(WebView webView, SynapseAuthenticationModel.CompleteListener listener) {
        return new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                String jwt = getLoggedInJWTToken();
                return jwt != null ? jwt : new NotLoggedInException();
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    listener.failed((Exception) result);
                    return;
                }
                CookieManager cookies = CookieManager.getInstance();
                cookies.setAcceptThirdPartyCookies(webView, true);
                cookies.setCookie(ACCOUNT_PAGES, "razer_jwt=" + result + "; domain=vendor.example; secure");
                listener.onComplete((String) result);
            }
        }.execute();
    }

    public boolean logout() {
        Account account = getActiveAccountWithCert();
        if (account != null) AccountManager.get(context).removeAccountExplicitly(account);
        return device.edit().remove("userCert").remove("userUuid").remove("userAccount").remove("userJwt").remove("userXml").commit();
    }

    public Intent getApplicationSplashIntent() {
        return new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    // ---- profile ----

    public UserDataV7 getCachedLoggedInUserData() throws NotLoggedInException {
        if (!isLoggedIn()) throw new NotLoggedInException();
        String xml = device.getString("userXml", null);
        if (xml == null) return fetchUserData(device.getString("userUuid", null));
        UserDataV7 data = new UserDataV7();
        data.SetRawUserData(xml);
        return data;
    }

    /** Reads the profile from the server and caches it. */
    public UserDataV7 getAndSaveLoggedInUserData() throws NotLoggedInException, InvalidTokenException {
        if (!isLoggedIn()) throw new NotLoggedInException();
        UserDataV7 data = fetchUserData(device.getString("userUuid", null));
        device.edit().putString("userXml", data.GetRawUserData()).putLong("lastProfileUpdate", System.currentTimeMillis()).commit();
        return data;
    }

    public long getLastProfileUpdate() { return device.getLong("lastProfileUpdate", 0L); }

    /** Writes the editable profile fields to the server and returns the profile as stored. */
    public synchronized UserDataV7 updateLoggedInUserData(UserDataV7 userData)
            throws NotLoggedInException, InvalidTokenException, UsageException {
        if (!isLoggedIn()) throw new NotLoggedInException();
        String uuid = device.getString("userUuid", null);
        JSONObject r = record(uuid);
        if (r == null) throw new NotLoggedInException("No such account");
        String oldRazerId = r.optString("razerId");
        String razerId = userData.GetRazerId() == null ? "" : userData.GetRazerId();
        if (!razerId.equalsIgnoreCase(oldRazerId) && isRazerIdTaken(razerId)) throw new UsageException("Razer ID already taken");
        try {
            r.put("razerId", razerId).put("firstName", nonNull(userData.GetFirstName()))
                    .put("lastName", nonNull(userData.GetLastName())).put("avatar", nonNull(userData.GetAvatarUrl()));
        } catch (JSONException e) {
            throw new UsageException(e.getMessage());
        }
        SharedPreferences.Editor edit = server.edit().putString("user:" + uuid, r.toString());
        if (!oldRazerId.isEmpty()) edit.remove("razerid:" + oldRazerId.toLowerCase(Locale.ROOT));
        if (!razerId.isEmpty()) edit.putString("razerid:" + razerId.toLowerCase(Locale.ROOT), uuid);
        edit.commit();
        return getAndSaveLoggedInUserData();
    }

    /**
     * Asks the server to mail the verification link again. Accounts of this service are verified
     * when they are created, so there is nothing to send and the answer is true.
     */
    public Boolean ResendVerificationEmail() throws NotLoggedInException {
        if (!isLoggedIn()) throw new NotLoggedInException();
        return Boolean.TRUE;
    }

    public Boolean ResendVerificationEmail(String email) throws UsageException {
        if (!isEmailTaken(email)) throw new UsageException("No account with this email");
        return Boolean.TRUE;
    }

    private static String nonNull(String s) { return s == null ? "" : s; }
}
