/*
 * Holds an OAuth token read from a JSON token reply, turning its relative expires_in seconds into
 * an absolute expiry in milliseconds, and writes the fields back out as JSON text.
 */
package com.tallavik.android.core.cop;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Token {

    private static final String EXPIRES_IN = "expires_in";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String TOKEN_TYPE = "token_type";
    private static final String SCOPE = "scope";

    public String accessToken = "";
    public String refreshToken = "";
    /**
     * Epoch milliseconds at which the token lapses; stays 0 for a token made with the no-argument
     * constructor.
     */
    public long expiry = 0;
    public String scope = "";
    public String tokenType = "";

    public Token() {

    }

    /**
     * Missing keys give empty strings and an expires_in of 0, so expiry then equals the
     * construction time.
     */
    public Token(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        refreshToken = jsonObj.optString(REFRESH_TOKEN);
        accessToken = jsonObj.optString(ACCESS_TOKEN);
        tokenType = jsonObj.optString(TOKEN_TYPE);
        scope = jsonObj.optString(SCOPE);
        long expiresIn = jsonObj.optLong(EXPIRES_IN);
        // For example, expires_in 3600 becomes 3,600,000 ms added to the current clock.
        long expiresInMillis = TimeUnit.SECONDS.toMillis(expiresIn);
        expiry = System.currentTimeMillis() + expiresInMillis;
    }

    public Token(JSONObject jsonObj) throws JSONException {
        refreshToken = jsonObj.optString(REFRESH_TOKEN);
        accessToken = jsonObj.optString(ACCESS_TOKEN);
        tokenType = jsonObj.optString(TOKEN_TYPE);
        scope = jsonObj.optString(SCOPE);
        long expiresIn = jsonObj.optLong(EXPIRES_IN);
        long expiresInMillis = TimeUnit.SECONDS.toMillis(expiresIn);
        expiry = System.currentTimeMillis() + expiresInMillis;
    }

    /**
     * A JSONException while filling the object is only logged, and whatever was put so far is
     * still returned as text.
     */
    public String getJsonString() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(REFRESH_TOKEN, refreshToken);
            jsonObj.put(ACCESS_TOKEN, accessToken);
            jsonObj.put(TOKEN_TYPE, tokenType);
            jsonObj.put(SCOPE, scope);
            jsonObj.put(EXPIRES_IN, expiry);

        } catch (JSONException e) {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
        return jsonObj.toString();
    }
}
