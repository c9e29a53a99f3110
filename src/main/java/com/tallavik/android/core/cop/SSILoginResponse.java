/*
 * Turns a JSON login response body into public fields and keeps the raw body for getRawResponse.
 * The constructor reads each known key only when it is present, so absent keys leave fields at
 * null, 0 or false. Two-step method values are copied into phone or email according to their
 * matching type, and the alternate pair is applied last. A JSONException stops parsing at the
 * failing key and is only logged, so fields read before it keep their values.
 */
package com.tallavik.android.core.cop;

import android.util.Log;

import com.tallavik.android.core.models.AuthData;

import org.json.JSONException;
import org.json.JSONObject;

public class SSILoginResponse extends CopResponse
{
    public AuthData authData;
    public String token_type;
    public String scope;
    public String tos_scope;
    public long expires_in;
    public String razer_id;
    public String nickname;
    public String link_key;
    public String authId;
    public String email;
    public String avatar;
    public String refresh_token;
    public String access_token;
    public String tos_session_token;
    public String transactionId;
    public boolean exists;
    public String phone;
    public String methodType; // two step auth initial method
    public String method; // phone or email etc
    public String altMethodType; // two step auth alternate method
    public String altMethod; // phone or email etc
    /**
     * Filled from alt_auth_id and exposed only through getGeneratedAuthId.
     */
    private String generatedAuthId;
    private String generatedPhoneId;
    public String error;
    public String errorType;
    /**
     * Stored before any parsing, so the body is available even when it is not valid JSON.
     */
    private String mRawResponse;
    /**
     * Stays 0 when remaining_backup_codes is absent or cannot be read as an int.
     */
    private int remainingCodes;

    public String getGeneratedAuthId() {
        return generatedAuthId;
    }

    public String getGeneratedPhoneId()
    {
        return generatedPhoneId;
    }

    public SSILoginResponse(String responseBody)
    {
        mRawResponse = responseBody;
        try
        {
            // A body that is not a JSON object throws here, which skips every field below.
            JSONObject jsonObject = new JSONObject(responseBody);

            if (jsonObject.has("session_token"))
                tos_session_token = jsonObject.getString("session_token");

            if (jsonObject.has("tos_scope"))
                tos_scope = jsonObject.getString("tos_scope");

            if (jsonObject.has("email_exists"))
                exists = jsonObject.getBoolean("email_exists");

            if (jsonObject.has("error"))
                error = jsonObject.getString("error");

            if (jsonObject.has("error_type"))
                errorType = jsonObject.getString("error_type");

            if (jsonObject.has("razer_id"))
                razer_id = jsonObject.getString("razer_id");

            // uuid is read after razer_id, so when both keys are present razer_id ends up holding
            // the uuid value.
            if (jsonObject.has("uuid"))
                razer_id = jsonObject.getString("uuid");

            if (jsonObject.has("link_key"))
                link_key = jsonObject.getString("link_key");

            if (jsonObject.has("avatar"))
                avatar = jsonObject.getString("avatar");

            if (jsonObject.has("refresh_token"))
                refresh_token = jsonObject.getString("refresh_token");

            if (jsonObject.has("access_token"))
                access_token = jsonObject.getString("access_token");

            if (jsonObject.has("token_type"))
                token_type = jsonObject.getString("token_type");

            // getLong throws on a non-numeric value, which ends parsing here and leaves every
            // later field unset.
            if (jsonObject.has("expires_in"))
                expires_in = jsonObject.getLong("expires_in");

            if (jsonObject.has("scope"))
                scope = jsonObject.getString("scope");

            if (jsonObject.has("nickname"))
                nickname = jsonObject.getString("nickname");

            if (jsonObject.has("email"))
                email = jsonObject.getString("email");

            if (jsonObject.has("transaction_id"))
                transactionId = jsonObject.getString("transaction_id");

            if (jsonObject.has("auth_id"))
                authId = jsonObject.getString("auth_id");

            // method_type has to be read before method, because the branch below uses it to decide
            // where method is copied.
            if (jsonObject.has("method_type"))
                methodType = jsonObject.getString("method_type");

            if (jsonObject.has("method"))
            {
                method = jsonObject.getString("method");

                // Example: method_type phone with method X sets phone to X, and authenticator sets
                // email to X, replacing any email key read above. Any other type only fills
                // method.
                if(methodType!=null && methodType.equalsIgnoreCase("phone")) {
                    phone = method;
                }
                else if(methodType!=null && methodType.equalsIgnoreCase("authenticator")){
                    email = method;
                }
            }


            // The alternate pair is used only when both keys exist. Because it runs after the
            // primary pair, an alternate phone or authenticator value overwrites what the primary
            // method set.
            if (jsonObject.has("alt_method_type") && jsonObject.has("alt_method"))
            {
                altMethodType = jsonObject.getString("alt_method_type");
                altMethod = jsonObject.getString("alt_method");

                if(altMethodType!=null && altMethodType.equalsIgnoreCase("phone")) {
                    phone = altMethod;
                }
                else if(altMethodType!=null && altMethodType.equalsIgnoreCase("authenticator")){
                    email = altMethod;
                }
            }

            if (jsonObject.has("alt_transaction_id"))
                generatedPhoneId = jsonObject.getString("alt_transaction_id");

            if (jsonObject.has("alt_auth_id"))
                generatedAuthId = jsonObject.getString("alt_auth_id");

            if (jsonObject.has("remaining_backup_codes"))
            {
                // This has its own try, so a non-integer count is logged and leaves remainingCodes
                // at 0 without losing the fields already read.
                try
                {
                    remainingCodes = jsonObject.getInt("remaining_backup_codes");
                }
                catch (Exception ex)
                {
                    Log.e("exceptionCaught", "exception:" + ex.getMessage());
                }
            }
            System.out.print("");
        }
        catch (JSONException e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
    }

    @Override
    public String getRawResponse()
    {
        return mRawResponse;
    }

    public int getRemainingCodes() {
        return remainingCodes;
    }
}
