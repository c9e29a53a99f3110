/*
 * Builds an OAuth refresh-token grant as a form POST to the token endpoint when constructed;
 * Execute then sends it, parses the JSON reply into a TokenResponse and returns its success flag.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.HttpUtility;
import com.tallavik.android.core.InvalidAccessTokenException;
import com.tallavik.android.core.InvalidRefreshTokenException;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.SynapseSDK;


import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;

public class TokenRefreshRequest extends OAuthRequest {

    /**
     * A null or empty clientId or scope falls back to the SDK's configured OAuth client id or
     * scope, so callers may pass either.
     */
    public TokenRefreshRequest(String refreshToken, String clientId, String scope) {
        String oauthClientId = clientId;
        if (oauthClientId == null || oauthClientId.isEmpty()) {
            oauthClientId = SynapseSDK.GetInstance().GetOAuthClientId();
        }
        String oauthScope = scope;
        if (oauthScope == null || oauthScope.isEmpty()) {
            oauthScope = SynapseSDK.GetInstance().GetScope();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add(GRANT_TYPE, "refresh_token");
        formBuilder.add(REFRESH_TOKEN, refreshToken);
        formBuilder.add(CLIENT_ID, oauthClientId);
        formBuilder.add(SCOPE, oauthScope);
        FormBody body = formBuilder.build();
        Request.Builder requestBuilder = createRequestBuilder();
        requestBuilder.url(URL.concat("/token"));
        requestBuilder.method("POST", body);
        requestBuilder.addHeader("CONTENT_TYPE", "application/x-www-form-urlencoded");
        request = requestBuilder.build();
    }

    private static final String TAG = "TokenRefreshRequest";
    private static final String GRANT_TYPE = "grant_type";
    private static final String CLIENT_ID = "client_id";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String SCOPE = "scope";

    /**
     * Set once by the constructor; Execute sends this object as it is.
     */
    Request request = null;
    TokenResponse m_response = new TokenResponse();

    /**
     * A JSONException from Parse is rethrown as InvalidAccessTokenException, which the outer catch
     * then logs along with network errors, so failure is reported through the return value rather
     * than by throwing.
     */
    public boolean Execute() throws InvalidRefreshTokenException {
        String rawResponse;
        try {
            rawResponse = HttpUtility.getInstance().getStringResponse(request);
            try {
                m_response.Parse(rawResponse);
            } catch (JSONException e) {
                throw new InvalidAccessTokenException();
            }
            if (!m_response.IsSuccess()) {
                Logger.e("Server returned error: " + rawResponse);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Execute failed", e);
        }
        // A fresh TokenResponse reports false, so any failure before Parse sets the flag yields
        // false.
        return m_response.IsSuccess();
    }

    public TokenResponse GetResponse() {
        return m_response;
    }
}
