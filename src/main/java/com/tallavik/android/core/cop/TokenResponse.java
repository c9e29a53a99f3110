/*
 * Reads the token endpoint's reply, which may be OAuth JSON or COP XML. A JSON body with an error
 * key fills the error fields and maps the error string to one of the ERR_ codes. A JSON body
 * without that key becomes a Token. A non-JSON body is handed to CopResponse and kept for
 * GetCopError. isSuccess becomes true only after a JSON body with no error key.
 */
package com.tallavik.android.core.cop;

import android.text.TextUtils;

import com.tallavik.android.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse {

    private static final String KEY_ERR = "error";
    private static final String KEY_ERR_DESC = "error_description";
    private static final String KEY_ERR_URI = "error_uri";
    private static final String KEY_REQUEST = "invalid_request";
    private static final String KEY_GRANT = "invalid_grant";
    private static final String KEY_UNAUTHORIZED = "unauthorized_client";
    private static final String KEY_ACCESS = "access_denied";
    private static final String KEY_UNSUPP_RESPONSE = "unsupported_response_type";
    private static final String KEY_SCOPE = "invalid_scope";
    private static final String KEY_SERVER = "server_error";
    private static final String KEY_TEMP_UNAVAILABLE = "temporarily_unavailable";

    /**
     * Integer codes for the standard OAuth error strings above, stored in m_ErrorCode by Parse.
     */
    public static final int ERR_REQUEST = 0;
    public static final int ERR_GRANT = 1;
    public static final int ERR_UNAUTHORIZED = 2;
    public static final int ERR_ACCESS = 3;
    public static final int ERR_UNSUPP_RESPONSE = 4;
    public static final int ERR_SCOPE = 5;
    public static final int ERR_SERVER = 6;
    public static final int ERR_TEMP_UNAVAILABLE = 7;

    private static final String TAG = "TokenResponse";

    private Token m_token;
    /**
     * Starts false; only Parse changes it.
     */
    private boolean isSuccess;
    private String m_Error;
    private String m_ErrorDescription;
    private String m_ErrorUri;
    private int m_ErrorCode;
    /**
     * Set only when the reply was not JSON, and null otherwise.
     */
    private CopResponse m_copError;

    public TokenResponse() {

    }

    public CopResponse GetCopError() {
        return m_copError;
    }

    public String GetError() {
        return m_Error;
    }

    public int GetErrorCode() {
        return m_ErrorCode;
    }

    public String GetErrorDescription() {
        return m_ErrorDescription;
    }

    public String GetErrorUri() {
        return m_ErrorUri;
    }

    public Token GetToken() {
        return m_token;
    }

    public boolean IsSuccess() {
        return isSuccess;
    }

    /**
     * A null or empty reply is only logged and leaves every field as it was; the declared
     * JSONException can only come from building the Token.
     */
    public void Parse(String rawResponse) throws JSONException {
        if (!TextUtils.isEmpty(rawResponse)) {
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(rawResponse);
            } catch (JSONException e) {
                // not JSON: read it as a COP response instead
                m_copError = new CopResponse();
                m_copError.Parse(rawResponse);
                // A COP reply that reports success leaves responseJson null, so nothing further is
                // set and isSuccess keeps its previous value.
                if (!m_copError.IsSucces()) {
                    isSuccess = false;
                    return;
                }
            }
            if (responseJson != null) {
                if (responseJson.has(KEY_ERR)) {
                    m_Error = responseJson.optString(KEY_ERR);
                    m_ErrorDescription = responseJson.optString(KEY_ERR_DESC);
                    m_ErrorUri = responseJson.optString(KEY_ERR_URI);

                    // An error string outside this list leaves m_ErrorCode unchanged, which on a
                    // new object is 0, the same value as ERR_REQUEST.
                    switch (m_Error) {
                        case KEY_SERVER:
                            m_ErrorCode = ERR_SERVER;
                            break;
                        case KEY_TEMP_UNAVAILABLE:
                            m_ErrorCode = ERR_TEMP_UNAVAILABLE;
                            break;
                        case KEY_SCOPE:
                            m_ErrorCode = ERR_SCOPE;
                            break;
                        case KEY_UNSUPP_RESPONSE:
                            m_ErrorCode = ERR_UNSUPP_RESPONSE;
                            break;
                        case KEY_ACCESS:
                            m_ErrorCode = ERR_ACCESS;
                            break;
                        case KEY_UNAUTHORIZED:
                            m_ErrorCode = ERR_UNAUTHORIZED;
                            break;
                        case KEY_GRANT:
                            m_ErrorCode = ERR_GRANT;
                            break;
                        case KEY_REQUEST:
                            m_ErrorCode = ERR_REQUEST;
                            break;
                    }
                    isSuccess = false;
                } else {
                    m_token = new Token(responseJson);
                    isSuccess = true;
                }
            }
        } else {
            Logger.e(TAG, "Token is null or empty");
        }
    }

    /**
     * Replaces only the error string; the code, description and success flag stay as Parse left
     * them.
     */
    public void SetError(String error) {
        m_Error = error;
    }
}
