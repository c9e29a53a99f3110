package com.tallavik.android.core.cop;

import com.tallavik.android.core.HttpUtility;
import com.tallavik.android.core.InvalidAccessTokenException;
import com.tallavik.android.core.InvalidRefreshTokenException;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.SynapseSDK;

import kotlin.reflect.jvm.internal.d;

import okhttp3.a0;
import okhttp3.b0;
import okhttp3.l;

import org.json.JSONException;

/**
 * Refresh-token grant POST to /token. It is built once in the constructor, and Execute only sends
 * it.
 */
public class TokenRefreshRequest extends OAuthRequest {

    /**
     * A null or empty clientId or scope falls back to the SDK-wide value.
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
        d formBuilder = new d(4);
        formBuilder.v(GRANT_TYPE, "refresh_token");
        formBuilder.v(REFRESH_TOKEN, refreshToken);
        formBuilder.v(CLIENT_ID, oauthClientId);
        formBuilder.v(SCOPE, oauthScope);
        l body = formBuilder.w();
        a0 requestBuilder = createRequestBuilder();
        requestBuilder.g(URL.concat("/token"));
        requestBuilder.e("POST", body);
        requestBuilder.a("CONTENT_TYPE", "application/x-www-form-urlencoded");
        request = requestBuilder.b();
    }

    private static final String TAG = "TokenRefreshRequest";
    private static final String GRANT_TYPE = "grant_type";
    private static final String CLIENT_ID = "client_id";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String SCOPE = "scope";

    b0 request = null;
    TokenResponse m_response = new TokenResponse();

    public boolean Execute() throws InvalidRefreshTokenException {
        String rawResponse;
        // Failures from the HTTP call or from parsing are logged here, and Execute then reports
        // false.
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
        // isSuccess stays false unless a parse succeeded, so an empty reply also gives false.
        return m_response.IsSuccess();
    }

    public TokenResponse GetResponse() {
        return m_response;
    }
}
