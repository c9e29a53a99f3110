/*
 * Creates OAuth token requests for the token endpoint. The constructors build a form POST either
 * for the password grant, using a user id plus COP token, or for a razer_jwt_bearer assertion.
 * Execute sends it and parses the JSON reply into a TokenResponse. Two static helpers skip the
 * instance flow: getOauthToken posts the JWT grant through ApiRequestHelper and returns a Token
 * directly, and getThirdPartyTokens posts a native_app_auth grant and returns the raw reply
 * unparsed.
 */
package com.tallavik.android.core.cop;

import android.text.TextUtils;
import android.util.Log;

import com.tallavik.android.core.ApiRequestHelper;
import com.tallavik.android.core.HttpUtility;
import com.tallavik.android.core.InvalidTokenException;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.WSException;

import java.io.IOException;


import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest extends OAuthRequest {

    /**
     * Any NullPointerException raised while assembling the form or request is rethrown as
     * InvalidTokenException.
     */
    public TokenRequest(String userID, String token) throws InvalidTokenException {
        try {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add(GRANT_TYPE, "password");
        formBuilder.add(REFRESH_TOKEN, "1");
        formBuilder.add(CLIENT_ID, SynapseSDK.GetInstance().GetOAuthClientId());
        formBuilder.add("uuid", userID);
        formBuilder.add("token", token);
        formBuilder.add("scope", SynapseSDK.GetInstance().GetScope());
        formBuilder.add("device_name", OAuthRequest.getDeviceName());
        FormBody body = formBuilder.build();
        Request.Builder requestBuilder = createRequestBuilder();
        requestBuilder.url(URL.concat("/token"));
        requestBuilder.method("POST", body);
            requestBuilder.addHeader("CONTENT_TYPE", "application/x-www-form-urlencoded");
        request = requestBuilder.build();
        } catch (NullPointerException e) {
            throw  new InvalidTokenException();
        }
    }


    /**
     * Unlike the password constructor, this one sends no scope, adds no explicit content-type
     * header and does not convert a NullPointerException.
     */
    public TokenRequest(String razerJwtBearer) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add(GRANT_TYPE, "razer_jwt_bearer");
        formBuilder.add("assertion", razerJwtBearer);
        formBuilder.add(CLIENT_ID, SynapseSDK.GetInstance().GetOAuthClientId());
        formBuilder.add("device_name", OAuthRequest.getDeviceName());
        FormBody body = formBuilder.build();
        Request.Builder requestBuilder = createRequestBuilder();
        requestBuilder.url(URL.concat("/token"));
        requestBuilder.method("POST", body);
        request = requestBuilder.build();
    }

    private static final String GRANT_TYPE = "grant_type";
    private static final String CLIENT_ID = "client_id";
    private static final String REFRESH_TOKEN = "refresh_token";

    private static final String TAG = "TokenRequest";

    Request request = null;
    TokenResponse m_response = new TokenResponse();

    /**
     * An IOException from the network call is rethrown so callers can tell transport failure
     * apart; anything else, JSON errors from Parse included, is logged and the method falls back
     * to the current success flag.
     */
    public boolean Execute() throws IOException {
        String rawResponse;
        try {
            rawResponse = HttpUtility.getInstance().getStringResponse(request);
            m_response.Parse(rawResponse);
            if (!m_response.IsSuccess()) {
                // On failure m_Error is overwritten with the whole raw reply, replacing the error
                // string Parse stored.
                m_response.SetError(rawResponse);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Execute failed", e);
        }
        return m_response.IsSuccess();
    }

    /**
     * Same steps and error handling as Execute.
     */
    public boolean Executev2() throws IOException {
        String rawResponse;
        try {
            rawResponse = HttpUtility.getInstance().getStringResponse(request);
            m_response.Parse(rawResponse);
            if (!m_response.IsSuccess()) {
                m_response.SetError(rawResponse);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Execute failed", e);
        }
        return m_response.IsSuccess();
    }

    public TokenResponse GetResponse() {
        return m_response;
    }

    /**
     * Sends the same razer_jwt_bearer fields as the JWT constructor, but as a JSONObject through
     * ApiRequestHelper; a reply that is not JSON becomes UsageException with the parser message.
     */
    public static Token getOauthToken( String razerJwtBearer) throws WSException, UsageException, UnauthorizedException, IOException {
        JSONObject tokenRequest = new JSONObject();
        try {
            tokenRequest.put("grant_type", "razer_jwt_bearer");
            tokenRequest.put("assertion", razerJwtBearer);
            tokenRequest.put(CLIENT_ID, SynapseSDK.GetInstance().GetOAuthClientId());
            tokenRequest.put("device_name", OAuthRequest.getDeviceName());
            String rawResp = ApiRequestHelper.rawFormBodyPostRawUrl(URL.concat("/token"), 200, tokenRequest, null);
                JSONObject jsonObject = new JSONObject(rawResp);
                // Token(JSONObject) reads every field with defaults, so an error reply without
                // access_token still yields a Token with empty strings rather than failing.
                return new Token(jsonObject);
        } catch (JSONException e) {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
            throw new UsageException(e.getMessage());
        }
    }

    /**
     * Returns the raw reply text unparsed; an IOException from the call propagates to the caller.
     */
    public static String getThirdPartyTokens(String authorizationCode, String appClientId, String[] applicableSkus, String appSecret) throws IOException {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("grant_type", "native_app_auth");
        formBuilder.add("client_id", appClientId);
        formBuilder.add("refresh_token", authorizationCode);
        // client_secret is sent only when appSecret is non-empty.
        if (!TextUtils.isEmpty(appSecret))
            formBuilder.add("client_secret", appSecret);

        StringBuffer scopes = new StringBuffer();
        // Joins the SKUs with single spaces into one scope value, e.g. {"a","b","c"} becomes "a b
        // c"; an empty array sends an empty scope.
        for (int i = 0; i < applicableSkus.length; i++) {
            scopes.append(applicableSkus[i]);
            if (i < applicableSkus.length - 1) {
                scopes.append(" ");
            }
        }
        formBuilder.add("scope", scopes.toString());
        FormBody build = formBuilder.build();
        Request.Builder requestBuilder = OAuthRequest.createRequestBuilder();
        requestBuilder.url(URL.concat("/nativeappauth"));
        requestBuilder.method("POST", build);
        requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        String response =  HttpUtility.getInstance().getStringResponse(requestBuilder.build());
        return response;
    }
}
